package com.startapp.networkTest;

import com.startapp.networkTest.e.b;

public class c_2 {
    private static final c_2 config = new c_2();
    /**
     * bTest clears this field by name through reflection, so renaming it breaks the tests.
     */
    private static b timeSource;

    // the one time source, created (and so synced) on the first call
    public static synchronized b b() {
        if (timeSource == null) {
            timeSource = new b();
        }
        return timeSource;
    }

    public static c_2 d() {
        return config;
    }

    // whether the time source syncs by NTP
    public boolean w() {
        // Always true, so nothing shown here turns NTP sync off.
        return true;
    }
}
