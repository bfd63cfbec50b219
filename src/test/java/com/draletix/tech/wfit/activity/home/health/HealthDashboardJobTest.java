package com.draletix.tech.wfit.activity.home.health;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.activity.MainActivity;
import com.draletix.tech.wfit.activity.home.health.pages.StepSleepGpsPageView;
import com.draletix.tech.wfit.bleMoudle.NpBleManager;
import com.draletix.tech.wfit.bleMoudle.dataHelper.DevFunctionAndInfoHelper;
import com.draletix.tech.wfit.database.step.StepServiceImpl;
import com.draletix.tech.wfit.sharedpreferences.SharePreferenceAgreeUse;
import com.draletix.tech.wfit.sharedpreferences.entity.AgreeEntity;
import com.draletix.tech.wfit.testsupport.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import bandstub.BandStub;
import npble.nopointer.util.BleUtil;

/**
 * J22: the Health tab: the step card shows today's totals from the band and keeps them; the pages
 * follow the band's function list.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthDashboardJobTest {

    /** No function list from an earlier band: the default pages. */
    @Before
    public void noBandFunctions() {
        DevFunctionAndInfoHelper.getInstance().setDeviceFunction(null);
    }

    @After
    public void dropBand() {
        NpBleManager.getInstance().disConnectDevice();
        TestSupport.waitUntil("the band to disconnect", () -> !NpBleManager.getInstance().isConn());
    }

    @Test
    public void stepCardShowsTodaysTotalsAndPagesFollowTheBand() {
        AgreeEntity agree = new AgreeEntity();
        agree.setAgree(true);
        SharePreferenceAgreeUse.save(agree);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BandStub band = TestSupport.connectBand();
        TestSupport.waitUntil("the handshake", () -> band.getWrittenHex().contains("17000000"));
        main.findViewById(R.id.main_nav_health).performClick();

        // B3 01: today 4321 steps, 120 kcal, 3210 m, 5700 s.
        band.send(BleUtil.hexStr2Byte("B301" + "000010E1" + "0078" + "00000C8A" + "00001644"));
        TestSupport.waitUntil("today's steps", () -> StepServiceImpl.getInstance().findTodayStepData("0") != null);
        View card = stepCard(main);
        assertEquals("4321", text(card, R.id.circle_center_value_tv));
        assertEquals("120", text(card, R.id.left_value_tv));
        assertEquals("1", text(card, R.id.center_value_tv));
        assertEquals("35", text(card, R.id.center_value2_tv));
        assertEquals("3.21", text(card, R.id.right_value_tv).replace(',', '.'));
        assertEquals(main.getString(R.string.target_text) + "10000" + main.getString(R.string.unit_step),
                text(card, R.id.data_type_info_tv));
        assertEquals(4321, StepServiceImpl.getInstance().findTodayStepData("0").getStep());

        // The next start shows the kept totals.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("4321", text(stepCard(again), R.id.circle_center_value_tv));

        // A band with heart rate only (83: platform 1, no steps or sleep): temperature (always
        // shown), heart rate and workout pages.
        band.answer("16", BleUtil.hexStr2Byte("96FFFF00")).answer("1A", BleUtil.hexStr2Byte("9AFFFF00"));
        band.send(BleUtil.hexStr2Byte("83572D42616E64000001000100000000000000"));
        TestSupport.waitUntil("the sync to end", () -> !NpBleManager.getInstance().isSyncHistoryData());
        List<String> titles = new ArrayList<>();
        texts(again.findViewById(R.id.stb_title), titles);
        List<String> expected = new ArrayList<>();
        expected.add(again.getString(R.string.temp));
        expected.add(again.getString(R.string.heart_text));
        expected.add(again.getString(R.string.gps_text));
        assertEquals(expected, titles);
    }

    /** The step page of the shown Health tab. */
    private static View stepCard(MainActivity main) {
        for (View page : pages(main.getWindow().getDecorView(), new ArrayList<View>())) {
            if (main.getString(R.string.unit_step).equals(text(page, R.id.data_type_unit_tv))) {
                return page;
            }
        }
        throw new AssertionError("no step card");
    }

    private static List<View> pages(View view, List<View> list) {
        if (view instanceof StepSleepGpsPageView) list.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) pages(((ViewGroup) view).getChildAt(i), list);
        }
        return list;
    }

    private static void texts(View view, List<String> list) {
        if (view instanceof TextView) list.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), list);
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
