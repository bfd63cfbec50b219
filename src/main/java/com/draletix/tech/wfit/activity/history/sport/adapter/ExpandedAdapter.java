/*
 * Feeds a two-level recycler list of training history: each TrainHistoryBean is a group row and
 * each TrainDataTable in its list is a child row. The library asks for counts, view types and
 * holders, and this class answers them from the list handed to setGroupList. Parent rows show a
 * name and an icon whose selected state follows the group's expanded flag. Child rows show one
 * session's time, duration, steps, calories and kilometres. The list must be set before children
 * are counted or bound.
 */
package com.draletix.tech.wfit.activity.history.sport.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.database.train.TrainDataTable;
import com.yanzhenjie.recyclerview.ExpandableAdapter;

import java.util.List;

import npBase.BaseCommon.util.DateUtils;

public class ExpandedAdapter extends ExpandableAdapter<ExpandableAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    /**
     * Held by reference and not copied, so changes to the caller's list show up on the next count
     * or bind.
     */
    private List<TrainHistoryBean> trainHistoryBeanList;

    public ExpandedAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Only swaps the reference and does not notify the adapter of any change.
     */
    public void setGroupList(List<TrainHistoryBean> trainHistoryBeanList) {
        this.trainHistoryBeanList = trainHistoryBeanList;
    }

    @Override
    public int parentItemCount() {
        // A list that was never set counts as zero groups, so the list can render empty before
        // data arrives.
        return trainHistoryBeanList == null ? 0 : trainHistoryBeanList.size();
    }

    @Override
    public int childItemCount(int parentPosition) {
        List<TrainDataTable> trainDataTableList = trainHistoryBeanList.get(parentPosition).getTrainDataTableList();
        // A group with a null session list shows no children.
        return trainDataTableList == null ? 0 : trainDataTableList.size();
    }

    @Override
    public ViewHolder createParentHolder(@NonNull ViewGroup parent, int parentType) {
        View itemView = mInflater.inflate(R.layout.item_expand_parent, parent, false);
        return new ParentHolder(itemView, this);
    }

    @Override
    public ViewHolder createChildHolder(@NonNull ViewGroup parent, int childType) {
        View itemView = mInflater.inflate(R.layout.item_expand_child, parent, false);
        return new ChildHolder(itemView, this);
    }

    @Override
    public void bindParentHolder(@NonNull ViewHolder parentHolder, int parentPosition) {
        ((ParentHolder) parentHolder).setData(trainHistoryBeanList.get(parentPosition));
    }

    @Override
    public int childItemViewType(int parentPosition, int childPosition) {
        // The library reserves 1 and 2 (its defaults) and throws on them.
        return 10000001;
    }

    @Override
    public int parentItemViewType(int parentPosition) {
        // The type SportHistoryActivity gives no swipe menu.
        return 10000000;
    }

    @Override
    public void bindChildHolder(@NonNull ViewHolder childHolder, int parentPosition, int childPosition) {
        ((ChildHolder) childHolder).setData(trainHistoryBeanList.get(parentPosition).getTrainDataTableList().get(childPosition));
    }

    static class ParentHolder extends ViewHolder {
        @BindView(R.id.train_item_parent_date_tv)
        TextView train_item_parent_date_tv;

        @BindView(R.id.train_item_parent_state_iv)
        ImageView train_item_parent_state_iv;

        public ParentHolder(@NonNull View itemView, ExpandableAdapter adapter) {
            super(itemView, adapter);
            ButterKnife.bind(this, itemView);
        }

        public void setData(TrainHistoryBean trainHistoryBean) {
            train_item_parent_date_tv.setText(trainHistoryBean.getName());
            // The icon's selected state mirrors the group's expanded flag, so a selector drawable
            // on the icon can draw the expanded and collapsed looks differently.
            train_item_parent_state_iv.setSelected(trainHistoryBean.isExpanded());
        }
    }

    static class ChildHolder extends ViewHolder {
        @BindView(R.id.item_train_history_child_date_txtView)
        TextView item_train_history_child_date_txtView;

        @BindView(R.id.item_train_history_child_time_value_txtView)
        TextView item_train_history_child_time_value_txtView;

        @BindView(R.id.item_train_history_child_step_value_txtView)
        TextView item_train_history_child_step_value_txtView;

        @BindView(R.id.item_train_history_child_calorie_value_txtView)
        TextView item_train_history_child_calorie_value_txtView;

        @BindView(R.id.item_train_history_child_distance_value_txtView)
        TextView item_train_history_child_distance_value_txtView;

        public ChildHolder(@NonNull View itemView, ExpandableAdapter adapter) {
            super(itemView, adapter);
            ButterKnife.bind(this, itemView);
        }

        public void setData(TrainDataTable trainDataTable) {
            // Keeps the six characters at indexes 10 to 15 of the stored date string; a date
            // shorter than 16 characters throws.
            item_train_history_child_date_txtView.setText(trainDataTable.getDate().substring(10, 16));

            // The duration is turned into an int and handed to DateUtils.secondToTimeString for
            // its text.
            int time = Integer.valueOf(trainDataTable.getSportTime());
            item_train_history_child_time_value_txtView.setText(DateUtils.secondToTimeString(time));
            item_train_history_child_step_value_txtView.setText(trainDataTable.getStep() + "");
            item_train_history_child_calorie_value_txtView.setText(trainDataTable.getCalorie() + "");
            // Distance is divided by 1000 and printed with two decimals in the default locale, so
            // 1500 shows as 1.50.
            item_train_history_child_distance_value_txtView.setText(String.format("%.2f", trainDataTable.getDistance() / 1000.0f));

        }
    }
}
