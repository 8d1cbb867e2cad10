/*
 * One shared single-thread executor, so tasks submitted through b() run one at a time in order;
 * bTest relies on this to wait.
 */
package com.startapp.networkTest.threads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class a {
    private static final a instance = new a();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static a a() {
        return instance;
    }

    public ExecutorService b() {
        return executor;
    }
}
