// Stand-in for the maker's npwidget library, written from the app's calls: a line chart of one
// or more NpChartLineDataBean lines over a fixed Y range (values clamped), X labels below, and
// the no-data text when there is no line. A tap selects the nearest point and calls
// OnLineSelectListener on the main thread; a drag scrolls a Slide chart sideways. The
// NpSelectMode point is highlighted when the data is set, without calling the listener.
package npwidget.nopointer.chart.npChartLineView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.List;

import npwidget.nopointer.chart.NpSelectMode;
import npwidget.nopointer.chart.NpShowDataType;

public class NpChartLineView extends View {

    public interface OnLineSelectListener {
        void onSelectLine(List<NpChartLineDataBean> lines, int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private NpChartLineBean bean;
    private String noDataText = "";
    private int noDataTextColor = 0xFF999999;
    private OnLineSelectListener onLineSelectListener;
    private int selected = -1;
    private float scroll;
    private float downX, lastX;
    private boolean dragged;

    public NpChartLineView(Context context) {
        this(context, null);
    }

    public NpChartLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoDataText(String noDataText) {
        this.noDataText = noDataText;
    }

    public void setNoDataTextColor(int noDataTextColor) {
        this.noDataTextColor = noDataTextColor;
    }

    public void setOnLineSelectListener(OnLineSelectListener onLineSelectListener) {
        this.onLineSelectListener = onLineSelectListener;
    }

    public void setChartBean(NpChartLineBean bean) {
        this.bean = bean;
        selected = -1;
        scroll = Float.MAX_VALUE; // clamped when drawn: a sliding chart opens at its latest point
        List<NpLineEntry> first = hasLines() ? bean.npChartLineDataBeans.get(0).npLineEntryList : null;
        for (int i = 0; first != null && i < first.size(); i++) {
            float v = first.get(i).getValue();
            if (bean.npSelectMode == NpSelectMode.SELECT_MAX
                    ? selected < 0 || v > first.get(selected).getValue() : v != 0) {
                selected = i;
            }
        }
        invalidate();
    }

    private boolean hasLines() {
        return bean != null && bean.npChartLineDataBeans != null && !bean.npChartLineDataBeans.isEmpty()
                && bean.npChartLineDataBeans.get(0).npLineEntryList != null;
    }

    private int count() {
        int n = bean.npLabelList == null ? 0 : bean.npLabelList.size();
        if (bean.npChartLineDataBeans != null) {
            for (NpChartLineDataBean line : bean.npChartLineDataBeans) {
                n = Math.max(n, line.npLineEntryList == null ? 0 : line.npLineEntryList.size());
            }
        }
        return Math.max(n, 1);
    }

    private float step() {
        if (bean.showDataType == NpShowDataType.Slide && bean.labelSpaceWidth > 0) {
            return bean.labelSpaceWidth;
        }
        return getWidth() / (float) count();
    }

    private float x(int i) {
        return (i + 0.5f) * step() - scroll;
    }

    private float y(float value, float top, float bottom) {
        float range = bean.maxY > bean.minY ? bean.maxY - bean.minY : 1;
        float v = Math.max(bean.minY, Math.min(bean.maxY, value));
        return bottom - (v - bean.minY) / range * (bottom - top);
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
        if (!hasLines()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(noDataTextColor);
            paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
        }
        if (bean == null) {
            return;
        }
        int n = count();
        scroll = Math.max(0, Math.min(scroll, n * step() - getWidth()));
        float top = bean.labelTextSize;
        float bottom = getHeight() - bean.bottomHeight;
        paint.setStrokeWidth(2);
        if (bean.showXAxis) {
            paint.setColor(bean.xAxisLineColor);
            canvas.drawLine(0, bottom, getWidth(), bottom, paint);
        }
        if (bean.showYAxis) {
            paint.setColor(bean.yAxisLineColor);
            canvas.drawLine(1, top, 1, bottom, paint);
        }
        if (bean.showLabels && bean.npLabelList != null) {
            paint.setColor(bean.labelTextColor);
            paint.setTextSize(bean.labelTextSize);
            for (int i = 0; i < bean.npLabelList.size(); i++) {
                canvas.drawText(bean.npLabelList.get(i), x(i), bottom + bean.bottomHeight / 2 + bean.labelTextSize / 3, paint);
            }
        }
        if (!hasLines()) {
            return;
        }
        if (selected >= 0) {
            paint.setColor(bean.xAxisLineColor);
            canvas.drawLine(x(selected), top, x(selected), bottom, paint);
        }
        for (NpChartLineDataBean line : bean.npChartLineDataBeans) {
            List<NpLineEntry> entries = line.npLineEntryList;
            if (entries == null || entries.isEmpty()) {
                continue;
            }
            path.reset();
            for (int i = 0; i < entries.size(); i++) {
                float px = x(i), py = y(entries.get(i).getValue(), top, bottom);
                if (i == 0) {
                    path.moveTo(px, py);
                } else {
                    path.lineTo(px, py);
                }
            }
            if (line.showGradient) {
                Path fill = new Path(path);
                fill.lineTo(x(entries.size() - 1), bottom);
                fill.lineTo(x(0), bottom);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setShader(new LinearGradient(0, top, 0, bottom, line.startColor, line.endColor, Shader.TileMode.CLAMP));
                paint.setAlpha(0x60);
                canvas.drawPath(fill, paint);
                paint.setShader(null);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(line.color);
            paint.setStrokeWidth(line.lineThickness);
            if (line.showShadow) {
                paint.setShadowLayer(line.lineThickness, 0, line.lineThickness, 0x40000000);
            }
            canvas.drawPath(path, paint);
            paint.clearShadowLayer();
            if (selected >= 0 && selected < entries.size()) {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(x(selected), y(entries.get(selected).getValue(), top, bottom), line.lineThickness * 2, paint);
            }
        }
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bean == null) {
            return false;
        }
        float ex = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ex;
                dragged = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ex - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragged = true;
                }
                scroll -= ex - lastX;
                lastX = ex;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (!dragged && hasLines()) {
                    int size = bean.npChartLineDataBeans.get(0).npLineEntryList.size();
                    int index = Math.max(0, Math.min(size - 1, (int) ((ex + scroll) / step())));
                    if (size > 0) {
                        selected = index;
                        invalidate();
                        if (onLineSelectListener != null) {
                            onLineSelectListener.onSelectLine(bean.npChartLineDataBeans, index);
                        }
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }
}
