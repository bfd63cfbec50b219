/*
 * Drives the sport history flow against real saved rows: it saves three uid "0" sessions over two
 * days, opens the training screen, and reaches the history list through the title bar's right-hand
 * image. It then expands a day, checks a session's figures, replays it on the map screen and
 * deletes another through the swipe menu and its confirm dialog. Each step reads rows from the
 * live RecyclerView after forcing a layout, so expansion and deletion are checked against what the
 * adapter binds. The stored rows are checked as well.
 */
package com.draletix.tech.wfit.activity.history.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.activity.home.health.train.TrainActivity;
import com.draletix.tech.wfit.database.train.TrainDataTable;
import com.draletix.tech.wfit.database.train.TrainServiceImpl;
import com.draletix.tech.wfit.testsupport.TestSupport;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * The sport history list (from the training screen's title), the route replay of a session
 * and its delete.
 */
@RunWith(RobolectricTestRunner.class)
public class SportHistoryJobsTest {

    private static final String ROUTE = "[{\"latitude\":22.54,\"longitude\":113.95},{\"latitude\":22.541,\"longitude\":113.95}]";

    @Test
    public void sessionsListedByDayReplayedAndDeleted() throws Exception {
        // Clears every uid "0" session left by earlier runs, so the counts below see only the
        // three saved here.
        for (TrainDataTable row : TrainServiceImpl.getInstance().getAllData("0")) {
            TrainServiceImpl.getInstance().deleteData(row.getDataId());
        }
        // Two sessions on 05-06 and one on 05-05 give two day groups; the 18:30 session has an
        // empty route.
        save("2024-05-05 07:00:00", 300, ROUTE);
        save("2024-05-06 08:00:00", 1000, ROUTE);
        save("2024-05-06 18:30:00", 2000, "[]");

        Activity train = open(new Intent(RuntimeEnvironment.getApplication(), TrainActivity.class));
        titleRightImage((ViewGroup) train.findViewById(R.id.titleBar)).performClick();
        Activity history = open(shadowOf(train).getNextStartedActivity());
        RecyclerView list = history.findViewById(R.id.swipeRecyclerView);
        // Collapsed, the list holds one row per day, newest day first.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("2024-05-06", text(row(list, 0), R.id.train_item_parent_date_tv));
        assertEquals("2024-05-05", text(row(list, 1), R.id.train_item_parent_date_tv));

        // Expanding 05-06 inserts its two sessions under it, latest first: day 05-06, 18:30,
        // 08:00, day 05-05, so four rows.
        tap(row(list, 0), R.id.train_item_parent_date_tv);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(" 18:30", text(row(list, 1), R.id.item_train_history_child_date_txtView));
        View morning = row(list, 2);
        assertEquals(" 08:00", text(morning, R.id.item_train_history_child_date_txtView));
        assertEquals("1000", text(morning, R.id.item_train_history_child_step_value_txtView));
        // The 1000-step session was stored with distance 1000 * 3 / 4 = 750, and the list shows it
        // as 0.75.
        assertEquals("0.75", text(morning, R.id.item_train_history_child_distance_value_txtView));
        // The stored sport time "600" shows as 00:10:00, which is ten minutes.
        assertEquals("00:10:00", text(morning, R.id.item_train_history_child_time_value_txtView));

        // Replay: the session's figures and route.
        tap(morning, R.id.item_train_history_child_date_txtView);
        Intent replay = shadowOf(history).getNextStartedActivity();
        // The replay intent carries the session's stored route JSON unchanged under "latLngList".
        assertEquals(ROUTE, replay.getStringExtra("latLngList"));
        Activity map = open(replay);
        assertEquals("1000", text(map, R.id.train_history_map_step_value_txtView));
        // On the map the same 750 shows as a whole number with unit "m", and the calorie count is
        // 1000 / 20 = 50.
        assertEquals("750", text(map, R.id.train_history_map_distance_value_txtView));
        assertEquals("m", TestSupport.unitOf(map, R.id.train_history_map_distance_value_txtView));
        assertEquals("50", text(map, R.id.train_history_map_calorie_value_txtView));

        // Swipe the evening session, Delete, Confirm.
        SwipeMenuLayout evening = (SwipeMenuLayout) row(list, 1);
        // The menu is opened first so that its Delete item is laid out and can be found by its
        // text.
        evening.smoothOpenRightMenu();
        ((View) findText(evening, history.getString(R.string.delete_text)).getParent()).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        findText(confirm.getWindow().getDecorView(), history.getString(R.string.confirm)).performClick();
        // Lets the delete and the list refresh run before the database and adapter are read.
        TestSupport.settle(100);
        List<TrainDataTable> left = TrainServiceImpl.getInstance().getAllDataByDesc("0");
        assertEquals(2, left.size());
        assertEquals("2024-05-06 08:00:00", left.get(0).getDate());
        // With 18:30 gone, the expanded day keeps one child: day 05-06, 08:00, day 05-05.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(" 08:00", text(row(list, 1), R.id.item_train_history_child_date_txtView));
        assertFalse("a dialog still covers the list", ShadowDialog.getLatestDialog().isShowing());
    }

    /** A session as the training screen saves it. */
    private static void save(String date, int step, String route) throws Exception {
        // Fields mirror a training-screen save; distance and calorie are derived from steps with
        // integer division, so 300 steps store 225 and 15.
        TrainDataTable row = new TrainDataTable();
        row.setUid("0");
        // The timestamp is in seconds, parsed in the JVM's default time zone.
        row.setTimestamp(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime() / 1000);
        row.setDate(date);
        row.setSportTime("600");
        // The date string plus "_0" keeps the data ids of the three sessions distinct, which
        // deleteData relies on.
        row.setDataId(date + "_0");
        row.setHeart("0");
        row.setTrainType("0");
        row.setDataType("0");
        row.setStep(step);
        row.setDistance(step * 3 / 4);
        row.setCalorie(step / 20);
        row.setLocations(route);
        TrainServiceImpl.getInstance().saveData(row);
    }

    /**
     * Fails the test when the previous click started no activity. Otherwise it builds and runs the
     * activity named by the intent's component, passing the intent along.
     */
    private static Activity open(Intent intent) {
        assertNotNull("no screen started", intent);
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            TestSupport.settle(100);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The row view at an adapter position, after the list has been laid out. */
    private static View row(RecyclerView list, int position) {
        // A RecyclerView binds holders only during layout, so it is measured and laid out at 720
        // by 1280 each call. Otherwise findViewHolderForAdapterPosition would find no holder for a
        // new or changed row.
        TestSupport.settle(50);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** Taps the row where the view with this id is: the nearest view up from it that takes taps. */
    private static void tap(View row, int id) {
        View view = row.findViewById(id);
        // Rows put the click listener on a container, not on the text, so the walk climbs until a
        // view has one. It assumes some ancestor in the row has a listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View titleRightImage(ViewGroup titleBar) {
        for (int i = 0; i < titleBar.getChildCount(); i++) {
            View child = titleBar.getChildAt(i);
            // Picks the first visible ImageView pinned to the parent's right edge. The cast
            // assumes the title bar is a RelativeLayout.
            if (child instanceof ImageView && child.getVisibility() == View.VISIBLE
                    && ((RelativeLayout.LayoutParams) child.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_RIGHT) != 0) {
                return child;
            }
        }
        throw new AssertionError("no title image on the right");
    }

    private static String text(Object root, int id) {
        View view = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private static View findText(View view, String text) {
        // contentEquals compares against any CharSequence, so styled text still matches; the
        // search is depth-first and returns the first match in child order.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
