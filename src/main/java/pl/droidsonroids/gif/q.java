package pl.droidsonroids.gif;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

class q extends SafeRunnable {

    q(e gifDrawable) {
        super(gifDrawable);
    }

    @Override
    public void a() {
        final long renderResult = c.f.a(c.e);
        // A non-negative result is a delay in milliseconds, and c.c becomes the uptimeMillis time
        // of the next run.
        if (renderResult >= 0) {
            c.c = SystemClock.uptimeMillis() + renderResult;
            if (c.isVisible() && c.b && !c.h_3) {
                c.a.remove(this);
                c.j_2 = c.a.schedule(this, renderResult, TimeUnit.MILLISECONDS);
            }
            if (!c.g.isEmpty() && c.m() == c.f.t() - 1) {
                c.i.sendEmptyMessageAtTime(c.n(), c.c);
            }
        } else {
            // A negative result schedules no further run from here.
            c.c = Long.MIN_VALUE;
            c.b = false;
        }
        // message type -1 requests an invalidation
        if (c.isVisible() && !c.i.hasMessages(-1)) {
            c.i.sendEmptyMessageAtTime(-1, 0);
        }
    }
}
