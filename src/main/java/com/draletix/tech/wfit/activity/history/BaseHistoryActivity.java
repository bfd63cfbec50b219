/*
 * Base screen for the history pages: a date-type selector and a date chooser are kept in step, and
 * each picked range is passed to a hook for its type. Changing the type calls onSelect, which sets
 * the chooser's type. The chooser then reports a range through npDataChooseCallback, which calls
 * onDaySelect, onWeekSelect, onMonthSelect or onYearSelect. These hooks only log by default, so
 * subclasses override them to load data and may call super to keep the log.
 */
package com.draletix.tech.wfit.activity.history;

import android.graphics.Color;

import butterknife.BindView;

import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.base.TitleActivity;

import npBase.BaseCommon.util.log.LogUtil;

import npwidget.nopointer.combinationControl.date.NpDateType;
import npwidget.nopointer.combinationControl.date.dateChoose.NpDataChooseCallback;
import npwidget.nopointer.combinationControl.date.dateChoose.NpDateBean;
import npwidget.nopointer.combinationControl.date.dateChoose.NpDateChooseView;
import npwidget.nopointer.combinationControl.date.dateType.NpDateTypeSelectCallback;
import npwidget.nopointer.combinationControl.date.dateType.NpDateTypeSelectView;

public abstract class BaseHistoryActivity extends TitleActivity implements NpDateTypeSelectCallback {

    @BindView(R.id.npDateTypeSelectView)
    NpDateTypeSelectView npDateTypeSelectView;
    @BindView(R.id.npDateChooseView)
    NpDateChooseView npDateChooseView;

    @Override
    protected boolean isDarkMode() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setLeftImage(R.mipmap.ico_back_white);
        titleBar.setTitleColor(Color.WHITE);
        // The activity itself gets type changes through onSelect, which sets the chooser's type so
        // both views show the same type.
        npDateTypeSelectView.setDateTypeSelectCallback(this);
        npDateChooseView.setNpDataChooseCallback(npDataChooseCallback);
        // The selector's four captions come from a string array resource, so translations only
        // need resource changes.
        npDateTypeSelectView.setDayWeekMonthYearText(getResources().getStringArray(R.array.date_type_array));
    }

    @Override
    protected void afterInitView() {
        super.afterInitView();
        // Every history screen starts on the day range, after initView has set both callbacks.
        npDateChooseView.setDateType(NpDateType.DAY);
    }

    @Override
    public void onSelect(NpDateType type) {
        npDateChooseView.setDateType(type);
    }

    /**
     * Picks the hook from the date type carried by the bean. The switch has no default, so any
     * other type calls no hook.
     */
    private NpDataChooseCallback npDataChooseCallback = new NpDataChooseCallback() {
        @Override
        public void onSelectDate(NpDateBean npDateBean) {
            switch (npDateBean.getDateType()) {
                case DAY:
                    onDaySelect(npDateBean);
                    break;
                case WEEK:
                    onWeekSelect(npDateBean);
                    break;
                case MONTH:
                    onMonthSelect(npDateBean);
                    break;
                case YEAR:
                    onYearSelect(npDateBean);
                    break;
            }
        }
    };

    /**
     * Default hooks only log the chosen range. Subclasses override them to load and draw data.
     */
    protected void onDaySelect(NpDateBean npDateBean) {
        LogUtil.e("天选择:" + npDateBean.toString());
    }

    protected void onWeekSelect(NpDateBean npDateBean) {
        LogUtil.e("周选择:" + npDateBean.toString());
    }


    protected void onMonthSelect(NpDateBean npDateBean) {
        LogUtil.e("月选择:" + npDateBean.toString());
    }

    protected void onYearSelect(NpDateBean npDateBean) {
        LogUtil.e("年选择:" + npDateBean.toString());
    }


}
