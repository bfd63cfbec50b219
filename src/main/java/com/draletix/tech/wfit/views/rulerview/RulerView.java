/*
 * currentValue is always a whole tick. While dragging, offset holds the pixels past it, and onDraw
 * shifts every tick by that offset. onTouchEvent turns each full scaleSpace of offset into a value
 * step through changeValue. changeValue fires onChanged only for a real change, and ACTION_UP
 * rounds the leftover offset. The listener sees start, each change, then finish.
 */
package com.draletix.tech.wfit.views.rulerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal ruler picker: one tick per value, a long labelled tick every 10, and the value under
 * the centre line is the current one. Dragging moves the scale; on release it settles on the
 * nearest value. Values are reported as strings.
 */
public class RulerView extends View {

    private int minValue = 0;
    private int maxValue = 100;
    private int currentValue = 0;
    /**
     * Default of 20 pixels per tick.
     */
    private int scaleSpace = 20;
    /**
     * Drag offset in pixels from currentValue, while a finger is down.
     */
    private float offset = 0;
    private float lastX;
    private OnRulerViewScrollListener scrollingListener;
    private Paint scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RulerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        scalePaint.setColor(Color.GRAY);
        scalePaint.setStrokeWidth(density);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(Color.parseColor("#01DEB3"));
        centerPaint.setStrokeWidth(2 * density);
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        invalidate();
    }

    public void setCurrentValue(int currentValue) {
        // The value is clamped with the bounds in place now. The bound setters do not re-clamp it,
        // so set min and max before the value.
        this.currentValue = Math.max(minValue, Math.min(maxValue, currentValue));
        invalidate();
    }

    /**
     * Pixels between two ticks.
     */
    public void setScaleSpace(int scaleSpace) {
        this.scaleSpace = scaleSpace;
        invalidate();
    }

    public void setScrollingListener(OnRulerViewScrollListener scrollingListener) {
        this.scrollingListener = scrollingListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                // Stops a scrolling parent from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (scrollingListener != null) {
                    scrollingListener.onScrollingStarted(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left brings higher values under the centre line.
                offset += lastX - event.getX();
                lastX = event.getX();
                // Counts whole ticks crossed. With scaleSpace 20 and offset 47, steps is 2 and 7
                // pixels are kept.
                int steps = (int) (offset / scaleSpace);
                if (steps != 0) {
                    int newValue = Math.max(minValue, Math.min(maxValue, currentValue + steps));
                    offset -= steps * scaleSpace;
                    // The step was clamped at an end, e.g. current 98, max 100 and steps 5 give
                    // 100 instead of 103. The leftover is dropped so the scale stays pinned at the
                    // limit.
                    if (newValue != currentValue + steps) {
                        offset = 0;
                    }
                    changeValue(newValue);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A leftover of more than half a tick moves one more value: offset 12 with
                // scaleSpace 20 gives +1, while -8 leaves the value as it is.
                if (Math.abs(offset) > scaleSpace / 2f) {
                    changeValue(Math.max(minValue, Math.min(maxValue, currentValue + (offset > 0 ? 1 : -1))));
                }
                // Always cleared, so the scale snaps exactly onto currentValue.
                offset = 0;
                invalidate();
                if (scrollingListener != null) {
                    scrollingListener.onScrollingFinished(this);
                }
                break;
            default:
                break;
        }
        // Consumes every event, so the whole gesture stays with this view.
        return true;
    }

    private void changeValue(int newValue) {
        // Skips the callback when clamping or rounding leaves the value unchanged.
        if (newValue == currentValue) {
            return;
        }
        int oldValue = currentValue;
        currentValue = newValue;
        if (scrollingListener != null) {
            // Values are passed as decimal strings, e.g. "65" and "66".
            scrollingListener.onChanged(this, String.valueOf(oldValue), String.valueOf(newValue));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float height = getHeight();
        // Only the ticks that fit across half the width, plus two spare on each side, are drawn.
        // For example, width 400 and scaleSpace 20 give halfCount 12, i.e. values from current-12
        // to current+12, clamped to the bounds.
        int halfCount = (int) (centerX / scaleSpace) + 2;
        int from = Math.max(minValue, currentValue - halfCount);
        int to = Math.min(maxValue, currentValue + halfCount);
        for (int value = from; value <= to; value++) {
            // Subtracting offset moves the ticks left as the finger moves left, matching the
            // offset sign used in onTouchEvent.
            float x = centerX + (value - currentValue) * scaleSpace - offset;
            // Every multiple of 10, including 0 and negative multiples such as -10, gets a long
            // tick and a label.
            boolean isLong = value % 10 == 0;
            canvas.drawLine(x, 0, x, height * (isLong ? 0.5f : 0.3f), scalePaint);
            if (isLong) {
                canvas.drawText(String.valueOf(value), x, height * 0.5f + textPaint.getTextSize() * 1.2f, textPaint);
            }
        }
        // The centre marker is drawn last, so it lies on top of the ticks.
        canvas.drawLine(centerX, 0, centerX, height * 0.6f, centerPaint);
    }

    public interface OnRulerViewScrollListener {
        void onChanged(RulerView view, Object oldValue, Object newValue);

        void onScrollingFinished(RulerView view);

        void onScrollingStarted(RulerView view);
    }
}
