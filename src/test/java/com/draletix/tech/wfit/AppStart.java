/*
 * Walks the app's first start screen by screen, printing what each one shows and saving a PNG of
 * it rather than asserting. After the stub server starts, the launcher activity opens. A simulated
 * 1800 ms lets the splash start the next activity, which is built by hand. The agreement is
 * accepted, the permission result is delivered, the update dialog is cancelled and each bottom tab
 * is clicked. The show method numbers every capture through the shared count, combining texts for
 * the printed strings and draw for the picture. click searches a window for a label and presses
 * it.
 */
package com.draletix.tech.wfit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draletix.tech.wfit.testsupport.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import serverstub.StubServer;

/**
 * Starts the app as a user does: the launcher activity the manifest names, the splash, the
 * agreement (Agree), the permission request (allowed), then the device, health and mine tabs.
 * Prints what each screen shows and draws it to <build dir>/screens/*.png.
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /** The build dir (target/ unless -Dbuild.dir says otherwise): test-classes' parent. */
    private final File screens = new File(new File(AppStart.class.getClassLoader()
            .getResource("robolectric.properties").getPath()).getParentFile().getParentFile(), "screens");
    /**
     * Incremented by each show, so names sort in visit order: 1-splash, 2-agreement,
     * 2-agreement-dialog, 3-update, then 4 to 6 for the tabs.
     */
    private int count = 0;

    @Test
    public void start() throws Exception {
        // Stopped in the finally block so a failing step does not leave the server running for
        // later tests.
        StubServer server = TestSupport.startServer();
        try {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("application: " + app.getClass().getName());
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // open resolves the intent's component class itself, so the launcher chosen by the
            // manifest is used without naming it here.
            Activity welcome = open(launch);
            show("splash", welcome, null);

            // Advances the main looper's clock 1800 ms so the splash's delayed work runs; the next
            // line depends on it having started an activity.
            ShadowLooper.idleMainLooper(1800, TimeUnit.MILLISECONDS);
            // Robolectric only records the started intent; open turns it into a live activity.
            Activity main = open(shadowOf(welcome).getNextStartedActivity());
            // At this point the latest dialog is the one the main screen showed during setup.
            Dialog agreement = ShadowDialog.getLatestDialog();
            show("agreement", main, agreement);
            // Every TextView in the dialog whose text equals the Agree label exactly is clicked.
            click(agreement.getWindow().getDecorView(), app.getString(R.string.agree));

            String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
            System.out.println("permissions asked: " + String.join(", ", asked));
            // Granting in the shadow application makes later permission checks succeed. The
            // callback is then invoked by hand, because Robolectric does not answer the request
            // itself.
            shadowOf(app).grantPermissions(asked);
            int[] granted = new int[asked.length];
            // Every permission is reported granted, one entry for each permission asked.
            for (int i = 0; i < asked.length; i++) granted[i] = PackageManager.PERMISSION_GRANTED;
            main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode, asked, granted);

            // Waits until a dialog other than the agreement has become the latest, meaning the
            // update check has answered.
            TestSupport.waitUntil("the update check", () -> ShadowDialog.getLatestDialog() != agreement);
            Dialog update = ShadowDialog.getLatestDialog();
            show("update", main, update);
            // Cancel uses the platform's string, so it matches whatever locale the run uses.
            click(update.getWindow().getDecorView(), app.getString(android.R.string.cancel));

            // tabs and names are parallel arrays indexed together.
            int[] tabs = {R.id.main_nav_device, R.id.main_nav_health, R.id.main_nav_mine};
            String[] names = {"device", "health", "mine"};
            for (int i = 0; i < tabs.length; i++) {
                main.findViewById(tabs[i]).performClick();
                TestSupport.settle(300);
                show(names[i], main, null);
            }
        } finally {
            server.stop();
        }
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // asSubclass throws ClassCastException if the component is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the activity through create, start and resume and makes it visible. That
        // gives its views a size before draw creates a bitmap.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        TestSupport.settle(200);
        return activity;
    }

    /** Prints the activity (and dialog) with their visible texts and writes a PNG of each window. */
    private void show(String name, Activity activity, Dialog dialog) throws IOException {
        // Incremented before use, so numbering starts at 1.
        count++;
        System.out.println("== " + count + " " + name + ": " + activity.getClass().getName());
        System.out.println("   " + texts(activity.getWindow().getDecorView()));
        // The dialog gets its own picture because it lives in a separate window from the
        // activity's decor view.
        draw(activity.getWindow().getDecorView(), count + "-" + name);
        if (dialog != null) {
            System.out.println("   dialog: " + texts(dialog.getWindow().getDecorView()));
            draw(dialog.getWindow().getDecorView(), count + "-" + name + "-dialog");
        }
    }

    private static List<String> texts(View view) {
        List<String> list = new ArrayList<>();
        // A hidden view hides its whole subtree, so the recursion stops here.
        if (!view.isShown()) return list;
        // Empty texts and views clipped out of sight are skipped. Newlines become spaces so each
        // screen prints on one line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0
                && view.getGlobalVisibleRect(new Rect())) {
            list.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        // Children are visited in order, giving a depth-first list in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                list.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return list;
    }

    private void draw(View view, String name) throws IOException {
        // createBitmap throws on a zero width or height, so the view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Called on each save; it does nothing once the folder exists, and a file with the same
        // name is overwritten.
        screens.mkdirs();
        File file = new File(screens, name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + file);
    }

    private static void click(View root, String text) {
        // An exact match, so a longer label that starts the same way is not clicked. The search
        // continues after a match, so duplicates are all clicked.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
            TestSupport.settle(200);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                click(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }
}
