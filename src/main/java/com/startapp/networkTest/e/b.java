/*
 * Supplies a corrected wall-clock time by pairing the last NTP result and the last GPS fix with
 * the SystemClock.elapsedRealtime() value recorded alongside each, then adding the time elapsed
 * since. The static a() and b() read the instance returned by c_2.b(). They prefer GPS when its
 * record is newer than the NTP one, then NTP, then the device clock, and they start a background
 * resync when NTP is stale or missing. SyncTask writes the shared fields on a worker thread, which
 * is why they are volatile.
 */
package com.startapp.networkTest.e;

import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemClock;

import com.iab.omid.library.startapp.b_2;
import com.startapp.networkTest.c_2;
import com.startapp.networkTest.data.TimeInfo;
import com.startapp.networkTest.enums.TimeSources;

import java.util.TimeZone;

public class b {
    private static final String TAG = b.class.getSimpleName();
    /**
     * Elapsed-clock time of the last failed NTP query; it starts at 0 and gates retries in
     * syncIfDue.
     */
    private volatile long failedSyncElapsed;
    /**
     * The -1 defaults matter in the comparisons: any real elapsed value exceeds -1, so a recorded
     * GPS fix wins over an NTP sync that never happened.
     */
    private volatile long gpsFixElapsed = -1L;
    private volatile long gpsFixTime = -1L;
    private volatile boolean gpsSynced = false;
    private volatile boolean ntpSynced = false;
    private volatile long ntpSyncElapsed = -1L;
    private volatile long ntpSyncTime = -1L;
    private a ntpClient = new a();
    private volatile boolean syncing = false;

    public b() {
        // A sync is started at construction only when c_2.d().w() returns true; the same check
        // gates every later retry.
        if(c_2.d().w()) {
            this.sync();
        }

    }

    private void sync() {
        // executeOnExecutor only exists from Honeycomb on, hence the version check.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            (new SyncTask()).execute();
        } else {
            (new SyncTask()).executeOnExecutor(com.startapp.networkTest.threads.a.a().b());
        }

    }

    // retries at most every 30 seconds after a failed attempt
    private void syncIfDue() {
        // Skipped while syncing is set, which SyncTask holds from onPreExecute until
        // onPostExecute.
        if(c_2.d().w() && !this.syncing && SystemClock.elapsedRealtime() - this.failedSyncElapsed > 30000L) {
            this.sync();
        }

    }

    public static TimeInfo a() {
        b instance = c_2.b();
        TimeInfo info = new TimeInfo();
        info.IsSynced = instance.ntpSynced || instance.gpsSynced;
        long time;
        if(instance.gpsSynced && instance.gpsFixElapsed > instance.ntpSyncElapsed) {
            // Example: gpsFixTime 1,000,000,000, gpsFixElapsed 5,000 and elapsed now 8,000 give
            // time 1,000,003,000. A device clock of 1,000,004,000 then gives a drift of 1,000 and
            // MillisSinceLastSync of 3,000.
            time = instance.gpsFixTime + (SystemClock.elapsedRealtime() - instance.gpsFixElapsed);
            info.DeviceDriftMillis = System.currentTimeMillis() - time;
            info.MillisSinceLastSync = time - instance.gpsFixTime;
            info.TimeSource = TimeSources.GPS;
            // resync when the NTP time is older than eight hours
            if(SystemClock.elapsedRealtime() - instance.ntpSyncElapsed > 28800000L) {
                instance.syncIfDue();
            }
        } else if(instance.ntpSynced) {
            if(SystemClock.elapsedRealtime() - instance.ntpSyncElapsed > 28800000L) {
                instance.syncIfDue();
            }

            time = instance.ntpSyncTime + (SystemClock.elapsedRealtime() - instance.ntpSyncElapsed);
            info.DeviceDriftMillis = System.currentTimeMillis() - time;
            info.MillisSinceLastSync = time - instance.ntpSyncTime;
            info.TimeSource = TimeSources.NTP;
        } else {
            // With no sync, the device clock is used as is, and DeviceDriftMillis and
            // MillisSinceLastSync are left unset.
            instance.syncIfDue();
            time = System.currentTimeMillis();
            info.TimeSource = TimeSources.Device;
        }

        info.TimestampTableau = b_2.a(time);
        info.TimestampDateTime = b_2.b(time);
        // getOffset returns milliseconds for that instant, and dividing by 1000, 60 and 60 gives
        // hours; for example, 19,800,000 ms becomes 5.5.
        info.TimestampOffset = (float)TimeZone.getDefault().getOffset(time) / 1000.0F / 60.0F / 60.0F;
        info.TimestampMillis = time;
        com.startapp.networkTest.utils.a.a fields = b_2.c(time);
        info.year = fields.a;
        info.month = fields.b;
        info.day = fields.c;
        info.hour = fields.d;
        info.minute = fields.e;
        info.second = fields.f;
        info.millisecond = fields.g;
        return info;
    }

    /**
     * Uses the same source choice and resync rule as a(), but returns only the millisecond value.
     */
    public static long b() {
        b instance = c_2.b();
        if(instance.gpsSynced && instance.gpsFixElapsed > instance.ntpSyncElapsed) {
            if(SystemClock.elapsedRealtime() - instance.ntpSyncElapsed > 28800000L) {
                instance.syncIfDue();
            }

            return instance.gpsFixTime + (SystemClock.elapsedRealtime() - instance.gpsFixElapsed);
        } else if(instance.ntpSynced) {
            if(SystemClock.elapsedRealtime() - instance.ntpSyncElapsed > 28800000L) {
                instance.syncIfDue();
            }

            return instance.ntpSyncTime + (SystemClock.elapsedRealtime() - instance.ntpSyncElapsed);
        } else {
            instance.syncIfDue();
            return System.currentTimeMillis();
        }

    }

    /**
     * Pairs the fix's own timestamp with the elapsed clock read at this call, so any delay between
     * the fix and the call is not counted.
     */
    public final void a(Location location) {
        this.gpsFixTime = location.getTime();
        this.gpsFixElapsed = SystemClock.elapsedRealtime();
        this.gpsSynced = true;
    }

    final class SyncTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected final void onPreExecute() {
            syncing = true;
        }

        @Override
        protected final Void doInBackground(Void... params) {
            try {
                // A false result records the failure time. An out-of-range time records nothing,
                // and an exception is swallowed, so the next retry is then limited only by the
                // syncing flag and the 30-second gate.
                if(ntpClient.a("0.de.pool.ntp.org")) {
                    long ntpTime = ntpClient.a();
                    // accept only plausible NTP results
                    if(ntpTime > 1458564533202L && ntpTime < 3468524400000L) {
                        // Both values are written before ntpSynced, so by volatile ordering, a
                        // reader that first sees ntpSynced true also sees them.
                        ntpSyncElapsed = SystemClock.elapsedRealtime();
                        ntpSyncTime = ntpTime;
                        ntpSynced = true;
                    }
                } else {
                    failedSyncElapsed = SystemClock.elapsedRealtime();
                }
            } catch (Exception ignored) {
            }

            return null;
        }

        @Override
        protected final void onPostExecute(Void result) {
            // Runs after every attempt, because no exception escapes doInBackground.
            syncing = false;
        }
    }
}
