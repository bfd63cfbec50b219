// Stand-in for the maker's npwidget library, written from the app's calls: a column chart of
// stacked NpChartColumnDataBean columns, X labels below, and the no-data text when there is no
// column. The Y scale runs from minY to maxY, raised to the tallest stack when that is higher.
// A tap selects the nearest column and calls OnColumnSelectListener on the main thread. The
// NpSelectMode column is highlighted when the data is set, without calling the listener.
package npwidget.nopointer.chart.npChartColumnView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

import npwidget.nopointer.chart.NpSelectMode;

public class NpChartColumnView extends View {

    public interface OnColumnSelectListener {
        void onSelectColumn(NpChartColumnDataBean column, int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private NpChartColumnBean bean;
    private String noDataText = "";
    private int noDataTextColor = 0xFF999999;
    private OnColumnSelectListener onColumnSelectListener;
    private int selected = -1;

    public NpChartColumnView(Context context) {
        this(context, null);
    }

    public NpChartColumnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoDataText(String noDataText) {
        this.noDataText = noDataText;
    }

    public void setNoDataTextColor(int noDataTextColor) {
        this.noDataTextColor = noDataTextColor;
    }

    public void setOnColumnSelectListener(OnColumnSelectListener onColumnSelectListener) {
        this.onColumnSelectListener = onColumnSelectListener;
    }

    public void setChartColumnBean(NpChartColumnBean bean) {
        this.bean = bean;
        selected = -1;
        for (int i = 0; hasColumns() && i < bean.npChartColumnDataBeans.size(); i++) {
            float total = total(i);
            if (bean.npSelectMode == NpSelectMode.SELECT_MAX
                    ? total > 0 && (selected < 0 || total > total(selected)) : total != 0) {
                selected = i;
            }
        }
        invalidate();
    }

    private boolean hasColumns() {
        return bean != null && bean.npChartColumnDataBeans != null && !bean.npChartColumnDataBeans.isEmpty();
    }

    private float total(int index) {
        float total = 0;
        List<NpColumnEntry> entries = bean.npChartColumnDataBeans.get(index).npColumnEntryList;
        for (int i = 0; entries != null && i < entries.size(); i++) {
            total += Math.max(0, entries.get(i).getValue());
        }
        return total;
    }

    private int count() {
        int n = bean.npLabelList == null ? 0 : bean.npLabelList.size();
        return Math.max(1, Math.max(n, hasColumns() ? bean.npChartColumnDataBeans.size() : 0));
    }

    private float slot() {
        return (getWidth() - bean.marginLeft - bean.marginRight) / count();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (200 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setTextAlign(Paint.Align.CENTER);
        if (!hasColumns()) {
            paint.setColor(noDataTextColor);
            paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
        }
        if (bean == null) {
            return;
        }
        float slot = slot();
        float top = bean.labelTextSize;
        float bottom = getHeight() - bean.bottomHeight;
        paint.setStrokeWidth(2);
        if (bean.showXAxis) {
            paint.setColor(bean.xAxisLineColor);
            canvas.drawLine(bean.marginLeft, bottom, getWidth() - bean.marginRight, bottom, paint);
        }
        if (bean.showYAxis) {
            paint.setColor(bean.yAxisLineColor);
            canvas.drawLine(bean.marginLeft, top, bean.marginLeft, bottom, paint);
        }
        if (bean.showLabels && bean.npLabelList != null) {
            paint.setColor(bean.labelTextColor);
            paint.setTextSize(bean.labelTextSize);
            for (int i = 0; i < bean.npLabelList.size(); i++) {
                canvas.drawText(bean.npLabelList.get(i), bean.marginLeft + (i + 0.5f) * slot,
                        bottom + bean.bottomHeight / 2 + bean.labelTextSize / 3, paint);
            }
        }
        if (!hasColumns()) {
            return;
        }
        float max = bean.maxY;
        for (int i = 0; i < bean.npChartColumnDataBeans.size(); i++) {
            max = Math.max(max, total(i) + bean.minY);
        }
        float range = max > bean.minY ? max - bean.minY : 1;
        float width = Math.min(bean.columnWidth, slot * 0.8f);
        for (int i = 0; i < bean.npChartColumnDataBeans.size(); i++) {
            float cx = bean.marginLeft + (i + 0.5f) * slot;
            if (i == selected) {
                paint.setColor(bean.selectColumnColor);
                rect.set(cx - slot / 2, top, cx + slot / 2, bottom);
                canvas.drawRoundRect(rect, width / 2, width / 2, paint);
            }
            NpChartColumnDataBean column = bean.npChartColumnDataBeans.get(i);
            float y = bottom;
            for (int j = 0; column.npColumnEntryList != null && j < column.npColumnEntryList.size(); j++) {
                float h = Math.max(0, column.npColumnEntryList.get(j).getValue()) / range * (bottom - top);
                boolean hasColor = column.colorList != null && !column.colorList.isEmpty();
                paint.setColor(hasColor ? column.colorList.get(j % column.colorList.size()) : bean.xAxisLineColor);
                canvas.drawRect(cx - width / 2, y - h, cx + width / 2, y, paint);
                y -= h;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && hasColumns()) {
            int index = Math.max(0, Math.min(count() - 1, (int) ((event.getX() - bean.marginLeft) / slot())));
            if (index < bean.npChartColumnDataBeans.size()) {
                selected = index;
                invalidate();
                if (onColumnSelectListener != null) {
                    onColumnSelectListener.onSelectColumn(bean.npChartColumnDataBeans.get(index), index);
                }
            }
        }
        return bean != null;
    }
}
