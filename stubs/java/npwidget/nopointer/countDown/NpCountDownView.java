// Stand-in for the maker's npwidget library, written from the app's calls: a round dial (ticks in
// the outside colour, passed ticks in the progress bar colour) around a ring that fills as a
// countdown runs, with a knob at its end. startCountDown runs on the main looper and calls
// onCountdownFinished there when the time is up; stopCountDown ends it early and calls only
// onCountdownStop.
package npwidget.nopointer.countDown;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class NpCountDownView extends View {

    public interface NpCountDownListener {
        void onCountdownFinished(float progress);

        void onCountdownStop();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int outSideColor = 0xFF999999;
    private float dialWidth = 1;
    private float dialSpaceScale = 5;
    private int circleProgressBgColor = 0xFF999999;
    private int progressBarOutSideColor = 0x00000000;
    private int progressBarColor = 0xFFFF0000;
    private int progressBarCircleColor = 0xFFFF0000;
    private int circleProgressColor = 0xFFFF0000;
    private NpCountDownListener npCountDownListener;
    private long startTime;
    private long durationMs;
    private float progress;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            progress = Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) durationMs);
            invalidate();
            if (progress >= 1f) {
                running = false;
                if (npCountDownListener != null) {
                    npCountDownListener.onCountdownFinished(progress);
                }
            } else {
                handler.postDelayed(this, 100);
            }
        }
    };

    public NpCountDownView(Context context) {
        this(context, null);
    }

    public NpCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOutSideColor(int outSideColor) {
        this.outSideColor = outSideColor;
        invalidate();
    }

    public void setDialWidth(float dialWidth) {
        this.dialWidth = dialWidth;
        invalidate();
    }

    public void setDialSpaceScale(float dialSpaceScale) {
        this.dialSpaceScale = dialSpaceScale;
        invalidate();
    }

    public void setCircleProgressBgColor(int circleProgressBgColor) {
        this.circleProgressBgColor = circleProgressBgColor;
        invalidate();
    }

    public void setProgressBarOutSideColor(int progressBarOutSideColor) {
        this.progressBarOutSideColor = progressBarOutSideColor;
        invalidate();
    }

    public void setProgressBarColor(int progressBarColor) {
        this.progressBarColor = progressBarColor;
        invalidate();
    }

    public void setProgressBarCircleColor(int progressBarCircleColor) {
        this.progressBarCircleColor = progressBarCircleColor;
        invalidate();
    }

    public void setCircleProgressColor(int circleProgressColor) {
        this.circleProgressColor = circleProgressColor;
        invalidate();
    }

    public void setNpCountDownListener(NpCountDownListener npCountDownListener) {
        this.npCountDownListener = npCountDownListener;
    }

    public void startCountDown(int seconds) {
        handler.removeCallbacks(tick);
        startTime = SystemClock.uptimeMillis();
        durationMs = Math.max(1, seconds * 1000L);
        progress = 0;
        running = true;
        handler.post(tick);
    }

    public void stopCountDown() {
        handler.removeCallbacks(tick);
        boolean wasRunning = running;
        running = false;
        progress = 0;
        invalidate();
        if (wasRunning && npCountDownListener != null) {
            npCountDownListener.onCountdownStop();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(tick);
        running = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - 4 * density;
        float tickLength = 6 * density;
        float ringWidth = 4 * density;
        float sweep = progress * 360;
        // dial: one tick every dialSpaceScale degrees
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dialWidth * density);
        float space = Math.max(1, dialSpaceScale);
        for (float angle = 0; angle < 360; angle += space) {
            paint.setColor(angle < sweep ? progressBarColor : outSideColor);
            double radians = Math.toRadians(angle - 90);
            float cos = (float) Math.cos(radians), sin = (float) Math.sin(radians);
            canvas.drawLine(cx + cos * (radius - tickLength), cy + sin * (radius - tickLength),
                    cx + cos * radius, cy + sin * radius, paint);
        }
        // ring and its progress arc
        float ringRadius = radius - tickLength - 2 * ringWidth;
        rect.set(cx - ringRadius, cy - ringRadius, cx + ringRadius, cy + ringRadius);
        paint.setStrokeWidth(ringWidth);
        paint.setColor(circleProgressBgColor);
        canvas.drawCircle(cx, cy, ringRadius, paint);
        if (running || progress > 0) {
            paint.setColor(circleProgressColor);
            canvas.drawArc(rect, -90, sweep, false, paint);
            // knob at the end of the arc, with a halo in the progress bar outside colour
            double radians = Math.toRadians(sweep - 90);
            float kx = cx + (float) Math.cos(radians) * ringRadius, ky = cy + (float) Math.sin(radians) * ringRadius;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(progressBarOutSideColor);
            paint.setAlpha(Color.alpha(progressBarOutSideColor) / 3);
            canvas.drawCircle(kx, ky, ringWidth * 2, paint);
            paint.setColor(progressBarCircleColor);
            canvas.drawCircle(kx, ky, ringWidth, paint);
        }
    }
}
