/*
 * Shows the current user's training records grouped by day, newest day first, in an expandable
 * list with swipe-to-delete. loadData reads every record from TrainServiceImpl and groups them by
 * day. It builds one TrainHistoryBean per day into mDataList, the list handed to the adapter. The
 * adapter's flat positions are turned into group and child indexes into mDataList. Tapping a day
 * header expands or collapses it, tapping a record opens TrainHistoryMapActivity, and swiping a
 * record offers a confirmed delete. initView creates the adapter and mDataList before calling
 * loadData, which needs both.
 */
package com.draletix.tech.wfit.activity.history.sport;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.google.gson.Gson;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.activity.history.sport.adapter.ExpandedAdapter;
import com.draletix.tech.wfit.activity.history.sport.adapter.TrainHistoryBean;
import com.draletix.tech.wfit.base.TitleActivity;
import com.draletix.tech.wfit.database.train.TrainDataTable;
import com.draletix.tech.wfit.database.train.TrainServiceImpl;
import com.draletix.tech.wfit.utils.UserUtil;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import npBase.BaseCommon.util.common.DateTimeUtils;
import npBase.BaseCommon.util.log.LogUtil;

public class SportHistoryActivity extends TitleActivity {

    @BindView(R.id.swipeRecyclerView)
    SwipeRecyclerView swipeRecyclerView;
    private ExpandedAdapter mAdapter;
    /**
     * Day groups in display order; it is passed to the adapter in initView, and the adapter's
     * parent and child indexes are used directly as indexes into it and into each group's record
     * list.
     */
    private List<TrainHistoryBean> mDataList;
    /**
     * Distinct day keys sorted newest first; filled only by loadData.
     */
    List<String> allDateList = new ArrayList<>();


    @Override
    protected int loadLayout() {
        return R.layout.activity_hisroty_sport_layout;
    }


    @Override
    protected void initView() {
        super.initView();
        titleBar.setTitle(R.string.train_count_title);
        swipeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Divider in the divider colour, as wide as the screen and 1dp thick.
        swipeRecyclerView.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(this, R.color.divider_color), QMUIDisplayHelper.getScreenWidth(this), QMUIDisplayHelper.dp2px(this, 1)));
        // 为RecyclerView设置侧滑菜单。
        swipeRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        swipeRecyclerView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                // Only child rows, each one record, can be deleted; a menu click on a header row
                // does nothing. The flat adapter position is split into the group index and the
                // record's index within that group.
                if (!mAdapter.isParentItem(adapterPosition)) {
                    int parentAdapterPosition = mAdapter.parentItemPosition(adapterPosition);
                    int childAdapterPosition = mAdapter.childItemPosition(adapterPosition);
                    showDeleteDialog(parentAdapterPosition, childAdapterPosition);
                }
            }
        });
        swipeRecyclerView.setOnItemClickListener(onItemClickListener);


        mAdapter = new ExpandedAdapter(this);
        swipeRecyclerView.setAdapter(mAdapter);
        mDataList = new ArrayList<>();
        mAdapter.setGroupList(mDataList);
        mAdapter.notifyDataSetChanged();
        loadData();
    }


    /**
     * Cancel only closes the dialog; confirm closes it and then deletes the record at the indexes
     * captured when the menu was tapped.
     */
    private void showDeleteDialog(int parentAdapterPosition, int childAdapterPosition) {
        // 每次重新创建，使确认操作删除的是当前选中的条目
        qmuiDialog = new QMUIDialog.MessageDialogBuilder(this)
                .setMessage(getString(R.string.you_sure_delete_data))
                .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, getString(R.string.confirm), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        deleteData(parentAdapterPosition, childAdapterPosition);
                    }
                }).create(R.style.QMUI_Dialog);
        qmuiDialog.show();
    }

    private QMUIDialog qmuiDialog = null;

    /**
     * Looks up the record by group and child index, tells the adapter the child is gone, deletes
     * it from the database by its data id and removes it from the group's list. A group whose last
     * record is deleted stays in mDataList as a header with no children.
     */
    private void deleteData(int parentAdapterPosition, int childAdapterPosition) {

        showLoadingDialog("");
        TrainDataTable trainDataTable = mDataList.get(parentAdapterPosition).getTrainDataTableList().get(childAdapterPosition);
        mAdapter.notifyChildRemoved(parentAdapterPosition, childAdapterPosition);

        TrainServiceImpl.getInstance().deleteData(trainDataTable.getDataId());
        mDataList.get(parentAdapterPosition).getTrainDataTableList().remove(childAdapterPosition);
        dismissLoadingDialog();

    }

    private void loadData() {


        // Records for the current user from the database; their order within each day is kept when
        // grouped below.
        List<TrainDataTable> allData = TrainServiceImpl.getInstance().getAllDataByDesc(UserUtil.getUid());

        Set<String> sportDateSet = new HashSet<>();
        Map<String, List<TrainDataTable>> allDataMap = new HashMap<>();
        for (TrainDataTable trainDataTable : allData) {
            String trainTime = trainDataTable.getDate();
            // The first ten characters of the record's date string are used as the day key; a
            // string shorter than ten characters throws StringIndexOutOfBoundsException.
            String date = trainTime.substring(0, 10);
            sportDateSet.add(date);

            // Appends to the day's existing list, or starts a new one on that day's first record.
            if(allDataMap.containsKey(date)) {
                allDataMap.get(date).add(trainDataTable);
            } else {
                List<TrainDataTable> dayRecords = new ArrayList<>();
                dayRecords.add(trainDataTable);
                allDataMap.put(date, dayRecords);
            }
        }

        // HashSet order is arbitrary, so the days are copied into a list and sorted next.
        for (String sportDate : sportDateSet) {
            allDateList.add(sportDate);
        }

        //遍历所有日期,对其进行排序
        Collections.sort(allDateList, new Comparator<String>() {
            @Override
            public int compare(String date1, String date2) {
                // Subtracts date1's seconds from date2's, so the later day sorts first: if date2
                // is 86400 seconds after date1 the result is 86400, positive, and date2 is placed
                // before date1.
                return (int) (DateTimeUtils.getTimestampWithSecondByDate(date2) - DateTimeUtils.getTimestampWithSecondByDate(date1));
            }
        });

        // With no records no groups are added, and the adapter is still notified so the list shows
        // empty.
        if (allDateList != null && allDateList.size() > 0) {
            for (String day : allDateList) {
                TrainHistoryBean historyBean = new TrainHistoryBean();
                historyBean.setName(day);
                historyBean.setTrainDataTableList(allDataMap.get(day));
                mDataList.add(historyBean);
            }
        }
        mAdapter.notifyDataSetChanged();
        LogUtil.e("有数据的日期====>" + new Gson().toJson(allDateList));

    }


    /**
     * Header taps toggle expansion; record taps open the route map for that record.
     */
    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int adapterPosition) {
            if (mAdapter.isParentItem(adapterPosition)) {
                final int parentAdapterPosition = mAdapter.parentItemPosition(adapterPosition);
                if (mAdapter.isExpanded(parentAdapterPosition)) {
                    // Collapse it if it is expanded.
                    mDataList.get(parentAdapterPosition).setExpanded(false);
                    mAdapter.notifyParentChanged(parentAdapterPosition);
                    mAdapter.collapseParent(parentAdapterPosition);
                } else {
                    // Expand it if it is collapsed.
                    mDataList.get(parentAdapterPosition).setExpanded(true);
                    mAdapter.notifyParentChanged(parentAdapterPosition);
                    mAdapter.expandParent(parentAdapterPosition);
                }

            } else {
                int parentAdapterPosition = mAdapter.parentItemPosition(adapterPosition);
                int childAdapterPosition = mAdapter.childItemPosition(adapterPosition);

                TrainHistoryBean trainHistoryBean = mDataList.get(parentAdapterPosition);
                TrainDataTable trainDataTable = trainHistoryBean.getTrainDataTableList().get(childAdapterPosition);


                Intent intent = new Intent(SportHistoryActivity.this, TrainHistoryMapActivity.class);
                // Numbers are sent as strings because TrainHistoryMapActivity reads every extra
                // with getStringExtra.
                intent.putExtra("distance", trainDataTable.getDistance() + "");
                intent.putExtra("calorie", trainDataTable.getCalorie() + "");
                intent.putExtra("step", trainDataTable.getStep() + "");
                // The receiver reads this with getStringExtra and parses it as a JSON list of
                // LatLng.
                intent.putExtra("latLngList", trainDataTable.getLocations());
                startActivity(intent);
            }
        }
    };

    /**
     * Gives each row a single right-side delete item, 70dp wide and as tall as the row.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            // Rows with this view type get no swipe menu.
            if (swipeRecyclerView.getItemViewType(position) == 10000000) return;

            // 1.MATCH_PARENT 自适应高度，保持和Item一样高;
            // 2.指定具体的高，比如80;
            // 3.WRAP_CONTENT，自身高度，不推荐;
            // 右侧的Menu一般都是先删除。
            SwipeMenuItem rightItem = new SwipeMenuItem(SportHistoryActivity.this)
                    .setBackgroundColor(getResources().getColor(R.color.deleteColor))
                    .setText(R.string.delete_text)   // 文字。
                    .setTextColor(getResources().getColor(R.color.white))
                    .setWidth(dp2px(70))                    // 宽
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT); // 高
            rightMenu.addMenuItem(rightItem);
        }
    };
}
