/*
 * One Robolectric test starts CountryActivity for a result from a plain caller activity. It waits
 * for the list to fill from the server's reply, clicks the second row, and checks that the screen
 * finishes with RESULT_OK and the clicked CountryBean in the "data" extra. The server is stopped
 * in a finally block so a failed assertion does not leave it running.
 */
package com.draletix.tech.wfit.activity.user.country;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.netModule.entity.baseBean.CountryBean;
import com.draletix.tech.wfit.testsupport.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import serverstub.StubServer;

/**
 * The country list screen: opened for a result by another screen, filled from the server
 * stand-in (China, Germany, Japan, United Kingdom, United States), a tapped row goes back.
 */
@RunWith(RobolectricTestRunner.class)
public class CountryListJobTest {

    @Test
    public void tappedCountryGoesBackToTheCaller() {
        StubServer server = TestSupport.startServer();
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            // The caller only records the started request, and CountryActivity is then built from
            // that same intent so it runs as if launched for a result.
            caller.startActivityForResult(new Intent(caller, CountryActivity.class), 7);
            ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
            CountryActivity country = Robolectric.buildActivity(CountryActivity.class, started.intent).setup().get();

            ListView list = country.findViewById(R.id.country_listView);
            // The list fills after a network reply, so the test polls until the adapter holds five
            // entries.
            TestSupport.waitUntil("the countries", () -> list.getAdapter().getCount() == 5);
            // Robolectric does not lay out list rows by itself; populateItems creates the child
            // views that getChildAt reads.
            shadowOf(list).populateItems();
            assertEquals("Germany", ((TextView) list.getChildAt(1).findViewById(R.id.country_name)).getText().toString());

            // The click uses row 1's view, position and id, as a real tap would.
            list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
            assertTrue(country.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(country).getResultCode());
            CountryBean chosen = (CountryBean) shadowOf(country).getResultIntent().getSerializableExtra("data");
            assertEquals("Germany", chosen.getEn());
            // Both the English and the Chinese names of the chosen country come back in the
            // result.
            assertEquals("\u5fb7\u56fd", chosen.getZh());
        } finally {
            server.stop();
        }
    }
}
