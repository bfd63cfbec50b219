// Stand-in for iielse's SwitchView (library not served here): a two-state switch drawn as a track
// and a thumb. A tap toggles the state first, then runs the View's OnClickListener, which reads
// the new state with isOpened(); setOpened changes the state without calling the listener.
package com.github.iielse.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SwitchView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean opened;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    @Override
    public boolean performClick() {
        setOpened(!opened);
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = Math.min(getHeight(), getWidth() * 0.6f);
        float w = Math.min(getWidth(), h / 0.6f);
        float left = (getWidth() - w) / 2;
        float top = (getHeight() - h) / 2;
        track.set(left, top, left + w, top + h);
        paint.setColor(opened ? 0xFF4CD864 : 0xFFE3E3E3);
        canvas.drawRoundRect(track, h / 2, h / 2, paint);
        float thumbRadius = h / 2 - h * 0.06f;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(opened ? track.right - h / 2 : track.left + h / 2, top + h / 2, thumbRadius, paint);
    }
}
