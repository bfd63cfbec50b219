/*
 * Draws a horizontal range bar: a rounded outline spanning the view's width, evenly spaced numeric
 * labels under it, and a filled rounded segment marking a current low-to-high range. Range limits,
 * label count and colours come from XML attributes when present. The constructor builds the three
 * paints from those colours, so initAttr has to run before initValue. setCurretMinValue stores a
 * clamped range and triggers a redraw.
 */
package com.draletix.tech.wfit.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

import com.draletix.tech.wfit.R;

public class BloodView extends View {

    private int strokeColor = Color.rgb(254, 148, 1);
    private int solidColor = Color.rgb(254, 148, 1);
    private int textColor = Color.rgb(254, 148, 1);

    private int minValue = 0;
    private int maxValue = 200;
    private int curretMinValue = 0;
    private int curretMaxValue = 0;

    private int intervalNumber = 5;
    private int sceenWidth;
    private int sceenHeight;
    private float radio = 0;
    private Paint strokePaint;//画边框的画笔
    private Paint solidPaint;//填充颜色画笔
    private Paint textPaint;//画底部字体的画笔

    public BloodView(Context context) {
        this(context, null);
    }

    public BloodView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BloodView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(attrs);
        initValue();
    }

    private void initAttr(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.bloodView);
        // These are positional indexes into the bloodView styleable. When attributes are present
        // the defaults are 0 to 100, while a view built in code keeps the field defaults of 0 to
        // 200.
        minValue = ta.getInt(2, 0);
        maxValue = ta.getInt(1, 100);
        intervalNumber = ta.getInt(0, 5);
        strokeColor=ta.getColor(4,Color.rgb(254, 148, 1));
        solidColor=ta.getColor(3,Color.rgb(254, 148, 1));
        textColor=ta.getColor(5,Color.rgb(254, 148, 1));
        ta.recycle();
    }

    private void initValue() {
        strokePaint = new Paint();
        strokePaint.setColor(strokeColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);

        solidPaint = new Paint();
        solidPaint.setAntiAlias(true);
        solidPaint.setColor(solidColor);
        solidPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        sceenHeight = canvas.getHeight();
        sceenWidth = canvas.getWidth();
        // All layout derives from the height. At 120 px, radio is 20, so the outline runs from y
        // 20 to 60 with corner radius 20 and stroke 2, and the label text is about 26.7 px with
        // its baseline at y 117.
        radio = sceenHeight / 6;
        strokePaint.setStrokeWidth(radio / 10);
        Path path = new Path();
        path.addRoundRect(0, radio, sceenWidth, radio * 3, radio, radio, Path.Direction.CCW);
        canvas.drawPath(path,strokePaint);

        textPaint.setTextSize(radio * 4 / 3);
        for (int i = 0; i < intervalNumber; i++) {

            // Labels step by (max - min) / (intervalNumber - 1) in integer math. For 0..200 with 5
            // labels the step is 50, giving 0, 50, 100, 150 and 200 at x = width / 4 * i.
            String textString = "" +(minValue+(maxValue - minValue) / (intervalNumber - 1)*i);
            float stringWinth = textPaint.measureText(textString);
            if (i == 0) {//第一个画笔的位置正常
                canvas.drawText(textString,sceenWidth / (intervalNumber - 1) * i, sceenHeight - 3, textPaint);
            } else if (i == intervalNumber) {//最后一个文字，要要输出在文字正常位置的左侧
                canvas.drawText(textString, sceenWidth / (intervalNumber - 1) * i - stringWinth / 2, sceenHeight - 3, textPaint);
            } else {
                // Every label after the first is shifted left by its full width, so it ends at its
                // tick and the last one stays inside the view.
                canvas.drawText(textString, sceenWidth / (intervalNumber - 1) * i - stringWinth, sceenHeight - 3, textPaint);
            }
        }

        if (minValue < curretMaxValue) {
            // The endpoints map linearly onto the width. With a range of 0..200, a width of 400
            // and a current range of 80..120, the fill runs from x 160 to 240.
            canvas.drawRoundRect(new RectF((float) ((curretMinValue-minValue) * 1.00 / (maxValue-minValue) * sceenWidth), radio, (float) ((curretMaxValue-minValue) * 1.00 / (maxValue-minValue) * sceenWidth), radio * 3), radio, radio, solidPaint);
        }
    }


    public  void setCurretMinValue(int curretMinValue,int curretMaxValue) {
        // Only the low end is clamped up to minValue and only the high end down to maxValue; the
        // redraw then picks up the new range.
        this.curretMinValue = curretMinValue<=minValue?minValue:curretMinValue;
        this.curretMaxValue = curretMaxValue>=maxValue?maxValue:curretMaxValue;
        invalidate();
    }

}
