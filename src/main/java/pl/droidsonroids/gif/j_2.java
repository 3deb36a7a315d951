package pl.droidsonroids.gif;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

class j_2 extends k_2 {
    j_2(GifDrawable gifDrawable) {
        super(gifDrawable);
    }

    @Override
    public void a() {
        long renderNextFrame = this.a.g.t(this.a.f);
        if (renderNextFrame >= 0) {
            // c holds the absolute uptime at which the next frame is due.
            this.a.c = SystemClock.uptimeMillis() + renderNextFrame;
            if (this.a.isVisible() && this.a.b && !this.a.l) {
                this.a.a.remove(this);
                this.a.p = this.a.a.schedule(this, renderNextFrame, TimeUnit.MILLISECONDS);
            }
            if (!this.a.h.isEmpty() && this.a.j() == this.a.g.k() - 1) {
                this.a.m.sendEmptyMessageAtTime(this.a.k(), this.a.c);
            }
        } else {
            this.a.c = Long.MIN_VALUE;
            this.a.b = false;
        }
        // A time of 0 is already past, so message -1 is handled as soon as possible. The
        // hasMessages check keeps it from being queued twice.
        if (this.a.isVisible() && !this.a.m.hasMessages(-1)) {
            this.a.m.sendEmptyMessageAtTime(-1, 0);
        }
    }
}
