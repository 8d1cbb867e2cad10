/*
 * Robolectric tests of the time source that c_2.b() returns: an NTP sync, its resync and retry
 * timing under the shadowed clock, and a GPS fix. Before each test the cached instance is cleared,
 * so every test starts before any sync. The NTP tests run the local NtpServer.
 */
package com.startapp.networkTest.e;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.os.Looper;

import com.startapp.networkTest.c_2;
import com.startapp.networkTest.data.TimeInfo;
import com.startapp.networkTest.enums.TimeSources;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import sntp.NtpServer;

@RunWith(RobolectricTestRunner.class)
public class bTest {

    @Before
    public void newTimeSource() throws Exception {
        // timeSource is a private static field of c_2, so it is reached by reflection and set to
        // null.
        Field timeSource = c_2.class.getDeclaredField("timeSource");
        timeSource.setAccessible(true);
        timeSource.set(null, null);
    }

    /**
     * An empty task finishes only after every task queued ahead of it on the shared executor. The
     * main looper then runs anything those tasks posted.
     */
    private static void settle() throws Exception {
        com.startapp.networkTest.threads.a.a().b().submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void syncsByNtpAndResyncsAfterEightHours() throws Exception {
        // The server runs one minute behind the device, so the drift, device time minus NTP time,
        // comes to about +60000 ms.
        try (NtpServer server = new NtpServer(-60000)) {
            c_2.b();
            settle();
            TimeInfo info = b.a();
            assertEquals(TimeSources.NTP, info.TimeSource);
            assertTrue(info.IsSynced);
            assertEquals(60000, info.DeviceDriftMillis, 1000);
            assertEquals(info.TimestampMillis, b.b(), 1000);
            // Nine hours on the shadowed clock is past the eight-hour mark; settle lets the resync
            // finish, so the age drops back to 0.
            ShadowSystemClock.advanceBy(Duration.ofHours(9));
            assertEquals(Duration.ofHours(9).toMillis(), b.a().MillisSinceLastSync);
            settle();
            assertEquals(0, b.a().MillisSinceLastSync);
        }
    }

    @Test
    public void failedSyncGivesDeviceTimeAndRetriesAfter30Seconds() throws Exception {
        // No server is running yet, so the sync fails and device time is reported. A call at 29 s
        // does not retry but one at 31 s does, so the retry gap lies between the two.
        c_2.b();
        settle();
        TimeInfo info = b.a();
        assertEquals(TimeSources.Device, info.TimeSource);
        assertFalse(info.IsSynced);
        try (NtpServer server = new NtpServer(0)) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(29));
            b.b();
            settle();
            assertEquals(TimeSources.Device, b.a().TimeSource);
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
            b.b();
            settle();
            assertEquals(TimeSources.NTP, b.a().TimeSource);
        }
    }

    @Test
    public void gpsFixGivesTimeInEveryField() {
        // All formatted fields use the default zone. 1700000000123 ms is 2023-11-14 22:13:20.123
        // UTC, which is 00:13:20 on the 15th at GMT+2.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+02:00"));
        Location fix = new Location("gps");
        fix.setTime(1700000000123L);
        c_2.b().a(fix);
        TimeInfo info = b.a();
        assertEquals(TimeSources.GPS, info.TimeSource);
        assertTrue(info.IsSynced);
        assertEquals(1700000000123L, info.TimestampMillis);
        assertEquals("2023-11-15 00:13:20", info.TimestampTableau);
        assertEquals("2023-11-15T00:13:20.123+02:00", info.TimestampDateTime);
        assertEquals(2f, info.TimestampOffset, 0);
        assertArrayEquals(new int[] {2023, 11, 15, 0, 13, 20, 123},
                new int[] {info.year, info.month, info.day, info.hour, info.minute, info.second, info.millisecond});
    }
}
