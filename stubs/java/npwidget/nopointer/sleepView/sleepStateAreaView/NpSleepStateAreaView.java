// Stand-in for the maker's npwidget library, written from the app's calls: the night from the
// first segment's start to the last segment's end, each NpSleepEntry a coloured bar as tall as the
// sleep is deep (deep pink, light cyan, awake blue), with start and end times below. A tap on a
// bar selects it and calls PartSelectCallback.onSelect on the main thread.
package npwidget.nopointer.sleepView.sleepStateAreaView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import npwidget.nopointer.sleepView.NpSleepEntry;

public class NpSleepStateAreaView extends View {

    public interface PartSelectCallback {
        void onSelect(int position, NpSleepEntry entry);

        String drawText(NpSleepEntry entry);
    }

    private static final int[] TYPE_COLORS = {0xFF129EF7, 0xFF2FE7E7, 0xFFFF59B3};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<NpSleepEntry> npSleepEntryList = new ArrayList<>();
    private PartSelectCallback partSelectCallback;
    private int selected = -1;

    public NpSleepStateAreaView(Context context) {
        this(context, null);
    }

    public NpSleepStateAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setPartSelectCallback(PartSelectCallback partSelectCallback) {
        this.partSelectCallback = partSelectCallback;
    }

    public void setNpSleepEntryList(List<NpSleepEntry> npSleepEntryList) {
        this.npSleepEntryList = npSleepEntryList == null ? new ArrayList<NpSleepEntry>() : npSleepEntryList;
        selected = -1;
        invalidate();
    }

    private long start() {
        return npSleepEntryList.get(0).getStartTime();
    }

    private long end() {
        long end = start() + 1;
        for (NpSleepEntry entry : npSleepEntryList) {
            end = Math.max(end, entry.getStartTime() + entry.getDuration() * 60L);
        }
        return end;
    }

    private float x(long time) {
        return (time - start()) / (float) (end() - start()) * getWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (160 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (npSleepEntryList.isEmpty()) {
            return;
        }
        float bottom = getHeight() - paint.getTextSize() * 2;
        for (int i = 0; i < npSleepEntryList.size(); i++) {
            NpSleepEntry entry = npSleepEntryList.get(i);
            int type = Math.max(0, Math.min(2, entry.getSleepType()));
            float x0 = x(entry.getStartTime());
            float x1 = x(entry.getStartTime() + entry.getDuration() * 60L);
            float top = bottom - bottom * (type + 1) / 3;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(TYPE_COLORS[type]);
            canvas.drawRect(x0, top, x1, bottom, paint);
            if (i == selected) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(2);
                paint.setColor(Color.WHITE);
                canvas.drawRect(x0, top, x1, bottom, paint);
                paint.setStyle(Paint.Style.FILL);
            }
            String text = partSelectCallback == null ? null : partSelectCallback.drawText(entry);
            if (text != null && !text.isEmpty()) {
                paint.setColor(Color.WHITE);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(text, (x0 + x1) / 2, (top + bottom) / 2, paint);
            }
        }
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        float y = getHeight() - paint.getTextSize() / 2;
        paint.setColor(0xFFCBC2D8);
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(format.format(start() * 1000L), 0, y, paint);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(format.format(end() * 1000L), getWidth(), y, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (int i = 0; i < npSleepEntryList.size(); i++) {
                NpSleepEntry entry = npSleepEntryList.get(i);
                if (event.getX() >= x(entry.getStartTime())
                        && event.getX() < x(entry.getStartTime() + entry.getDuration() * 60L)) {
                    selected = i;
                    invalidate();
                    if (partSelectCallback != null) {
                        partSelectCallback.onSelect(i, entry);
                    }
                    break;
                }
            }
        }
        return true;
    }
}
