/*
 * Draws a horizontal gauge: a colour-graded band across the lower part of the view, numeric labels
 * on the band's inner ticks, and a downward-pointing triangle above the band at the current value.
 * Range and colours come from XML attributes when present. The constructor creates the paints
 * after initAttr, so attribute colours must be read first. setCurretProgess stores the value and
 * requests a redraw, and onDraw recomputes all geometry from the canvas size on each pass.
 */
package com.draletix.tech.wfit.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

import com.draletix.tech.wfit.R;

public class HeartView extends View {

    /**
     * Five colours, each listed twice, spread evenly along the band because the gradient is built
     * with null positions.
     */
    private int colorInt[]={Color.rgb(255, 231, 134),Color.rgb(255, 231, 134), Color.rgb(255, 210, 134),
            Color.rgb(255, 210, 134),Color.rgb(255, 190, 134),Color.rgb(255, 190, 134),
            Color.rgb(255, 168, 134),Color.rgb(255, 168, 134),Color.rgb(255, 147, 134),Color.rgb(255, 147, 134)};

    private int progerssColor = Color.rgb(254, 148, 1);
    private int textColor = Color.rgb(255, 235, 218);
    private int bottomColor = Color.rgb(0, 0, 0);

    private int minValue = 0;
    private int maxValue = 200;
    private int curretProgess = 139;

    private int intervalNumber = 6;
    private int sceenWidth;
    private int sceenHeight;
    private float radio = 0;
    private Paint progessPaint;//画进度的画笔
    private Paint solidPaint;//填充颜色画笔
    private Paint bottomTextPaint;//画底部字体的画笔，及指示文字的画笔
    private Paint textPaint;

    /**
     * Field initializers run after the View constructor has set the context, so getContext() is
     * usable here.
     */
    private String[] bottomString={getContext().getString(R.string.heart_title_1_text),
            getContext().getString(R.string.heart_title_2_text),
            getContext().getString(R.string.heart_title_3_text),
            getContext().getString(R.string.heart_title_4_text),
            getContext().getString(R.string.heart_title_5_text),
    };


    public HeartView(Context context) {
        this(context, null);
    }

    public HeartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HeartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(attrs);
        initValue();
    }

    private void initAttr(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.heartView);
        // When attributes are present the range defaults to 99..199; a view built in code keeps
        // 0..200.
        minValue = ta.getInt(2, 99);
        maxValue = ta.getInt(1, 199);

        bottomColor=ta.getColor(0,Color.rgb(0, 0, 0));

        textColor=ta.getColor(4,Color.rgb(255, 235, 218));
        progerssColor =ta.getColor(3,Color.rgb(255, 235, 218));
        ta.recycle();


    }

    private void initValue() {
        bottomTextPaint = new Paint();
        bottomTextPaint.setColor(bottomColor);
        bottomTextPaint.setStyle(Paint.Style.FILL);
        bottomTextPaint.setAntiAlias(true);
        //初始化进度的画笔
        progessPaint = new Paint();
        progessPaint.setAntiAlias(true);
        progessPaint.setColor(progerssColor);
        progessPaint.setStyle(Paint.Style.FILL);


        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);

        solidPaint=new Paint();

        solidPaint.setAntiAlias(true);
        solidPaint.setStrokeCap(Paint.Cap.ROUND);
        solidPaint.setStyle(Paint.Style.FILL);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        sceenHeight = canvas.getHeight();
        sceenWidth = canvas.getWidth();
        // With a height of 90, radio is 30, so a line with stroke 60 at y 60 and round caps fills
        // y 30 to 90 and, through the caps, reaches x 0 and the full width.
        radio = sceenHeight / 3;

        solidPaint.setStrokeWidth(radio*2);
        LinearGradient linearGradient = new LinearGradient(
                radio, radio*2,
                sceenWidth-radio, radio*2,
                colorInt,
                null,
                Shader.TileMode.CLAMP);
        solidPaint.setShader(linearGradient);
        canvas.drawLine(radio,radio*2,sceenWidth-radio,radio*2,solidPaint);

        textPaint.setTextSize(radio * 4 / 3);
        // Only inner ticks get labels. With 6 intervals, i runs from 1 to 4 and the step is (max -
        // min) / 5 in integer math, so 99..199 yields 119, 139, 159 and 179, each centred on width
        // / 5 * i.
        for (int i = 1; i < intervalNumber-1; i++) {
            String textString = "" +(minValue+(maxValue - minValue) / (intervalNumber - 1)*i);
            float stringWinth = textPaint.measureText(textString);

            canvas.drawText(textString, (float) (sceenWidth*1.00 / (intervalNumber -1)) * i - stringWinth / 2, radio*2+radio*2/3, textPaint);

        }

        // The value is mapped onto the width in integer math; with 99..199, a width of 500 and the
        // default 139, this gives 200. The value is not clamped, so one outside the range puts the
        // marker beyond the view's edges.
        int progressX = (curretProgess-minValue)*sceenWidth/(maxValue-minValue);

        Path path=new Path();
        // The triangle's tip sits at y radio - 2, just above the band, and its base spans 2 *
        // radio along the top edge.
        path.moveTo(progressX,radio-2);
        path.lineTo(progressX-radio,0);//上面这个点才是指示x位置的
        path.lineTo(progressX+radio,0);
        path.lineTo(progressX,radio-2);
        canvas.drawPath(path,progessPaint);
    }


    public  void setCurretProgess(int curretProgess) {
        this.curretProgess = curretProgess;
        invalidate();
    }

}
