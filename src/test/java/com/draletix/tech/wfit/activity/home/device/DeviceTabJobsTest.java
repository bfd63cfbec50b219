package com.draletix.tech.wfit.activity.home.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.activity.MainActivity;
import com.draletix.tech.wfit.bleMoudle.NpBleManager;
import com.draletix.tech.wfit.sharedpreferences.SharePreferenceAgreeUse;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceDevice;
import com.draletix.tech.wfit.sharedpreferences.entity.AgreeEntity;
import com.draletix.tech.wfit.testsupport.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import bandstub.BandStub;
import npble.nopointer.util.BleUtil;

/**
 * Binding, status and unbinding on the Device tab, with the band stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceTabJobsTest {

    @After
    public void dropTheBand() {
        NpBleManager.getInstance().disConnectDevice();
        TestSupport.settle(100);
    }

    /** The advertising band shows in the scan list; tapping and confirming binds and connects it, even if a closer band shows up meanwhile. */
    @Test
    public void bindABandFromTheScanList() {
        BandStub band = new BandStub(TestSupport.BAND_MAC);
        band.advertise("W-Band");
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SharedPrefereceDevice.clear();
        ActivityController<MainActivity> controller = openMain();
        MainActivity main = controller.get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_unbandle_device).getVisibility());

        main.findViewById(R.id.add_bind_device_layout).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AddBandWristbandActivity.class.getName(), next.getComponent().getClassName());
        AddBandWristbandActivity add = Robolectric.buildActivity(AddBandWristbandActivity.class, next).setup().get();
        ListView list = add.findViewById(R.id.band_wristband_listView);
        // The shadow scanner hands over what it has seen only when a scan starts, and the screen's
        // first scan starts in onCreate, before onResume registers its listener (a real band keeps
        // advertising). The user taps the wave twice: the scan stops and starts again.
        add.findViewById(R.id.band_wristband_wareView).performClick();
        add.findViewById(R.id.band_wristband_wareView).performClick();
        TestSupport.waitUntil("the band in the list", () -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("W-Band", text(row, R.id.item_wristband_name_txtView));
        assertEquals(TestSupport.BAND_MAC, text(row, R.id.item_wristband_mac_txtView));

        list.performItemClick(row, 0, 0);
        // A closer band found while the dialog is open goes to the top of the list.
        npble.nopointer.device.BleDevice closer = new npble.nopointer.device.BleDevice("X-Band", "C0:11:22:33:44:66");
        closer.setRssi(-30);
        add.onScan(closer);
        TestSupport.waitUntil("the closer band listed", () -> list.getAdapter().getCount() == 2);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.confirm));
        assertEquals(TestSupport.BAND_MAC, SharedPrefereceDevice.read().getMac());
        TestSupport.waitUntil("the handshake", () -> band.getWrittenHex().contains("0300"));
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        assertTrue(add.isFinishing());

        controller.pause().resume();
        TestSupport.settle(50);
        assertEquals("W-Band", text(main.getWindow().getDecorView(), R.id.device_name_tv));
        assertEquals(TestSupport.BAND_MAC, text(main.getWindow().getDecorView(), R.id.device_mac_tv));
    }

    /** Name, MAC, the battery of the band's 94 answer, the link state; a dropped link shows "-%". */
    @Test
    public void statusShowsBatteryAndLink() {
        BandStub band = new BandStub(TestSupport.BAND_MAC);
        band.answer("14", BleUtil.hexStr2Byte("9455"));
        SharedPrefereceDevice.save(new npble.nopointer.device.BleDevice("W-Band", band.getMac()));
        MainActivity main = openMain().get();
        TestSupport.waitUntil("the battery", () -> "85%".equals(text(main.getWindow().getDecorView(), R.id.device_battery_tv)));
        View tab = main.getWindow().getDecorView();
        assertEquals("W-Band", text(tab, R.id.device_name_tv));
        assertEquals(TestSupport.BAND_MAC, text(tab, R.id.device_mac_tv));
        assertEquals(main.getString(R.string.connected), text(tab, R.id.device_conn_state_tv));

        band.dropLink();
        TestSupport.waitUntil("the link to drop", () -> !NpBleManager.getInstance().isConn());
        TestSupport.settle(50);
        assertEquals(main.getString(R.string.not_connected), text(tab, R.id.device_conn_state_tv));
        assertEquals("-%", text(tab, R.id.device_battery_tv));
    }

    /** Confirming the unbind forgets the band, drops the link and shows "bind a device"; no reconnect follows. */
    @Test
    public void unbindForgetsTheBand() {
        BandStub band = new BandStub(TestSupport.BAND_MAC);
        connect(band);
        MainActivity main = openMain().get();
        main.findViewById(R.id.unbind_device_button).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.confirm));
        assertNull(SharedPrefereceDevice.read());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_unbandle_device).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.my_device_layout_item).getVisibility());
        TestSupport.waitUntil("the link to drop", () -> !NpBleManager.getInstance().isConn());
        band.clearWritten();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        TestSupport.settle(100);
        assertFalse(NpBleManager.getInstance().isConn());
        assertTrue(band.getWrittenHex().isEmpty());
    }

    /** The tab's tip dialogs: each timer closes the dialog it was shown with, and one loading dialog shows at a time. */
    @Test
    public void tipDialogsShownTwiceAllClose() {
        MainActivity main = openMain().get();
        DeviceFragment tab = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DeviceFragment) tab = (DeviceFragment) fragment;
        }
        int before = ShadowDialog.getShownDialogs().size();
        tab.showSuccessDialog("one");
        tab.showSuccessDialog("two");
        tab.showFailDialog("one");
        tab.showFailDialog("two");
        tab.showLoadingDialog("");
        tab.showLoadingDialog("");
        tab.dismissLoadingDialog();
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        assertEquals(before + 5, shown.size());
        for (Dialog dialog : shown.subList(before, shown.size())) {
            assertFalse(dialog.isShowing());
        }
    }

    /** MainActivity on the Device tab, the agreement already given. */
    private static ActivityController<MainActivity> openMain() {
        AgreeEntity agree = new AgreeEntity();
        agree.setAgree(true);
        SharePreferenceAgreeUse.save(agree);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.settle(100);
        return controller;
    }

    /** TestSupport.connectBand for a band stand-in that has its answers already. */
    private static void connect(BandStub band) {
        SharedPrefereceDevice.save(new npble.nopointer.device.BleDevice("W-Band", band.getMac()));
        NpBleManager.getInstance().connDevice(band.getMac());
        TestSupport.waitUntil("the handshake", () -> band.getWrittenHex().contains("17000000"));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void clickText(View root, String text) {
        assertTrue("no view with text " + text, TestSupport.clickText(root, text));
        TestSupport.settle(50);
    }
}
