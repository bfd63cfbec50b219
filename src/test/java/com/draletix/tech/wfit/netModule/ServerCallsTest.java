/*
 * Checks several server calls through the app code that makes them and what each caller then shows
 * or stores, and then checks those same callers when the server cannot be reached. Each test gets
 * its server from TestSupport.startServer, which also points NetManager at that server's base URL.
 * Every wait goes through TestSupport.waitUntil, which idles the main looper until a condition
 * holds and fails after five seconds. Dialog checks go through dialogShows, which takes the latest
 * Robolectric dialog and searches the texts that the texts method collects from its view tree.
 */
package com.draletix.tech.wfit.netModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.location.Address;
import android.location.Location;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.activity.home.device.WristbandOtaActivity;
import com.draletix.tech.wfit.activity.home.device.dial.DeviceDialSelectActivity;
import com.draletix.tech.wfit.activity.home.mine.activity.FeedbackActivity;
import com.draletix.tech.wfit.activity.user.country.CountryActivity;
import com.draletix.tech.wfit.bleMoudle.bean.DevFirmwareBean;
import com.draletix.tech.wfit.bleMoudle.bean.DevFunctionInfoBean;
import com.draletix.tech.wfit.bleMoudle.dataHelper.DevFunctionAndInfoHelper;
import com.draletix.tech.wfit.bleMoudle.gpsLocation.GpsLocationHelper;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceDeviceOtherInfo;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceWeather;
import com.draletix.tech.wfit.sharedpreferences.entity.DeviceOtherInfoEntity;
import com.draletix.tech.wfit.testsupport.TestSupport;
import com.draletix.tech.wfit.update.AppUpdate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import serverstub.StubServer;

/**
 * Each NetManager call through the app code that makes it, against the server stand-in,
 * and the callers' error paths when the server is down. The version check and the country list
 * are also covered end to end by AutoUpdateCheckJobTest and CountryListJobTest.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest {

    @Test
    public void eachCallReachesItsCaller() {
        // The server is stopped in the outer finally, so a failed assertion does not leave it
        // running.
        StubServer server = TestSupport.startServer();
        try {
            // yahooWeather: a location fix in Shenzhen; the weather is kept.
            GpsLocationHelper.getInstance().onLocationChanged(fix("Shenzhen"));
            // read() gives null until the weather has been saved, so the wait polls for a non-null
            // value instead of reading once.
            TestSupport.waitUntil("the weather", () -> SharedPrefereceWeather.read() != null);
            // The expected 25 and four entries depend on the data directory that
            // TestSupport.startServer serves.
            assertEquals("25", SharedPrefereceWeather.read().getTemperature());
            assertEquals(4, SharedPrefereceWeather.read().getRecentData().size());

            // skinList: the dial list of device W1 shows its two fixed dials (the third is editable).
            SharedPrefereceDeviceOtherInfo.save(new DeviceOtherInfoEntity("W1"));
            // The device entry is saved first so that it is already present when setup() runs the
            // screen's create, start and resume steps.
            Activity dials = Robolectric.buildActivity(DeviceDialSelectActivity.class).setup().get();
            RecyclerView list = dials.findViewById(R.id.swipeMenuRecyclerView);
            // If the adapter is still null when the condition is polled, the call throws, and
            // waitUntil turns that into an AssertionError instead of retrying.
            TestSupport.waitUntil("the dials", () -> list.getAdapter().getItemCount() == 2);

            // queryNetFirmwareInfo: band W1 at 1.0.0; the server's 1.2.0 is offered.
            DevFunctionInfoBean function = new DevFunctionInfoBean();
            function.setDeviceName("W1");
            DevFirmwareBean firmware = new DevFirmwareBean();
            firmware.setVersionName("1.0.0");
            // Both values are set on the shared singleton before the OTA screen is built, and the
            // inner finally clears them again so later tests do not see band W1.
            DevFunctionAndInfoHelper.getInstance().setDeviceFunction(function);
            DevFunctionAndInfoHelper.getInstance().setDevFirmwareBean(firmware);
            try {
                Activity ota = Robolectric.buildActivity(WristbandOtaActivity.class).setup().get();
                ota.findViewById(R.id.ota_update_btn).performClick();
                // The expected title is the resource text followed directly by the version.
                // dialogShows matches by substring, so other text in the dialog does not stop a
                // match.
                String title = ota.getString(R.string.find_new_firmware_title) + "1.2.0";
                TestSupport.waitUntil("the firmware offer", () -> dialogShows(title));
                // A band the server has no firmware for ({}) is told it is up to date.
                function.setDeviceName("NoSuchBand");
                ota.findViewById(R.id.ota_update_btn).performClick();
                String latest = ota.getString(R.string.is_last_firmware);
                // Unlike dialogShows, this check needs the latest toast's text to be exactly the
                // string.
                TestSupport.waitUntil("the up-to-date toast", () -> latest.equals(ShadowToast.getTextOfLatestToast()));
            } finally {
                DevFunctionAndInfoHelper.getInstance().setDeviceFunction(null);
                DevFunctionAndInfoHelper.getInstance().setDevFirmwareBean(null);
            }

            // feedback: the server keeps what the user sent; the screen says so.
            Activity feedback = sendFeedback();
            String thanks = feedback.getString(R.string.feedback_commit_success);
            TestSupport.waitUntil("the feedback answer", () -> dialogShows(thanks));
            // This is the only feedback sent in this test, so exactly one entry is expected, with
            // the typed text and phone number under the keys content and tel.
            List<Map<String, String>> kept = server.getFeedback();
            assertEquals(1, kept.size());
            assertEquals("The strap is loose", kept.get(0).get("content"));
            assertEquals("5550123", kept.get(0).get("tel"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void callersWhenServerIsDown() {
        StubServer server = TestSupport.startServer();
        // Stopping the server right away leaves NetManager pointed at a port with no listener, so
        // every request fails with a refused connection.
        server.stop();

        // The weather request this triggers fails, and the last assertion checks that nothing was
        // saved.
        GpsLocationHelper.getInstance().onLocationChanged(fix("Shenzhen"));

        // A one-element array lets the lambda set the flag, because a local variable captured by a
        // lambda must be effectively final.
        boolean[] finished = {false};
        AppUpdate.getInstance().checkUpdate(true, () -> finished[0] = true);
        TestSupport.waitUntil("the update check to finish", () -> finished[0]);

        Activity feedback = sendFeedback();
        TestSupport.waitUntil("the feedback failure", () -> dialogShows("Connection refused"));
        // After a failed send, the feedback screen stays open.
        assertFalse(feedback.isFinishing());

        Activity country = Robolectric.buildActivity(CountryActivity.class).setup().get();
        TestSupport.waitUntil("the country list failure", () -> dialogShows("Connection refused"));
        // The list has an adapter but no rows.
        assertEquals(0, ((ListView) country.findViewById(R.id.country_listView)).getAdapter().getCount());

        // No AlertDialog was shown during this test, so the update check offered nothing, and the
        // failure dialogs matched above are not AlertDialogs.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(SharedPrefereceWeather.read());
    }

    /**
     * The coordinates are fixed and only the locality is set. With no address lines, AMapLocation
     * leaves the address null and takes the city from the locality; errorCode stays 0, which marks
     * a usable fix.
     */
    private static AMapLocation fix(String city) {
        Location location = new Location("gps");
        location.setLatitude(22.54);
        location.setLongitude(114.06);
        Address place = new Address(Locale.US);
        place.setLocality(city);
        return new AMapLocation(location, place);
    }

    /**
     * Fills both fields and clicks the first view whose text is the commit label. clickText's
     * result is ignored, so if no such view exists nothing is sent, and the caller's later wait
     * times out.
     */
    private static Activity sendFeedback() {
        Activity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.feedback_context_editTxt)).setText("The strap is loose");
        ((EditText) activity.findViewById(R.id.feedback_tel_editTxt)).setText("5550123");
        TestSupport.clickText(activity.getWindow().getDecorView(), activity.getString(R.string.feedback_commit));
        return activity;
    }

    /**
     * Returns false while there is no dialog or while the latest one is hidden, so an earlier
     * dismissed dialog never matches.
     */
    private static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return false;
        for (String shown : texts(dialog.getWindow().getDecorView())) {
            if (shown.contains(text)) return true;
        }
        return false;
    }

    /**
     * Depth-first: a view's own text comes before its children's. Buttons and EditTexts are
     * TextViews, so their texts are included too.
     */
    static List<String> texts(View view) {
        List<String> list = new ArrayList<>();
        if (view instanceof TextView) {
            list.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                list.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return list;
    }
}
