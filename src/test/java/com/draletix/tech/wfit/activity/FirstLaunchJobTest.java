/*
 * Checks the first launch end to end in one test, asserting at each step. The splash hands off to
 * the main screen after a simulated 1800 ms. The main screen's agreement dialog opens the privacy
 * page from its link and stores nothing until Agree. Agree closes the dialog, stores the agreement
 * and requests three permissions, and the bottom tabs then switch pager pages. A second main
 * screen built afterwards reads the stored agreement and shows no new agreement dialog. textView
 * finds the views to press by the start of their text.
 */
package com.draletix.tech.wfit.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.base.WebActivity;
import com.draletix.tech.wfit.sharedpreferences.SharePreferenceAgreeUse;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceUser;
import com.draletix.tech.wfit.testsupport.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import npBase.BaseCommon.widget.YCViewPager;
import npwidget.nopointer.dialog.UseProtocolAuthDialog;
import serverstub.StubServer;

/**
 * First launch: splash, agreement, permissions, the three tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstLaunchJobTest {

    @Test
    public void firstLaunchAsksAgreementThenPermissionsAndOpensTheTabs() {
        StubServer server = TestSupport.startServer();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // The manifest's launcher must be WelcomeActivity.
            assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
            WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
            // Simulated time; the splash hands off only after this much has passed on the main
            // looper.
            ShadowLooper.idleMainLooper(1800, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(welcome).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            // The splash finishes itself, so Back cannot return to it.
            assertTrue(welcome.isFinishing());
            assertEquals("0", SharedPrefereceUser.read().getUid());

            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            Dialog agreement = ShadowDialog.getLatestDialog();
            // The latest dialog must be the agreement dialog type and still showing.
            assertTrue(agreement instanceof UseProtocolAuthDialog && agreement.isShowing());
            // The privacy link opens its page with its title.
            TextView message = textView(agreement.getWindow().getDecorView(), app.getString(R.string.i_have_read_and_agreed));
            // The cast assumes the message carries spans; plain text would throw
            // ClassCastException here.
            Spanned text = (Spanned) message.getText();
            for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
                // Only the span whose covered text contains the privacy label is clicked, so any
                // other link in the message stays untouched.
                if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().contains(app.getString(R.string.use_protocol_auth_message1))) {
                    span.onClick(message);
                }
            }
            // The main activity records the web page intent because the span was clicked inside
            // its dialog.
            Intent web = shadowOf(main).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            assertEquals("http://app.vendor.example/index.php/home/common/privacy2.html", web.getStringExtra("url"));
            assertEquals(app.getString(R.string.use_protocol_auth_message1), web.getStringExtra("title"));
            // Opening the privacy page must not count as agreeing.
            assertNull(SharePreferenceAgreeUse.read());

            // A prefix match; if the Agree view were missing, textView returns null and this
            // throws.
            textView(agreement.getWindow().getDecorView(), app.getString(R.string.agree)).performClick();
            assertFalse(agreement.isShowing());
            assertTrue(SharePreferenceAgreeUse.read().isAgree());
            // assertArrayEquals also checks the order in which the three permissions are asked.
            assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_CONTACTS}, shadowOf(main).getLastRequestedPermission().requestedPermissions);
            // The update check after Agree answers (the stand-in offers a newer version).
            TestSupport.waitUntil("the update check", () -> ShadowDialog.getLatestDialog() != agreement);

            // The pager pages are device 0, health 1 and mine 2. The health selector shows only on
            // the health page.
            YCViewPager pager = main.findViewById(R.id.main_viewPage);
            View healthSelect = main.findViewById(R.id.health_select_rl);
            main.findViewById(R.id.main_nav_health).performClick();
            assertEquals(1, pager.getCurrentItem());
            assertEquals(View.VISIBLE, healthSelect.getVisibility());
            main.findViewById(R.id.main_nav_mine).performClick();
            assertEquals(2, pager.getCurrentItem());
            // Leaving the health page hides its selector completely, not just invisibly.
            assertEquals(View.GONE, healthSelect.getVisibility());
            main.findViewById(R.id.main_nav_device).performClick();
            // Back on the device page; only the page index is checked here.
            assertEquals(0, pager.getCurrentItem());

            // The next launch asks no agreement, only the permissions.
            int shown = ShadowDialog.getShownDialogs().size();
            // Built without the launch intent; the agreement stored earlier is what lets it skip
            // the dialog.
            MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The permission request happens on every launch, not only the first.
            assertEquals(3, shadowOf(again).getLastRequestedPermission().requestedPermissions.length);
            // Counting dialogs first lets the wait detect the update dialog as a new entry.
            TestSupport.waitUntil("the update check", () -> ShadowDialog.getShownDialogs().size() > shown);
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // Every dialog shown in the test is either the first agreement or not an agreement
                // dialog, so the second launch showed none.
                assertTrue(dialog == agreement || !(dialog instanceof UseProtocolAuthDialog));
            }
        } finally {
            // Stopped even when an assertion fails, so the next test can start its own server.
            server.stop();
        }
    }

    /** The first TextView under root whose text starts with part. */
    static TextView textView(View root, String part) {
        // startsWith lets a long message be found by its opening phrase. A parent is tested before
        // its children, so the first match in depth-first order wins.
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(part)) {
            return (TextView) root;
        }
        // Children are searched in order, and the first non-null result returns at once.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) root).getChildAt(i), part);
                if (found != null) return found;
            }
        }
        // Null when nothing matches; callers dereference it directly, so a missing view fails
        // right where it is used.
        return null;
    }
}
