/*
 * Drives the watch-face screens against a stub band and a stub server and checks the frames the
 * band receives. The first test opens the dial list and waits for the server's dials and the
 * band's reply to the 62 05 query. It then taps a row and checks three things: the 02 05 frame,
 * the stored index and the moved mark. The second test goes from the list's custom item to the
 * custom screen, checks the 69 frames for style and date, then feeds a camera photo and counts the
 * 68 image packets. The helpers lay out the RecyclerView so that row views exist before they are
 * read.
 */
package com.draletix.tech.wfit.activity.home.device.dial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceDeviceOtherInfo;
import com.draletix.tech.wfit.testsupport.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import bandstub.BandStub;
import npble.nopointer.util.BleUtil;
import serverstub.StubServer;

/** A watch face from the server's list and a custom watch face. */
@RunWith(RobolectricTestRunner.class)
public class DialSelectAndCustomDialJobsTest {

    /** The band's dial is marked; tapping another row sends it (02 05 idx) and keeps it. */
    @Test
    public void dialChosenFromServerList() {
        BandStub band = TestSupport.readyBand();
        StubServer server = TestSupport.startServer();
        try {
            // The stub's reply to any 62 05 write is set before the screen is built, so it is
            // ready when the screen's query arrives.
            band.answer("6205", BleUtil.hexStr2Byte("E205010300"));
            DeviceDialSelectActivity screen = Robolectric.buildActivity(DeviceDialSelectActivity.class).setup().get();
            final RecyclerView list = screen.findViewById(R.id.swipeMenuRecyclerView);
            // The editable skin of the server's three is left out.
            TestSupport.waitUntil("the server's dials", () -> list.getAdapter().getItemCount() == 2);
            // The check lays the list out again on each poll, so it sees the adapter's current
            // state.
            TestSupport.waitUntil("the band's dial marked", () -> marked(list, 1) && !marked(list, 0));
            assertTrue(band.getWrittenHex().contains("6205"));

            // Cleared so the search below sees only writes caused by the tap.
            band.clearWritten();
            row(list, 0).performClick();
            // Index 0 of the tapped row follows 02 05, so the frame starts 020500; the bytes after
            // that are not checked.
            TestSupport.waitUntil("02 05 00 written", () -> band.getWrittenHex().stream().anyMatch(h -> h.startsWith("020500")));
            // The chosen index is also kept in preferences, not only sent.
            assertEquals(0, SharedPrefereceDeviceOtherInfo.read().getLastSelectDialIndex());
            assertTrue(marked(list, 0));
            assertFalse(marked(list, 1));
        } finally {
            // Stopped in finally, so a failed assertion does not leave the stub server running for
            // later tests.
            server.stop();
        }
    }

    /**
     * Style and date switch go out as 69 style date; a photo goes out as 68 packets with
     * progress, then 69 again. Drawn with native graphics, as the README start is.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void customDialStyleAndImage() {
        BandStub band = TestSupport.readyBand();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        DeviceDialSelectActivity list = Robolectric.buildActivity(DeviceDialSelectActivity.class).setup().get();
        View edit = list.findViewById(R.id.device_custom_edit_item);
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.performClick();
        // The click only records the intent; the custom screen is then built from that same
        // intent, so it gets the extras the list put on it.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(CustomDeviceDialActivity.class.getName(), next.getComponent().getClassName());

        CustomDeviceDialActivity screen = Robolectric.buildActivity(CustomDeviceDialActivity.class, next).setup().get();
        band.clearWritten();
        screen.findViewById(R.id.show_date_switchBtn_view).performClick();
        screen.findViewById(R.id.dial_style_point).performClick();
        TestSupport.waitUntil("69 frames", () -> band.getWrittenHex().contains("690101"));
        // The date switch was clicked first, so the first frame is 690001 (style 0, date on); the
        // style point then gives 690101.
        assertEquals("690001", band.getWrittenHex().get(0));

        band.clearWritten();
        screen.findViewById(R.id.choice_image_item).performClick();
        // Picks the camera entry of the chooser dialog by its visible text.
        clickText(ShadowDialog.getLatestDialog(), screen.getString(R.string.camera));
        Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // The bitmap goes back under the "data" extra, the key that ACTION_IMAGE_CAPTURE uses for
        // its thumbnail.
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", photo));

        // The latest dialog after the result is the transfer progress dialog.
        final Dialog progress = ShadowDialog.getLatestDialog();
        final TextView percent = progress.findViewById(R.id.transport_image_progress_txtView);
        assertTrue(progress.isShowing());
        // Polls for up to 60 s, letting queued work run 50 ms at a time, until the transfer closes
        // the dialog.
        long end = System.currentTimeMillis() + 60000;
        while (progress.isShowing() && System.currentTimeMillis() < end) {
            TestSupport.settle(50);
        }
        assertFalse(progress.isShowing());
        assertEquals("100%", percent.getText().toString());
        // 240 x 240 pixels, 2 bytes each, 16 bytes a packet: 7200 packets.
        List<String> written = band.getWrittenHex();
        // The one write beyond the 7200 packets is the 69 frame that follows the image.
        assertEquals(7201, written.size());
        // Red in RGB 5-6-5 is F8 00.
        assertEquals("68000010F800F800", written.get(0).substring(0, 16));
        // 1C1F in hex is 7199, the zero-based index of the last of 7200 packets, matching 0000 in
        // the first packet's header.
        assertEquals("681C1F10", written.get(7199).substring(0, 8));
        assertEquals("690101", written.get(7200));
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so the
     * list is measured and laid out at 1080 x 1920 first.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A row counts as marked when its choice indicator is visible.
     */
    private static boolean marked(RecyclerView list, int position) {
        return row(list, position).findViewById(R.id.device_style_ui_choice).getVisibility() == View.VISIBLE;
    }

    /**
     * Fails with the missing text in the message when no view under the dialog's decor view shows
     * it.
     */
    private static void clickText(Dialog dialog, String text) {
        assertTrue("no view with text " + text, TestSupport.clickText(dialog.getWindow().getDecorView(), text));
    }
}
