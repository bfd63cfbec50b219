// Stand-in for the maker's npwidget library, written from the app's calls: four tabs
// (day, week, month, year) side by side; DAY starts selected. Tapping another tab selects it
// and calls NpDateTypeSelectCallback.onSelect on the main thread.
package npwidget.nopointer.combinationControl.date.dateType;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import npwidget.nopointer.combinationControl.date.NpDateType;

public class NpDateTypeSelectView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private String[] labels = {"Day", "Week", "Month", "Year"};
    private int selected = 0;
    private NpDateTypeSelectCallback dateTypeSelectCallback;

    public NpDateTypeSelectView(Context context) {
        this(context, null);
    }

    public NpDateTypeSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setDateTypeSelectCallback(NpDateTypeSelectCallback dateTypeSelectCallback) {
        this.dateTypeSelectCallback = dateTypeSelectCallback;
    }

    public void setDayWeekMonthYearText(String[] labels) {
        this.labels = labels;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (paint.getTextSize() * 2.5f);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = getResources().getDisplayMetrics().density;
        float radius = getHeight() / 2f;
        float tab = getWidth() / 4f;
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        rect.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setStyle(Paint.Style.FILL);
        rect.set(selected * tab + stroke, stroke, (selected + 1) * tab - stroke, getHeight() - stroke);
        canvas.drawRoundRect(rect, radius, radius, paint);
        float y = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2;
        for (int i = 0; i < 4 && i < labels.length; i++) {
            paint.setColor(i == selected ? 0xFF5D4A7A : Color.WHITE);
            canvas.drawText(labels[i], (i + 0.5f) * tab, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            int index = Math.max(0, Math.min(3, (int) (event.getX() * 4 / getWidth())));
            if (index != selected) {
                selected = index;
                invalidate();
                if (dateTypeSelectCallback != null) {
                    dateTypeSelectCallback.onSelect(NpDateType.values()[index]);
                }
            }
        }
        return true;
    }
}
