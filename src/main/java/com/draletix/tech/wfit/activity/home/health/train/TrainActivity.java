/*
 * Lets the user choose a training time in minutes before a session. A bottom sheet with a ruler
 * from 0 to 360 writes each scrolled value into both the value field and the public static
 * trainMinute, which other classes can read. The OK button closes the sheet and copies value into
 * the screen's text. The start button refuses a value of 0 by shaking the setting button;
 * otherwise it opens TrainTimeCountDownActivity and closes this screen. The title bar's right icon
 * opens SportHistoryActivity.
 */
package com.draletix.tech.wfit.activity.home.health.train;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.activity.history.sport.SportHistoryActivity;
import com.draletix.tech.wfit.base.TitleActivity;
import com.draletix.tech.wfit.views.baseBottomView.BaseBottomView;
import com.draletix.tech.wfit.views.rulerview.RulerView;
import com.draletix.tech.wfit.views.viewUtils.AnimUtils;

/**
 * 训练界面设置
 */
public class TrainActivity extends TitleActivity {


    //时间选项按钮
    private QMUIRoundButton settingBtn;
    //时间选项文本
    private TextView trainValueTxtView;
    //开始按钮
    private QMUIRoundButton startBtn;


    /**
     * 设置弹出层
     */
    //底部弹出层基类
    private BaseBottomView bottomView;
    //设置刻度尺
    private RulerView rulerView;
    //当前的值，默认为0
    private int value;
    //设置值上方的文本
    private TextView valueTxtView;

    //训练时间
    public static int trainMinute;

    @Override
    public int loadLayout() {
        return R.layout.activity_train_layout;
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.train);
        titleBar.setLeftImage(R.mipmap.ico_back_white);
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setRightImage(R.mipmap.icon_count);
        titleBar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right title icon opens the sport history screen and leaves this one on the
                // stack.
                startActivity(SportHistoryActivity.class);
            }
        });

        settingBtn = findViewById(R.id.train_time_setting_btn);
        settingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bottomView is only created further down in this method, so the null check stops
                // show() being called on a sheet that was never built.
                if (bottomView != null) {
                    bottomView.show();
                }
            }
        });

        trainValueTxtView = findViewById(R.id.train_time_value_txtView);

        bottomView = new BaseBottomView(this, R.layout.view_train_setting_layout);
        // The sheet is made non-cancelable, and the OK button below dismisses it.
        bottomView.setCancelable(false);
        //OK 按钮
        bottomView.findViewById(R.id.tran_setting_view_ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomView.dismiss();
                // Concatenating with an empty string turns the int into text; the value shown is
                // the last one the ruler reported, not one committed separately.
                trainValueTxtView.setText("" + value);
            }
        });
        rulerView = bottomView.findViewById(R.id.tran_setting_view_rulerView);
        //设置最大值360
        rulerView.setMaxValue(360);
        //设置最小值0
        rulerView.setMinValue(0);
        //设置预设值
        rulerView.setCurrentValue(value);
        //设置刻度尺刻度之间的间隔
        rulerView.setScaleSpace(QMUIDisplayHelper.dp2px(this, 10));

        //设置value 上方的文本
        valueTxtView = bottomView.findViewById(R.id.tran_setting_value_txtView);
        //给尺子设置监听
        rulerView.setScrollingListener(new RulerView.OnRulerViewScrollListener() {
            @Override
            public void onChanged(RulerView view, Object oldValue, Object newValue) {
                // The ruler delivers newValue as a String, so it is parsed back to an int; text
                // that is not an integer would throw NumberFormatException here.
                value = Integer.parseInt((String) newValue);
                // trainMinute is static, so the selection stays readable after this activity is
                // finished.
                trainMinute = value;
                valueTxtView.setText((String) newValue);
            }

            @Override
            public void onScrollingFinished(RulerView view) {
            }

            @Override
            public void onScrollingStarted(RulerView view) {
            }
        });

        //开始按钮
        startBtn = findViewById(R.id.train_start_btn);
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 counts as no time chosen: the user gets a shake on the setting button instead
                // of a session, for example when the ruler was never scrolled.
                if (value == 0) {
                    AnimUtils.playShake(settingBtn);
                } else {
                    // The countdown screen replaces this one rather than stacking on top of it.
                    startActivityAndFinish(TrainTimeCountDownActivity.class);
                }
            }
        });
    }
}
