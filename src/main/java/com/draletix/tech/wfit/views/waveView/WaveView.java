/*
 * Draws a repeating ripple of concentric circles, driven entirely from onDraw. While running, each
 * frame adds a circle start time once at least speed ms have passed since the previous one. Every
 * recorded circle is drawn with a radius and fade taken from its elapsed share of duration, and it
 * is dropped once that share reaches 1. The view reschedules itself every 16 ms while it is
 * running or any circle remains. The setters only change fields that the next frame reads.
 */
package com.draletix.tech.wfit.views.waveView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Scanning animation: while running, a new circle starts at the centre every "speed" ms and grows
 * to the edge over "duration" ms, fading out as it grows.
 */
public class WaveView extends View {

    /**
     * One paint is shared by all circles; onDraw changes its alpha per circle and then restores
     * the colour.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long duration = 2000;
    private int speed = 500;
    private Interpolator interpolator = new LinearInterpolator();
    /**
     * Start times of the circles still on screen.
     */
    private List<Long> circleStartTimes = new ArrayList<>();
    /**
     * Zero after start(), so now minus 0 always passes the speed check and the first circle
     * appears on the first frame.
     */
    private long lastCreateTime;
    private boolean isRunning;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.GRAY);
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setStrokeWidth(float width) {
        paint.setStrokeWidth(width);
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void start() {
        if (!isRunning) {
            isRunning = true;
            // Resetting here makes a restart create a circle at once instead of waiting out speed
            // from the last run.
            lastCreateTime = 0;
            // This starts the frame loop; onDraw then keeps it alive through
            // postInvalidateDelayed.
            invalidate();
        }
    }

    /**
     * No new circles start; those on screen finish growing.
     */
    public void stop() {
        // There is no invalidate: the running loop keeps drawing until the list is empty and then
        // stops by itself.
        isRunning = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = System.currentTimeMillis();
        // At most one circle is added per frame, so the spacing rounds up to a frame. With
        // duration 2000 and speed 500, up to four circles are visible at once.
        if (isRunning && now - lastCreateTime >= speed) {
            circleStartTimes.add(now);
            lastCreateTime = now;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Half the stroke is subtracted so the outermost ring stays inside the view. For example,
        // 200x300 with stroke 4 gives cx 100 and maxRadius 98.
        float maxRadius = Math.min(cx, cy) - paint.getStrokeWidth() / 2;
        // Saved because setAlpha below alters the paint's colour.
        int color = paint.getColor();
        Iterator<Long> iterator = circleStartTimes.iterator();
        while (iterator.hasNext()) {
            // A circle started 1000 ms ago with duration 2000 gives fraction 0.5. A linear
            // interpolator then yields radius 49 of 98 and half the base alpha.
            float fraction = (now - iterator.next()) / (float) duration;
            if (fraction >= 1) {
                // Removing through the iterator avoids a ConcurrentModificationException while
                // looping.
                iterator.remove();
                continue;
            }
            float value = interpolator.getInterpolation(fraction);
            // The fade scales the colour's own alpha, not 255, so a translucent colour stays
            // translucent.
            paint.setAlpha((int) (Color.alpha(color) * (1 - value)));
            canvas.drawCircle(cx, cy, maxRadius * value, paint);
        }
        // Restores the original alpha; otherwise the next frame would fade from the last circle's
        // faded value.
        paint.setColor(color);
        if (isRunning || !circleStartTimes.isEmpty()) {
            // Once stopped with no circles left, no frame is posted, and only start() resumes
            // drawing.
            postInvalidateDelayed(16);
        }
    }
}
