package com.draletix.tech.wfit.views.viewUtils;

import com.draletix.tech.wfit.bleMoudle.sleep.DevMinuteSleepBean;

import java.util.ArrayList;
import java.util.List;

import npwidget.nopointer.sleepView.NpSleepEntry;
import npwidget.nopointer.sleepView.sleepStateAreaView.NpSleepStateAreaView;

/**
 * Puts a day's sleep segments into the sleep view.
 */
public class NpSleepViewDataFillHelper {

    /**
     * One entry per segment: start in seconds, duration in minutes, type 0 awake, 1 light, 2 deep.
     */
    public static void filData(NpSleepStateAreaView npSleepStateAreaView, List<DevMinuteSleepBean> devMinuteSleepBeanList) {
        List<NpSleepEntry> npSleepEntryList = new ArrayList<>();
        if (devMinuteSleepBeanList != null) {
            for (DevMinuteSleepBean bean : devMinuteSleepBeanList) {
                npSleepEntryList.add(new NpSleepEntry(bean.getStartTime(), bean.getDuration(), bean.getSleepType()));
            }
        }
        npSleepStateAreaView.setNpSleepEntryList(npSleepEntryList);
    }
}
