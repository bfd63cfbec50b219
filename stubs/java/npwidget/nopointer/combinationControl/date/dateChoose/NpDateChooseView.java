// Stand-in for the maker's npwidget library, written from the app's calls: shows the current
// period between a previous arrow (left third) and a next arrow (right third). setDateType and
// every arrow tap report the period on the main thread through NpDataChooseCallback.
package npwidget.nopointer.combinationControl.date.dateChoose;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import npwidget.nopointer.combinationControl.date.NpDateType;

public class NpDateChooseView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Any day inside the shown period; the arrows move it by one period. */
    private final Calendar anchor = Calendar.getInstance();
    private NpDateType dateType = NpDateType.DAY;
    private NpDateBean dateBean;
    private NpDataChooseCallback npDataChooseCallback;

    public NpDateChooseView(Context context) {
        this(context, null);
    }

    public NpDateChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        dateBean = makeBean();
    }

    public void setNpDataChooseCallback(NpDataChooseCallback npDataChooseCallback) {
        this.npDataChooseCallback = npDataChooseCallback;
    }

    public void setDateType(NpDateType dateType) {
        this.dateType = dateType;
        update();
    }

    private void move(int step) {
        switch (dateType) {
            case DAY:
                anchor.add(Calendar.DAY_OF_MONTH, step);
                break;
            case WEEK:
                anchor.add(Calendar.DAY_OF_MONTH, 7 * step);
                break;
            case MONTH:
                anchor.add(Calendar.MONTH, step);
                break;
            case YEAR:
                anchor.add(Calendar.YEAR, step);
                break;
        }
        update();
    }

    private void update() {
        dateBean = makeBean();
        invalidate();
        if (npDataChooseCallback != null) {
            npDataChooseCallback.onSelectDate(dateBean);
        }
    }

    private NpDateBean makeBean() {
        Calendar start = Calendar.getInstance();
        start.clear();
        start.set(anchor.get(Calendar.YEAR), anchor.get(Calendar.MONTH), anchor.get(Calendar.DAY_OF_MONTH));
        Calendar end = (Calendar) start.clone();
        switch (dateType) {
            case WEEK:
                // Monday first, as the app's weekday labels are.
                start.add(Calendar.DAY_OF_MONTH, -((start.get(Calendar.DAY_OF_WEEK) + 5) % 7));
                end = (Calendar) start.clone();
                end.add(Calendar.DAY_OF_MONTH, 6);
                break;
            case MONTH:
                start.set(Calendar.DAY_OF_MONTH, 1);
                end = (Calendar) start.clone();
                end.set(Calendar.DAY_OF_MONTH, start.getActualMaximum(Calendar.DAY_OF_MONTH));
                break;
            case YEAR:
                start.set(Calendar.MONTH, Calendar.JANUARY);
                start.set(Calendar.DAY_OF_MONTH, 1);
                end = (Calendar) start.clone();
                end.set(Calendar.MONTH, Calendar.DECEMBER);
                end.set(Calendar.DAY_OF_MONTH, 31);
                break;
            default:
                break;
        }
        return new NpDateBean(dateType, start.getTime(), end.getTime());
    }

    private String periodText() {
        switch (dateType) {
            case WEEK:
                return new SimpleDateFormat("yyyy-MM-dd").format(dateBean.getStartDate()) + " ~ "
                        + new SimpleDateFormat("MM-dd").format(dateBean.getEndDate());
            case MONTH:
                return new SimpleDateFormat("yyyy-MM").format(dateBean.getStartDate());
            case YEAR:
                return new SimpleDateFormat("yyyy").format(dateBean.getStartDate());
            default:
                return new SimpleDateFormat("yyyy-MM-dd").format(dateBean.getStartDate());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (paint.getTextSize() * 3);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2;
        canvas.drawText("<", getWidth() / 6f, y, paint);
        canvas.drawText(periodText(), getWidth() / 2f, y, paint);
        canvas.drawText(">", getWidth() * 5 / 6f, y, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (event.getX() < getWidth() / 3f) {
                move(-1);
            } else if (event.getX() > getWidth() * 2 / 3f) {
                move(1);
            }
        }
        return true;
    }
}
