/*
 * One Robolectric test picks a birth year in the profile screen's dialog. It checks that the year
 * is shown, saved in the user preferences and sent to the band as an age inside the user frame.
 * syncedBand connects a band reporting heart rate only and waits for the sync to end before the
 * profile screen opens. dropBand disconnects the shared NpBleManager after the test and waits
 * until the link is down.
 */
package com.draletix.tech.wfit.activity.user.base;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.bleMoudle.NpBleManager;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceUser;
import com.draletix.tech.wfit.testsupport.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import bandstub.BandStub;
import npble.nopointer.util.BleUtil;

/**
 * The profile screen: a birth year chosen there is kept and reaches the band as the age.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {

    @After
    public void dropBand() {
        NpBleManager.getInstance().disConnectDevice();
        // Waiting for the disconnect keeps a later test's connect from overlapping this teardown.
        TestSupport.waitUntil("the band to disconnect", () -> !NpBleManager.getInstance().isConn());
    }

    @Test
    public void birthYearChosenReachesTheBandAsTheAge() {
        BandStub band = syncedBand();
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // Clearing the log makes the last written frame afterwards the one caused by the profile
        // change.
        band.clearWritten();

        // Clicking the age row opens a dialog that holds the year wheel.
        activity.findViewById(R.id.user_info_age_view).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker wheel = wheel(picker.getWindow().getDecorView());
        // The wheel is moved to the index whose displayed value is "1990"; indexOf would give -1
        // if that year were missing.
        wheel.setValue(Arrays.asList(wheel.getDisplayedValues()).indexOf("1990"));
        // The dialog is confirmed through its button labelled with the platform's OK string.
        click(picker.getWindow().getDecorView(), activity.getString(android.R.string.ok));
        TestSupport.settle(100);

        assertEquals("1990", ((TextView) activity.findViewById(R.id.user_info_age_txtView)).getText().toString());
        assertEquals("1990", SharedPrefereceUser.read().getBirthYear());
        // The goal stays at the default 10000 ("00002710"), and only the age byte changes: the
        // current year minus 1990, in two hex digits.
        int age = Calendar.getInstance().get(Calendar.YEAR) - 1990;
        // weight 60 kg (600), age, height 175, stride 36, male, goal 10000
        List<String> written = band.getWrittenHex();
        assertEquals(String.format("0201%04X%02X%02X%02X%02X%08X", 600, age, 175, 36, 1, 10000),
                written.get(written.size() - 1));
    }

    /** A connected band that has sent its function list (heart rate only) and whose sync is over. */
    static BandStub syncedBand() {
        BandStub band = TestSupport.connectBand();
        TestSupport.waitUntil("the handshake", () -> band.getWrittenHex().contains("17000000"));
        // The 16 and 1A requests are answered with their end frames, so the heart-rate and
        // temperature history steps finish.
        band.answer("16", BleUtil.hexStr2Byte("96FFFF00")).answer("1A", BleUtil.hexStr2Byte("9AFFFF00"));
        // In this function list, the byte after "01 00" is "01", heart rate only, and the
        // step/sleep byte and byte 17 are zero.
        band.send(BleUtil.hexStr2Byte("83572D42616E64000001000100000000000000"));
        TestSupport.waitUntil("the sync to end", () -> !NpBleManager.getInstance().isSyncHistoryData());
        return band;
    }

    /**
     * Returns the first NumberPicker in pre-order, or null.
     */
    private static NumberPicker wheel(View view) {
        if (view instanceof NumberPicker) return (NumberPicker) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberPicker found = wheel(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Clicks every TextView in the tree whose text equals text exactly. It does not stop at the
     * first match, but it does not search inside a view it has clicked.
     */
    private static void click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) click(((ViewGroup) view).getChildAt(i), text);
        }
    }
}
