package com.startapp.networkTest.e;

import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemClock;

import com.iab.omid.library.startapp.b_2;
import com.startapp.networkTest.c_2;
import com.startapp.networkTest.data.TimeInfo;
import com.startapp.networkTest.enums.TimeSources;

import java.util.Date;
import java.util.TimeZone;

public class b {
    private static final String a_4 = b.class.getSimpleName();
    private volatile long e;
    private volatile long h = -1L;
    private volatile long i = -1L;
    private volatile boolean d = false;
    private volatile boolean c = false;
    private volatile long f = -1L;
    private volatile long g = -1L;
    private com.startapp.networkTest.e.a j = new com.startapp.networkTest.e.a();
    private volatile boolean b_3 = false;

    public b() {
        if(c_2.d().w()) {
            this.d();
        }

    }

    private void d() {
        if(Build.VERSION.SDK_INT < 11) {
            (new a()).execute(new Void[0]);
        } else {
            (new a()).executeOnExecutor(com.startapp.networkTest.threads.a.a().b(), new Void[0]);
        }

    }

    // retries at most every 30 seconds after a failed attempt
    private void e() {
        if(c_2.d().w() && !this.b_3 && SystemClock.elapsedRealtime() - this.e > 30000L) {
            this.d();
        }

    }

    public static TimeInfo a() {
        b instance = c_2.b();
        TimeInfo info = new TimeInfo();
        info.IsSynced = instance.c || instance.d;
        long time;
        if(instance.d && instance.h > instance.f) {
            time = instance.i + (SystemClock.elapsedRealtime() - instance.h);
            info.DeviceDriftMillis = System.currentTimeMillis() - time;
            info.MillisSinceLastSync = time - instance.i;
            info.TimeSource = TimeSources.GPS;
            // resync when the NTP time is older than eight hours
            if(SystemClock.elapsedRealtime() - instance.f > 28800000L) {
                instance.e();
            }
        } else if(instance.c) {
            if(SystemClock.elapsedRealtime() - instance.f > 28800000L) {
                instance.e();
            }

            time = instance.g + (SystemClock.elapsedRealtime() - instance.f);
            info.DeviceDriftMillis = System.currentTimeMillis() - time;
            info.MillisSinceLastSync = time - instance.g;
            info.TimeSource = TimeSources.NTP;
        } else {
            instance.e();
            time = System.currentTimeMillis();
            info.TimeSource = TimeSources.Device;
        }

        info.TimestampTableau = b_2.a(time);
        info.TimestampDateTime = b_2.b(time);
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

    public static long b() {
        b instance = c_2.b();
        if(instance.d && instance.h > instance.f) {
            if(SystemClock.elapsedRealtime() - instance.f > 28800000L) {
                instance.e();
            }

            return instance.i + (SystemClock.elapsedRealtime() - instance.h);
        } else if(instance.c) {
            if(SystemClock.elapsedRealtime() - instance.f > 28800000L) {
                instance.e();
            }

            return instance.g + (SystemClock.elapsedRealtime() - instance.f);
        } else {
            instance.e();
            return System.currentTimeMillis();
        }

    }

    public final void a(Location location) {
        this.i = location.getTime();
        this.h = SystemClock.elapsedRealtime();
        this.d = true;
    }

    final class a extends AsyncTask<Void, Void, Void> {
        private b a;

        a() {
            super();
            this.a = b.this;
        }

        @Override
        protected final void onPreExecute() {
            a.b_3 = true;
        }

        @Override
        protected final Void doInBackground(Void... params) {
            try {
                if(a.j.a("0.de.pool.ntp.org")) {
                    long ntpTime = a.j.a();
                    // accept only plausible NTP results
                    if(ntpTime > 1458564533202L && ntpTime < 3468524400000L) {
                        a.f = SystemClock.elapsedRealtime();
                        a.g = ntpTime;
                        new StringBuilder("Time: ").append(new Date(a.g).toString());
                        a.c = true;
                    }
                } else {
                    a.e = SystemClock.elapsedRealtime();
                }
            } catch (Exception ignored) {
                ;
            }

            return null;
        }

        @Override
        protected final void onPostExecute(Void result) {
            a.b_3 = false;
        }
    }
}
