/*
 * Lets the user pick the weekdays an alarm repeats on, through a list backed by weekDataList in
 * WeekRepeatAdapter. It copies the alarm's cycle flags into weekDataList and hands that list to
 * the adapter. On leaving, through the title bar's left button or the system back key, it writes
 * the first seven flags back into the alarm and returns it with RESULT_OK.
 */
package com.draletix.tech.wfit.activity.home.device.alarmclock;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.activity.home.device.alarmclock.adapter.WeekRepeatAdapter;
import com.draletix.tech.wfit.base.TitleActivity;
import com.draletix.tech.wfit.bleMoudle.bean.DevClockEntity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import npBase.BaseCommon.util.log.LogUtil;

public class WeekActivity extends TitleActivity {
    private DevClockEntity devClockEntity = null;

    @BindView(R.id.week_list_view)
    SwipeMenuRecyclerView swipeMenuRecyclerView;
    /**
     * The adapter gets this same list object, so setWeekData() reads whatever the list holds when
     * the screen closes.
     */
    private List<Boolean> weekDataList = new ArrayList<>();
    private WeekRepeatAdapter weekRepeatAdapter = null;

    @Override
    public void initView() {
        super.initView();

        titleBar.setTitle(R.string.select_week);
        titleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.e("闹钟:" + new Gson().toJson(weekDataList));
                setWeekData();
            }
        });
        weekDataList.clear();
        devClockEntity = (DevClockEntity) getIntent().getSerializableExtra("data");
        if(devClockEntity == null){
            devClockEntity = new DevClockEntity();
        }
        // One entry per flag of the alarm's cycle, in the same order.
        for (boolean week : devClockEntity.getCycle()){
            weekDataList.add(week);
        }
        swipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        weekRepeatAdapter = new WeekRepeatAdapter(this, weekDataList);
        swipeMenuRecyclerView.setAdapter(weekRepeatAdapter);
    }

    @Override
    public void onBackPressed() {
        // Back is not passed to the superclass; setWeekData() finishes the screen itself with
        // RESULT_OK, so leaving keeps the choice.
        LogUtil.e("闹钟:" + new Gson().toJson(weekDataList));
        setWeekData();
    }

    void setWeekData(){
        Intent intent = new Intent();
        boolean[] weeks = new boolean[7];
        // Reads exactly seven entries, so the cycle must hold at least seven flags; e.g. a list
        // with only index 0 true gives weeks with only weeks[0] set.
        for(int i = 0; i<7; i++){
            weeks[i] = weekDataList.get(i);
        }
        devClockEntity.setCycle(weeks);

        intent.putExtra("data", devClockEntity);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public int loadLayout() {
        return R.layout.activity_alarm_clock_week;
    }
}
