/*
 * Runs the main screen's Health tab against a stub band and checks three things: what the step
 * card shows, what is stored and which pages are built. A second test checks that no callback of a
 * dropped page or a destroyed tab stays registered. Each test starts with no stored function list
 * and ends by disconnecting the band and waiting for the link to drop, so state in the shared
 * singletons does not carry into the next test. held() reads the callback collections of four
 * singletons by reflection, and pages() and texts() walk the view tree depth-first.
 */
package com.draletix.tech.wfit.activity.home.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.activity.MainActivity;
import com.draletix.tech.wfit.activity.home.health.pages.HrOxBpTempPageView;
import com.draletix.tech.wfit.activity.home.health.pages.StepSleepGpsPageView;
import com.draletix.tech.wfit.bleMoudle.NpBleManager;
import com.draletix.tech.wfit.bleMoudle.dataHelper.DevFunctionAndInfoHelper;
import com.draletix.tech.wfit.bleMoudle.gpsLocation.GpsLocationHelper;
import com.draletix.tech.wfit.database.step.StepServiceImpl;
import com.draletix.tech.wfit.observer.ObjObserver;
import com.draletix.tech.wfit.sharedpreferences.SharePreferenceAgreeUse;
import com.draletix.tech.wfit.sharedpreferences.entity.AgreeEntity;
import com.draletix.tech.wfit.testsupport.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import bandstub.BandStub;
import npble.nopointer.ble.conn.NpBleAbsConnManager;
import npble.nopointer.util.BleUtil;

/**
 * The Health tab: the step card shows today's totals from the band and keeps them; the pages
 * follow the band's function list.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthDashboardJobTest {

    /** No function list from an earlier band: the default pages. */
    @Before
    public void noBandFunctions() {
        // With null as the function list, the Health tab builds its default pages.
        DevFunctionAndInfoHelper.getInstance().setDeviceFunction(null);
    }

    @After
    public void dropBand() {
        NpBleManager.getInstance().disConnectDevice();
        // Waits until the manager reports no connection, so the next test's band starts from a
        // dropped link.
        TestSupport.waitUntil("the band to disconnect", () -> !NpBleManager.getInstance().isConn());
    }

    @Test
    public void stepCardShowsTodaysTotalsAndPagesFollowTheBand() {
        AgreeEntity agree = new AgreeEntity();
        agree.setAgree(true);
        // The agreement flag is stored before the main screen is built.
        SharePreferenceAgreeUse.save(agree);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BandStub band = TestSupport.connectBand();
        // The B3 frame below is sent only after the handshake's 17 00 00 00 write has appeared.
        TestSupport.waitUntil("the handshake", () -> band.getWrittenHex().contains("17000000"));
        main.findViewById(R.id.main_nav_health).performClick();

        // B3 01: today 4321 steps, 120 kcal, 3210 m, 5700 s.
        band.send(BleUtil.hexStr2Byte("B301" + "000010E1" + "0078" + "00000C8A" + "00001644"));
        // In hex, 10E1 is 4321, 78 is 120, 0C8A is 3210 and 1644 is 5700; the wait ends once
        // today's totals are in the database.
        TestSupport.waitUntil("today's steps", () -> StepServiceImpl.getInstance().findTodayStepData("0") != null);
        View card = stepCard(main);
        assertEquals("4321", text(card, R.id.circle_center_value_tv));
        assertEquals("120", text(card, R.id.left_value_tv));
        // 5700 s is 1 h 35 min: hours in the first field, minutes in the second.
        assertEquals("1", text(card, R.id.center_value_tv));
        assertEquals("35", text(card, R.id.center_value2_tv));
        // 3210 m is shown in km as 3.21; the comma is swapped so the check passes under a locale
        // with a decimal comma.
        assertEquals("3.21", text(card, R.id.right_value_tv).replace(',', '.'));
        // The target line is built from localized strings around the 10000 step goal, so the check
        // does not depend on language.
        assertEquals(main.getString(R.string.target_text) + "10000" + main.getString(R.string.unit_step),
                text(card, R.id.data_type_info_tv));
        assertEquals(4321, StepServiceImpl.getInstance().findTodayStepData("0").getStep());

        // The next start shows the kept totals.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No frame is sent for this second screen, so the 4321 here comes from storage.
        assertEquals("4321", text(stepCard(again), R.id.circle_center_value_tv));

        // A band with heart rate only (83: platform 1, no steps or sleep): temperature (always
        // shown), heart rate and workout pages.
        band.answer("16", BleUtil.hexStr2Byte("96FFFF00")).answer("1A", BleUtil.hexStr2Byte("9AFFFF00"));
        band.send(BleUtil.hexStr2Byte("83572D42616E64000001000100000000000000"));
        // The pages are checked only after the history sync has ended.
        TestSupport.waitUntil("the sync to end", () -> !NpBleManager.getInstance().isSyncHistoryData());
        List<String> titles = new ArrayList<>();
        // texts collects every TextView under the title strip in tree order, so the compare below
        // checks order and rejects extra titles.
        texts(again.findViewById(R.id.stb_title), titles);
        List<String> expected = new ArrayList<>();
        expected.add(again.getString(R.string.temp));
        expected.add(again.getString(R.string.heart_text));
        expected.add(again.getString(R.string.gps_text));
        assertEquals(expected, titles);
    }

    /** Pages rebuilt for the band and a closed tab leave none of their callbacks with the app's singletons. */
    @Test
    public void rebuiltPagesAndClosedTabLeaveNoCallbacks() throws Exception {
        // One controller is kept so the same activity can be paused, stopped and destroyed later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        List<Object> gone = new ArrayList<>();
        // The Health fragments and the first build's pages are collected as objects that must not
        // stay registered.
        for (Object fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HealthFragment) gone.add(fragment);
        }
        gone.addAll(pages(controller.get().getWindow().getDecorView(), new ArrayList<View>()));
        // Setting the function list again rebuilds the pages, dropping those of the first build.
        DevFunctionAndInfoHelper.getInstance().setDeviceFunction(null);
        List<View> rebuilt = pages(controller.get().getWindow().getDecorView(), new ArrayList<View>());
        // The rebuilt pages must be registered, which shows that held() does see live callbacks.
        assertTrue(held().containsAll(rebuilt));
        controller.pause().stop().destroy();
        // Once the tab is destroyed, the rebuilt pages join the objects that must be gone.
        gone.addAll(rebuilt);
        for (Object callback : held()) {
            // The message names the class of a callback left behind.
            assertFalse(callback.getClass().getSimpleName(), gone.contains(callback));
        }
    }

    /** What the observer, device-function, location and connection singletons hold. */
    private static List<Object> held() throws Exception {
        List<Object> held = new ArrayList<>();
        // Each row is instance, declaring class and field name. The connection callbacks are
        // declared on NpBleAbsConnManager, and getDeclaredField does not search superclasses, so
        // that class is named instead of NpBleManager.
        Object[][] fields = {{ObjObserver.getInstance(), ObjObserver.class, "objCallbacks"},
                {DevFunctionAndInfoHelper.getInstance(), DevFunctionAndInfoHelper.class, "deviceFunctionCallbackHashSet"},
                {GpsLocationHelper.getInstance(), GpsLocationHelper.class, "callbackHashSet"},
                {NpBleManager.getInstance(), NpBleAbsConnManager.class, "connCallbacks"}};
        for (Object[] field : fields) {
            Field f = ((Class<?>) field[1]).getDeclaredField((String) field[2]);
            f.setAccessible(true);
            // Each field is read as a Collection, since only membership is checked.
            held.addAll((Collection<?>) f.get(field[0]));
        }
        return held;
    }

    /** The step page of the shown Health tab. */
    private static View stepCard(MainActivity main) {
        for (View page : pages(main.getWindow().getDecorView(), new ArrayList<View>())) {
            // The step page is the one whose unit text is the step unit.
            if (main.getString(R.string.unit_step).equals(text(page, R.id.data_type_unit_tv))) {
                return page;
            }
        }
        throw new AssertionError("no step card");
    }

    private static List<View> pages(View view, List<View> list) {
        // A page is added before its children are searched, so pages nested inside pages would be
        // listed too.
        if (view instanceof StepSleepGpsPageView || view instanceof HrOxBpTempPageView) list.add(view);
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
