// Stand-in for the maker's npwidget library, written from the app's calls: a lying battery
// (show type 0, the only one the app uses) with its cap on the right, filled in the border colour
// to the battery value 0..100.
package npwidget.nopointer.progress.battery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class NpBatteryView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int borderColor = 0xFF999999;
    private int showType;
    private float topRectWidth = 6;
    private float topRectHeight = 12;
    private float topRectRadius = 2;
    private float batteryBorderRadius = 4;
    private float borderWidth = 2;
    private boolean showAtLastOne;
    private int batteryValue;

    public NpBatteryView(Context context) {
        this(context, null);
    }

    public NpBatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setTopRectWidth(float topRectWidth) {
        this.topRectWidth = topRectWidth;
    }

    public void setTopRectHeight(float topRectHeight) {
        this.topRectHeight = topRectHeight;
    }

    public void setTopRectRadius(float topRectRadius) {
        this.topRectRadius = topRectRadius;
    }

    public void setBatteryBorderRadius(float batteryBorderRadius) {
        this.batteryBorderRadius = batteryBorderRadius;
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
    }

    /** When set, an empty battery still shows a thin bar. */
    public void setShowAtLastOne(boolean showAtLastOne) {
        this.showAtLastOne = showAtLastOne;
    }

    public void setBatteryValue(int batteryValue) {
        this.batteryValue = Math.max(0, Math.min(100, batteryValue));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = borderWidth / 2;
        float bodyRight = getWidth() - topRectWidth;
        paint.setColor(borderColor);
        paint.setStyle(Paint.Style.FILL);
        rect.set(bodyRight, (getHeight() - topRectHeight) / 2, getWidth(), (getHeight() + topRectHeight) / 2);
        canvas.drawRoundRect(rect, topRectRadius, topRectRadius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        rect.set(half, half, bodyRight - half, getHeight() - half);
        canvas.drawRoundRect(rect, batteryBorderRadius, batteryBorderRadius, paint);
        float fraction = batteryValue == 0 && showAtLastOne ? 0.1f : batteryValue / 100f;
        float gap = borderWidth * 2;
        paint.setStyle(Paint.Style.FILL);
        rect.set(gap, gap, gap + (bodyRight - 2 * gap) * fraction, getHeight() - gap);
        canvas.drawRect(rect, paint);
    }
}
