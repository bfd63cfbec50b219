/*
 * Checks that editing an alarm slot from the list reaches the band and is kept. The list loads the
 * band's three slots from a 62 03 reply. The test then edits slot 1 through the setting screen and
 * picks repeat days through the week screen, passing each started intent and its result back by
 * hand because Robolectric does not run those hand-offs. Finally it turns the slot's switch on and
 * checks the frames written, the prefs stored by SharedPrefereceClock, and the list rows.
 */
package com.draletix.tech.wfit.activity.home.device.alarmclock;

import static com.draletix.tech.wfit.testsupport.TestSupport.pad;
import static com.draletix.tech.wfit.testsupport.TestSupport.textHex;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.bleMoudle.bean.DevClockEntity;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceClock;
import com.draletix.tech.wfit.testsupport.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import bandstub.BandStub;
import cn.carbswang.android.numberpickerview.library.NumberPickerView;
import npble.nopointer.util.BleUtil;

/** An alarm slot set from the list (time, repeat days, name, on/off) reaches the band and is kept. */
@RunWith(RobolectricTestRunner.class)
public class AlarmClockJobsTest {

    @Test
    public void alarmSetAndSwitchedOn() {
        // readyBand returns a connected stub. Answers registered after this call still serve the
        // list's later read.
        BandStub band = TestSupport.readyBand();
        // The band's alarms: 08:00 off, 06:15 on every day, 22:00 off.
        band.answer("6203", BleUtil.hexStr2Byte("E203" + "00080000" + "01060F7F" + "00160000"));
        DevAlarmClockListActivity list = Robolectric.buildActivity(DevAlarmClockListActivity.class).setup().get();
        // Loading is asynchronous, so the test waits on the label of the slot that is on rather
        // than on a fixed delay.
        TestSupport.waitUntil("the band's alarms", () -> "06:15".equals(text(list, R.id.clock_time_txtView_2)));
        assertEquals("Alarm 2 , " + list.getString(R.string.week_name_everyday), text(list, R.id.clock_info_txtView_2));

        list.findViewById(R.id.clock_item_rl_1).performClick();
        // The edit screen is opened for a result. Its intent tells the setting screen which slot
        // it edits.
        ShadowActivity.IntentForResult edit = shadowOf(list).getNextStartedActivityForResult();
        AlarmClockSettingActivity setting = Robolectric.buildActivity(AlarmClockSettingActivity.class, edit.intent).setup().get();
        ((NumberPickerView) setting.findViewById(R.id.hour_picker)).setValue(7);
        ((NumberPickerView) setting.findViewById(R.id.minute_picker)).setValue(30);
        ((EditText) setting.findViewById(R.id.clock_name_editTxt)).setText("Gym");

        setting.findViewById(R.id.clock_repeat_view).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(setting).getNextStartedActivityForResult();
        WeekActivity week = Robolectric.buildActivity(WeekActivity.class, pick.intent).setup().get();
        RecyclerView days = week.findViewById(R.id.week_list_view);
        // Rows 0 and 2 are Monday and Wednesday.
        row(days, 0).performClick();
        row(days, 2).performClick();
        // Back on the week screen sets its result, which the setting screen then receives as if it
        // had come back from it.
        week.onBackPressed();
        shadowOf(setting).receiveResult(pick.intent, shadowOf(week).getResultCode(), shadowOf(week).getResultIntent());
        assertEquals("Mon,Wed", text(setting, R.id.repeat_value_txtView));
        // Save ends the setting screen with the edited slot. That result is handed to the list.
        assertTrue(TestSupport.clickText(setting.getWindow().getDecorView(), setting.getString(R.string.save)));
        shadowOf(list).receiveResult(edit.intent, shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());

        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        TestSupport.settle(100);
        // Clearing the log after the save means the writes checked below come only from the switch
        // tap.
        band.clearWritten();
        list.findViewById(R.id.clock_switchbtn_1).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // The tap writes one alarm frame and then a name frame for each of the three slots, so the
        // test waits for four writes.
        TestSupport.waitUntil("the names written", () -> band.getWritten().size() >= 4);
        // Slot: on/off, hour, minute, repeat (bit 0 Monday ... bit 6 Sunday); then one name frame a slot.
        List<String> written = band.getWrittenHex();
        // Slot 1 becomes on, 07, 1E = 30, and 05 = bits 0 and 2, which are Monday and Wednesday.
        // Slots 2 and 3 are sent unchanged, followed by five zero bytes.
        assertEquals("0203" + "01071E05" + "01060F7F" + "00160000" + "0000000000", written.get(0));
        assertEquals(pad("7400" + "47796D"), written.get(1));
        assertEquals(pad("7401" + textHex("Alarm 2")), written.get(2));
        assertEquals(pad("7402" + textHex("Alarm 3")), written.get(3));
        assertEquals(4, written.size());

        DevClockEntity kept = SharedPrefereceClock.read().get(0);
        assertEquals("Gym", kept.getName());
        assertEquals(7, kept.getStartHour());
        assertEquals(30, kept.getStartMinute());
        assertTrue(kept.isEnable());
        // The kept cycle runs Monday first, matching bit 0 of the mask.
        assertArrayEquals(new boolean[]{true, false, true, false, false, false, false}, kept.getCycle());
        assertEquals("07:30", text(list, R.id.clock_time_txtView_1));
        assertEquals("Gym , Mon,Wed", text(list, R.id.clock_info_txtView_1));
        // Noon in 24-hour form is in the afternoon slot.
        assertEquals(list.getString(R.string.clock_picker_slot_pm), WeekNameUtils.getInstance(list).getSlotName("12"));
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The list is measured and laid out at a fixed size, which creates the view holders. Without
     * this, findViewHolderForAdapterPosition returns null.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
