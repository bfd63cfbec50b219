/*
 * A press starts a ValueAnimator that drives progress from 0 to 1 over PRESS_DURATION, and each
 * step redraws the ring. Release or cancel stops the animator. A per-animator flag separates a
 * natural end, which calls the listener, from a cancelled one, which does not. Either way progress
 * returns to 0 and the ring disappears.
 */
package com.draletix.tech.wfit.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A press-and-hold button: while held, a ring fills around it; when the ring is full the listener
 * is told. Letting go earlier empties the ring.
 */
public class TouchLoadingView extends View {

    /**
     * Hold time in milliseconds for a full ring.
     */
    private static final long PRESS_DURATION = 1500;

    private Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF ringRect = new RectF();
    private float progress = 0;
    private ValueAnimator animator;
    private OnPressCompletedListener onPressCompletedListener;

    public TouchLoadingView(Context context) {
        this(context, null);
    }

    public TouchLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringPaint.setColor(Color.parseColor("#F5A623"));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        // 4 dp stroke converted to pixels for the screen density.
        ringPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setOnPressCompletedListener(OnPressCompletedListener onPressCompletedListener) {
        this.onPressCompletedListener = onPressCompletedListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true on ACTION_DOWN is what makes the later UP and CANCEL events arrive. MOVE
        // events also return true, so sliding the finger off the view does not end the press.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startPress();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                cancelPress();
                return true;
            default:
                return true;
        }
    }

    private void startPress() {
        // Stops any earlier animator first, so a new touch restarts the ring from 0 and the old
        // one cannot fire the listener.
        cancelPress();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(PRESS_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // The flag belongs to this animator only, so cancelling one press cannot suppress a
            // later press's callback.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs on both completion and cancel, so the ring clears in every case. The
                // listener fires only when the animation was not cancelled.
                progress = 0;
                invalidate();
                if (!canceled && onPressCompletedListener != null) {
                    onPressCompletedListener.onPressCompleted();
                }
            }
        });
        animator.start();
    }

    private void cancelPress() {
        if (animator != null) {
            // cancel delivers onAnimationCancel and then onAnimationEnd, which sets the flag
            // before the end handler checks it.
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress <= 0) {
            return;
        }
        // The arc is inset by half the stroke, so the stroke is not clipped at the view edges.
        float half = ringPaint.getStrokeWidth() / 2;
        ringRect.set(half, half, getWidth() - half, getHeight() - half);
        // Starts at the top (-90°) and sweeps clockwise, e.g. progress 0.5 draws a half ring of
        // 180°.
        canvas.drawArc(ringRect, -90, 360 * progress, false, ringPaint);
    }

    public interface OnPressCompletedListener {
        void onPressCompleted();
    }
}
