/*
 * Checks the weather chain end to end under Robolectric. A simulated GPS fix is geocoded by the
 * ShenzhenGeocoder shadow, and the city's weather is fetched from a server and stored in
 * preferences. From there it is shown on the main screen and written to the band as a 05 frame.
 * The first test lets the band's sync finish before the fix, while the second leaves the sync
 * running; both check that location starts again an hour later. The third counts requests to a
 * local HttpServer that gives an incomplete answer, and every test relies on allowLocation
 * granting the location permission first.
 */
package com.draletix.tech.wfit.bleMoudle.gpsLocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.widget.TextView;

import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.activity.MainActivity;
import com.draletix.tech.wfit.bleMoudle.NpBleManager;
import com.draletix.tech.wfit.netModule.NetManager;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceLocation;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceOther;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceWeather;
import com.draletix.tech.wfit.testsupport.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import bandstub.BandStub;
import npble.nopointer.util.BleUtil;
import serverstub.StubServer;

/**
 * A GPS fix -> the weather of its city from the server -> the 05 weather frame to the band.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WeatherJobsTest.ShenzhenGeocoder.class)
public class WeatherJobsTest {

    /** The phone's geocoder service: every point is in Shenzhen. */
    @Implements(Geocoder.class)
    public static class ShenzhenGeocoder {
        /**
         * Makes Geocoder.isPresent() true, so code that checks it goes on to getFromLocation.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * Ignores the coordinates and maxResults and always answers one address, so any fix
         * resolves to the same city.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.US);
            address.setLocality("Shenzhen");
            address.setAdminArea("Guangdong");
            address.setCountryName("China");
            return Collections.singletonList(address);
        }
    }

    /** Every test here runs with the location permission granted. */
    @Before
    public void allowLocation() {
        // Granted on the shadow application before each test, ahead of any location request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void fixBringsTheCityWeatherToTheBandAndTheHealthTab() {
        // The stub server answers the app's requests, weather among them; it is stopped in finally
        // even when an assert fails.
        StubServer server = TestSupport.startServer();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The main screen is needed for the Health tab and the weather view read at the end.
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            BandStub band = TestSupport.connectBand();
            // The 83 frame below must come after the app has asked for the function list.
            TestSupport.waitUntil("the function list request", () -> band.getWrittenHex().contains("0300"));
            // 83: name "W-Band", platform 1, weather supported; the Health tab marks every band as
            // having temperature, so the sync asks for it: none is stored.
            band.answer("1A", BleUtil.hexStr2Byte("9AFFFF"));
            band.send(BleUtil.hexStr2Byte("83572D42616E64000001000000010000000000"));
            // The fix is sent only once the sync is over, so the weather frame can be written
            // rather than held back.
            TestSupport.waitUntil("the sync to end", () -> !NpBleManager.getInstance().isSyncHistoryData());

            fixInShenzhen(app);
            TestSupport.waitUntil("the weather", () -> SharedPrefereceWeather.read() != null);
            // Runs main-looper tasks due within two seconds, so delayed work after the weather is
            // stored gets done.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            TestSupport.settle(50);

            // Today (Cloudy 25, 18..28), then code, min and max of the next two days.
            assertTrue(band.getWrittenHex().toString(),
                    band.getWrittenHex().contains("050300190012001C050013001B0500110019"));
            assertEquals("Shenzhen", SharedPrefereceLocation.read().getCity());
            assertEquals("25", SharedPrefereceWeather.read().getTemperature());
            assertTrue(SharedPrefereceOther.read().getLastWeatherDate() > 0);
            String c = main.getString(R.string.unit_temp_c);
            // Today's min and max, each followed by the Celsius unit string and joined by "~":
            // "18°C~28°C" when the unit is "°C".
            assertEquals("18" + c + "~28" + c, ((TextView) main.findViewById(R.id.status_weather_temp_tv)).getText().toString());

            // The band took the weather; an hour later the location starts again for the next.
            ShadowLocationManager location = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
            // Empty right after the weather shows that the location request was removed once the
            // weather came.
            assertTrue(location.getLocationUpdateListeners().isEmpty());
            // Advancing the main looper one hour runs the scheduled restart, which adds exactly
            // one listener.
            ShadowLooper.idleMainLooper(1, TimeUnit.HOURS);
            assertEquals(1, location.getLocationUpdateListeners().size());
        } finally {
            server.stop();
            // Disconnects and waits, so the singleton manager starts the next test unconnected.
            NpBleManager.getInstance().disConnectDevice();
            TestSupport.waitUntil("the band to disconnect", () -> !NpBleManager.getInstance().isConn());
        }
    }

    /** Weather that comes while the band syncs is not written; the hourly restart still comes. */
    @Test
    public void weatherDuringASyncKeepsTheHourlyRestart() {
        StubServer server = TestSupport.startServer();
        try {
            Application app = RuntimeEnvironment.getApplication();
            BandStub band = TestSupport.connectBand();
            // 03 00 unanswered: the sync goes on.
            TestSupport.waitUntil("the function list request", () -> band.getWrittenHex().contains("0300"));
            fixInShenzhen(app);
            TestSupport.waitUntil("the weather", () -> SharedPrefereceWeather.read() != null);
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            // The sync is still on because the function list was never answered, so the weather
            // arrived during it.
            assertTrue(NpBleManager.getInstance().isSyncHistoryData());
            ShadowLooper.idleMainLooper(1, TimeUnit.HOURS);
            // One listener after an hour shows the restart is scheduled even though the weather
            // was not written.
            assertEquals(1, shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                    .getLocationUpdateListeners().size());
        } finally {
            server.stop();
            NpBleManager.getInstance().disConnectDevice();
            TestSupport.waitUntil("the band to disconnect", () -> !NpBleManager.getInstance().isConn());
        }
    }

    /** A weather answer without temperature or days is asked for again three times, then no more. */
    @Test
    public void incompleteWeatherIsAskedForThreeTimesMore() throws Exception {
        AtomicInteger asked = new AtomicInteger();
        // Port 0 lets the system choose a free port, which is read back below through
        // getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/weather", exchange -> {
            asked.incrementAndGet();
            // A success code with an empty recentData list, which is the incomplete answer.
            byte[] body = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"recentData\":[]}}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // Points the app at this server instead of the stub server.
            NetManager.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort());
            // Starts location directly, since this test has no band or main screen to do it.
            GpsLocationHelper.getInstance().startLocation(true);
            fixInShenzhen(RuntimeEnvironment.getApplication());
            // The first request plus three more: 1 + 3 = 4.
            TestSupport.waitUntil("the weather asked for", () -> asked.get() >= 4);
            // After a further 500 ms the count must still be 4, so no fifth request followed.
            TestSupport.settle(500);
            assertEquals(4, asked.get());
        } finally {
            server.stop(0);
        }
    }

    /** The phone's GPS reports a point in Shenzhen. */
    private static void fixInShenzhen(Application app) {
        // A complete, current GPS fix; the shadow geocoder ignores the coordinates, so any point
        // would give the same city.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.54);
        fix.setLongitude(113.95);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // Hands the fix to the location listeners registered on the shadow LocationManager.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }
}
