/*
 * Runs training sessions with step events from a shadow step-detector sensor and GPS fixes pushed
 * through the shadow LocationManager. phone() stores a default user, grants fine location,
 * registers the sensor and binds a StepService instance for the training screens. The first test
 * starts from the Health GPS card and runs through the time setting, the countdown and the
 * progress screen. It then checks the counters, the saved session and the card. The second opens
 * the progress screen and its live map directly. Each screen built through open() is destroyed in
 * reverse order after the test, and the route is read from TrainProgressActivity's static
 * latLngList.
 */
package com.draletix.tech.wfit.activity.home.health.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.activity.MainActivity;
import com.draletix.tech.wfit.activity.home.health.pages.StepSleepGpsPageView;
import com.draletix.tech.wfit.activity.home.health.step.StepService;
import com.draletix.tech.wfit.database.train.TrainDataTable;
import com.draletix.tech.wfit.database.train.TrainServiceImpl;
import com.draletix.tech.wfit.netModule.entity.user.UserEntity;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceUser;
import com.draletix.tech.wfit.testsupport.TestSupport;
import com.draletix.tech.wfit.utils.UserUtil;
import com.draletix.tech.wfit.views.rulerview.RulerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * A timed training session and its live route map. Steps come from the phone's step
 * detector, positions from the GPS provider of Android's LocationManager.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainJobsTest {

    private Application app;
    private Sensor stepSensor;
    /**
     * Holds the controller of each screen open() built, in order of opening.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void phone() {
        app = RuntimeEnvironment.getApplication();
        // The user WelcomeActivity saves on the first start (height 175 cm, weight 60 kg).
        UserEntity user = new UserEntity();
        user.setUid("0");
        // Gives the user the defaults named above before it is saved.
        UserUtil.initUserInfoDefaultIfNull(user);
        SharedPrefereceUser.save(user);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // A step detector is added to the shadow SensorManager; walk() then sends events to
        // whatever listens to it.
        stepSensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR);
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(stepSensor);
        // Android creates the step service for the screen's binding.
        StepService service = Robolectric.buildService(StepService.class).create().get();
        // Binding to this component name hands back the binder of the service built above, as
        // Robolectric does not create bound services on its own.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, StepService.class), service.onBind(null));
    }

    /** Closes the training screens, so no session timer outlives its test. */
    @After
    public void closeScreens() {
        // Destroys the newest screen first, unwinding in reverse order of opening.
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
    }

    @Test
    public void timedSessionCountsStepsAndRouteAndIsSaved() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_nav_health).performClick();
        TestSupport.clickText(main.findViewById(R.id.stb_title), main.getString(R.string.gps_text));
        TestSupport.settle(100);
        // The GPS card is found by its pace unit, and the reference is kept to check the card
        // after the session.
        View card = gpsCard(main.getWindow().getDecorView(), main.getString(R.string.unit_gps_speen_text));
        assertNotNull("GPS card", card);
        card.findViewById(R.id.npCountDownView).performClick();
        Activity train = open(shadowOf(main).getNextStartedActivity());

        // Zero minutes is refused; one tick on the ruler gives one minute.
        train.findViewById(R.id.train_start_btn).performClick();
        // With zero minutes set, start opens no screen.
        assertNull(shadowOf(train).getNextStartedActivity());
        train.findViewById(R.id.train_time_setting_btn).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        RulerView ruler = sheet.findViewById(R.id.tran_setting_view_rulerView);
        // One ruler tick is 10 dp, converted to pixels with the display density.
        float tick = 10 * train.getResources().getDisplayMetrics().density;
        touch(ruler, MotionEvent.ACTION_DOWN, 300);
        // A drag of 1.2 ticks to the left, which the assertion below expects to settle on one
        // minute.
        touch(ruler, MotionEvent.ACTION_MOVE, 300 - tick * 1.2f);
        touch(ruler, MotionEvent.ACTION_UP, 300 - tick * 1.2f);
        sheet.findViewById(R.id.tran_setting_view_ok_btn).performClick();
        assertEquals("1", text(train, R.id.train_time_value_txtView));
        train.findViewById(R.id.train_start_btn).performClick();
        Activity countDown = open(shadowOf(train).getNextStartedActivity());
        // Leaving the countdown briefly and coming back lets it go on.
        opened.get(opened.size() - 1).pause().stop().restart().start().resume();
        Intent[] next = new Intent[1];
        // The array carries the intent out of the lambda; polling allows up to 8 s for the
        // countdown to start the next screen.
        await("3-2-1-GO", 8, () -> (next[0] = shadowOf(countDown).getNextStartedActivity()) != null);
        Activity progress = open(next[0]);

        // 100 detector events give 100 steps, 78 m and 4 kcal with this user.
        walk(100);
        assertEquals("100", text(progress, R.id.train_step_value_txtView));
        assertEquals("78", text(progress, R.id.train_step_distance_value_txtView));
        assertEquals("m", TestSupport.unitOf(progress, R.id.train_step_distance_value_txtView));
        assertEquals("4", text(progress, R.id.train_step_calorie_value_txtView));
        fix(22.5400, 113.9500);
        fix(22.5405, 113.9500);
        fix(22.5410, 113.9500);
        // Three fixes give two route points, so the first fix adds none; the saved locations below
        // likewise list only 22.5405 and 22.541.
        await("the route", 5, () -> TrainProgressActivity.latLngList.size() == 2);

        // The one-minute session ends on its own, and polling allows up to 70 s.
        await("the session to end", 70, () -> progress.findViewById(R.id.train_finish_view).getVisibility() == View.VISIBLE);
        assertEquals("00:01:00", text(progress, R.id.train_time_txtView));
        TrainDataTable saved = TrainServiceImpl.getInstance().findLast("0");
        // Sport time is saved in seconds, as a string.
        assertEquals("60", saved.getSportTime());
        assertEquals(100, saved.getStep());
        assertEquals(78, saved.getDistance());
        assertEquals(4, saved.getCalorie());
        // The pattern needs 22.5405 before 22.541; the double 22.5410 prints as 22.541.
        assertTrue(saved.getLocations(), saved.getLocations().matches(".*22\\.5405.*22\\.541.*"));
        // The Health GPS card shows the last session.
        TestSupport.settle(100);
        // 78 m is shown in km with two decimals: 0.078 rounds to 0.08.
        assertEquals("0.08", text(card, R.id.circle_center_value_tv));
        // 1 min over 0.078 km: 12.82 min per km, 12 min 49 s.
        assertEquals("12'49", text(card, R.id.center_value_tv));
        assertEquals("0", text(card, R.id.left_value_tv));
        assertEquals("01", text(card, R.id.left_value2_tv));
        assertEquals("4", text(card, R.id.right_value_tv));
    }

    @Test
    public void liveMapShowsTheSessionAndExtendsTheRoute() {
        // Set directly, since this test opens the progress screen without the time setting.
        TrainActivity.trainMinute = 1;
        Activity progress = open(new Intent(app, TrainProgressActivity.class));
        walk(100);
        fix(22.5400, 113.9500);
        fix(22.5405, 113.9500);
        // Two fixes give one route point.
        await("the route", 5, () -> TrainProgressActivity.latLngList.size() == 1);

        progress.findViewById(R.id.train_map_view).performClick();
        Activity map = open(shadowOf(progress).getNextStartedActivity());
        assertEquals("100", text(map, R.id.train_map_step_value_txtView));
        assertEquals("78", text(map, R.id.train_map_distance_value_txtView));
        assertEquals("m", TestSupport.unitOf(map, R.id.train_map_distance_value_txtView));
        assertEquals("4", text(map, R.id.train_map_calorie_value_txtView));
        // The counters follow the session.
        walk(10);
        assertEquals("110", text(map, R.id.train_map_step_value_txtView));
        // 110 steps give 86 m: at 78 m per 100 steps that is 85.8, rounded.
        assertEquals("86", text(map, R.id.train_map_distance_value_txtView));
        // Checks only that the timer text begins 00:0, not an exact time.
        await("the time", 3, () -> text(map, R.id.train_map_time_value_txtView).startsWith("00:0"));
        // The map's own fixes extend the route: the first only seeds it, moves over 1 m add a point.
        fix(22.5410, 113.9500);
        fix(22.5410, 113.9500);
        fix(22.5415, 113.9500);
        // The repeated fix moves 0 m and adds nothing; 22.5415 lies about 55 m further, as 0.0005
        // degrees of latitude is about 55 m, so the list grows from 1 to 2.
        assertEquals(2, TrainProgressActivity.latLngList.size());
        assertEquals(22.5415, TrainProgressActivity.latLngList.get(1).latitude, 1e-9);
    }

    private Activity open(Intent intent) {
        assertNotNull("no screen started", intent);
        try {
            // The class is loaded by the name in the intent so each screen is built as its own
            // Activity type.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            opened.add(controller);
            // Lets the new screen's queued work run before the caller uses it.
            TestSupport.settle(100);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Steps as the phone's step detector reports them: one event a step. */
    private void walk(int steps) {
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        for (int i = 0; i < steps; i++) {
            // Each event carries the value 1 and the current elapsed time, one event for each
            // step.
            shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(stepSensor).setValues(new float[]{1f}).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
        }
        TestSupport.settle(50);
    }

    /** A GPS fix, one second after the last. */
    private void fix(double lat, double lon) {
        // Advances the main looper one second first, so each fix comes a second after the previous
        // one.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        TestSupport.settle(100);
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // y stays at 10 and only x changes, so the drag is horizontal.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Polls every 200 ms of settled work until the condition holds or the deadline passes.
     * assertTrue throws AssertionError, an Error, so a timeout passes the catch unwrapped;
     * exceptions from the condition become AssertionError.
     */
    private static void await(String what, int seconds, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        try {
            while (!condition.call()) {
                assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
                TestSupport.settle(200);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String text(Object root, int id) {
        // Accepts either an Activity or a View as the root.
        View view = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /** The Health GPS card: the page whose centre unit is the pace unit. */
    private static View gpsCard(View view, String paceUnit) {
        // Returns the first match in depth-first order, or null.
        if (view instanceof StepSleepGpsPageView && paceUnit.equals(text(view, R.id.center_unit_tv))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View card = gpsCard(((ViewGroup) view).getChildAt(i), paceUnit);
                if (card != null) return card;
            }
        }
        return null;
    }
}
