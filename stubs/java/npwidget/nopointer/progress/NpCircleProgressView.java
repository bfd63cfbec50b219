// Stand-in for the maker's npwidget library, written from the app's calls: a ring whose arc,
// from the top clockwise, shows a progress fraction 0..1.
package npwidget.nopointer.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class NpCircleProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int circleProgressBgColor = 0xFF999999;
    private int circleProgressColor = 0xFF3F51B5;
    private float circleWidth = 10;
    private float progress;

    public NpCircleProgressView(Context context) {
        this(context, null);
    }

    public NpCircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setCircleProgressBgColor(int circleProgressBgColor) {
        this.circleProgressBgColor = circleProgressBgColor;
        invalidate();
    }

    public void setCircleProgressColor(int circleProgressColor) {
        this.circleProgressColor = circleProgressColor;
        invalidate();
    }

    public void setCircleWidth(float circleWidth) {
        this.circleWidth = circleWidth;
        invalidate();
    }

    public void updateProgress(float progress) {
        this.progress = Math.max(0, Math.min(1, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f - circleWidth / 2;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        rect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStrokeWidth(circleWidth);
        paint.setColor(circleProgressBgColor);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(circleProgressColor);
        canvas.drawArc(rect, -90, progress * 360, false, paint);
    }
}
