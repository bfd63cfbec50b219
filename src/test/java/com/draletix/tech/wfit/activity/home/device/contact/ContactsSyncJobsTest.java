/*
 * Sends phone contacts to the band. A fake contacts provider serves two rows. The list screen
 * loads them, the user chooses one and confirms, and each chosen contact goes out as a name frame
 * and a number frame. A back press during the transfer asks first and stops the sync only when
 * confirmed. The last test drives DevContactsUtils step by step through withNext, with no screen
 * involved, and records its callbacks in order. NpBleManager.isSynContactsIng is the shared flag
 * that each test expects to be false once the transfer has stopped or finished.
 */
package com.draletix.tech.wfit.activity.home.device.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chezi008.libcontacts.bean.ContactBean;
import com.chezi008.libcontacts.widget.ContactView;
import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.activity.home.device.WristbandSettingActivity;
import com.draletix.tech.wfit.bleMoudle.NpBleManager;
import com.draletix.tech.wfit.bleMoudle.contactsTransport.DevContactsTransportCallback;
import com.draletix.tech.wfit.bleMoudle.contactsTransport.DevContactsUtils;
import com.draletix.tech.wfit.testsupport.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import bandstub.BandStub;

/** A contact chosen on the phone goes to the band as a name frame and a number frame. */
@RunWith(RobolectricTestRunner.class)
public class ContactsSyncJobsTest {

    /** The phone's contacts as the contacts provider gives them to the Phone query: id, name, number. */
    public static class Contacts extends ContentProvider {
        /**
         * Each row is id, display name and number.
         */
        private static final String[][] ROWS = {{"1", "Ann", "123"}, {"2", "Bob", "456 78"}};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The four columns written below must be in the projection. indexOf would give -1
            // otherwise and the assignment would throw.
            List<String> columns = Arrays.asList(projection);
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : ROWS) {
                Object[] values = new Object[projection.length];
                // Every column starts with the row id. The known columns are then overwritten, so
                // any other requested column still gets a non-null value.
                Arrays.fill(values, row[0]);
                values[columns.indexOf(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)] = row[1];
                // The sort key is the display name.
                values[columns.indexOf(ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY)] = row[1];
                values[columns.indexOf(ContactsContract.CommonDataKinds.Phone.NUMBER)] = row[2];
                values[columns.indexOf(ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI)] = null;
                cursor.addRow(values);
            }
            return cursor;
        }

        /**
         * onCreate returns true so the provider registers. Writes are accepted and ignored,
         * because the screens only query.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Back during a transfer asks whether to stop; once stopped, the title bar's back closes the screen. */
    @Test
    public void stopATransferAndLeave() {
        TestSupport.readyBand();
        // Registered under the contacts authority, so the screen's queries reach the fake
        // provider.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        ContactsListActivity screen = Robolectric.buildActivity(ContactsListActivity.class).setup().get();
        ContactView contacts = screen.findViewById(R.id.contactView);
        TestSupport.waitUntil("the phone's contacts", () -> contacts.getAdapter() != null && contacts.getAdapter().getCount() == 2);
        // Chooses row 0, Ann.
        contacts.performItemClick(contacts.getAdapter().getView(0, null, contacts), 0, 0);
        // The title bar's confirm button opens a dialog. Confirming in that dialog is what starts
        // the transfer.
        assertTrue(clickText(screen.getWindow().getDecorView(), screen.getString(R.string.sure)));
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.confirm)));

        // A full down and up pair is needed for the activity to treat this as a back press.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Back must not close the screen while the sync runs; it only opens the stop question.
        assertFalse(screen.isFinishing());
        // Confirming the stop question must clear the sync flag before the screen can be left.
        assertTrue(clickText(shownText(screen.getString(R.string.sure_stop_sync_contacts)).getWindow().getDecorView(), screen.getString(R.string.confirm)));
        assertFalse(NpBleManager.getInstance().isSynContactsIng());
        // The title bar's back image, its first child.
        ((ViewGroup) screen.findViewById(R.id.titleBar)).getChildAt(0).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void chosenContactSentToBand() {
        BandStub band = TestSupport.readyBand();
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // Only this test grants the contacts permission, before the hub is built. The hub item is
        // checked to be visible with the permission granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        WristbandSettingActivity hub = Robolectric.buildActivity(WristbandSettingActivity.class).setup().get();
        View item = hub.findViewById(R.id.wristband_sync_contacts_view);
        assertEquals(View.VISIBLE, item.getVisibility());
        item.performClick();
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(ContactsListActivity.class.getName(), next.getComponent().getClassName());

        ContactsListActivity screen = Robolectric.buildActivity(ContactsListActivity.class, next).setup().get();
        ContactView contacts = screen.findViewById(R.id.contactView);
        TestSupport.waitUntil("the phone's contacts", () -> contacts.getAdapter() != null && contacts.getAdapter().getCount() == 2);
        contacts.performItemClick(contacts.getAdapter().getView(0, null, contacts), 0, 0);
        // Clearing the log after the item click means only the transfer's frames remain.
        band.clearWritten();
        // The title bar's "OK", then "OK" in the confirm dialog.
        assertTrue(clickText(screen.getWindow().getDecorView(), screen.getString(R.string.sure)));
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.confirm)));

        // Polls until a dialog showing the success text is up, so the frames below are complete.
        TestSupport.waitUntil("the sync to finish", () -> shownText(screen.getString(R.string.sync_success)) != null);
        // The two frames differ in the fourth byte, 00 for the name and 01 for the number. Each
        // carries Ann's name or number bytes, padded to 20 bytes.
        assertEquals(Arrays.asList(pad("6600000000" + "416E6E"), pad("6600000100" + "313233")), band.getWrittenHex());
        assertFalse(NpBleManager.getInstance().isSynContactsIng());
    }

    /** Steps told by withNext: a failed one below 51 contacts resends the first; the end lets a new transfer start. */
    @Test
    public void stepsResendAndEndTheTransfer() {
        NpBleManager manager = NpBleManager.getInstance();
        // Drops any link left by an earlier test, so no band is connected while this test calls
        // the steps by hand.
        if (manager.isConn()) {
            manager.disConnectDevice();
            TestSupport.waitUntil("the link to drop", () -> !manager.isConn());
        }
        final List<String> events = new ArrayList<>();
        DevContactsUtils transfer = DevContactsUtils.getInstance();
        transfer.setTransportCallback(new DevContactsTransportCallback() {
            @Override public void onReady() { events.add("ready"); }
            @Override public void onProgress(int index) { events.add(String.valueOf(index)); }
            @Override public void onFinish() { events.add("end"); }
        });
        transfer.setContactBeanList(Arrays.asList(contact("Ann", "123"), contact("Bob", "456")));
        // The list records the callbacks of both runs in order. The second start() is only
        // honoured after the first run ends, and it starts again from "0".
        transfer.start();
        transfer.withNext(false);
        transfer.withNext(true);
        transfer.withNext(true);
        transfer.withNext(true);
        transfer.start();
        transfer.withNext(true);
        transfer.withNext(true);
        assertEquals(Arrays.asList("0", "ready", "0", "1", "end", "0", "ready", "1", "end"), events);
        assertFalse(manager.isSynContactsIng());
    }

    private static ContactBean contact(String name, String phone) {
        ContactBean contact = new ContactBean();
        contact.setName(name);
        contact.setPhone(phone);
        return contact;
    }

    /** A 20-byte frame: the hex given, then zeros. */
    private static String pad(String hex) {
        StringBuilder builder = new StringBuilder(hex);
        while (builder.length() < 40) builder.append('0');
        return builder.toString();
    }

    private static Dialog shownText(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Picks the first dialog that is still showing and contains the text. Null is used as
            // "not yet" by waitUntil.
            if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null) return dialog;
        }
        return null;
    }

    private static boolean clickText(View root, String text) {
        View view = find(root, text);
        assertNotNull("no view with text " + text, view);
        // Returns whether a click listener ran, so callers can assert that the tap did something.
        return view.performClick();
    }

    private static View find(View view, String text) {
        // Only visible TextViews count. The search is depth first and returns the first match, so
        // if the same text appears twice, the earlier one in view order wins.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
