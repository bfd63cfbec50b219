/*
 * Recycler adapter listing the day names from week_arr, one row per entry of a Boolean list, where
 * true shows a check image. It supplies the row layout, creates the ButterKnife-bound Holder and
 * fills each row. A tap flips that row's value in dataList and refreshes the whole list.
 */
package com.draletix.tech.wfit.activity.home.device.alarmclock.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.draletix.tech.wfit.R;

import java.util.List;

import npBase.BaseCommon.base.adapter.NpBaseRecycleAdapter;
import npBase.BaseCommon.base.adapter.NpBaseRecycleTag;

public class WeekRepeatAdapter extends NpBaseRecycleAdapter<Boolean, WeekRepeatAdapter.Holder> {

    private String[] weekArr = null;

    public WeekRepeatAdapter(Context context, List<Boolean> dataList) {
        super(context, dataList);
        weekArr = context.getResources().getStringArray(R.array.week_arr);
    }

    @Override
    public int loadItemView() {
        return R.layout.item_week_item;
    }


    @Override
    public Holder instanceTag(View itemView) {
        return new Holder(itemView);
    }

    @Override
    public void handDataAndView(Holder holder, Boolean itemData, int position) {
        holder.tvName.setText(weekArr[position]);
        holder.ivChoiceState.setVisibility(itemData ? View.VISIBLE : View.GONE);

        // The last row hides its divider line and every other row shows it. Both cases are set
        // explicitly because rows are reused.
        if (position == (dataList.size() - 1)) {
            holder.bottomLineView.setVisibility(View.GONE);
        } else {
            holder.bottomLineView.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // itemData is the value at bind time. notifyDataSetChanged rebinds every row, so
                // the next tap sees the flipped value.
                dataList.set(position, !itemData);
                WeekRepeatAdapter.this.notifyDataSetChanged();
            }
        });
    }

    public static final class Holder extends NpBaseRecycleTag {
        @BindView(R.id.week_name_tv)
        TextView tvName;

        @BindView(R.id.week_choice_iv)
        ImageView ivChoiceState;

        @BindView(R.id.item_bottom_line_view)
        View bottomLineView;

        public Holder(View itemView) {
            super(itemView);
        }
    }


}
