/*
 * List adapter showing one row per day with a checkbox, labelled from the week_arr string array by
 * position and checked from a list of booleans. The list is held by reference, so a tap flips the
 * caller's own entry. The tap then updates the row's checkbox and reports the new state through
 * onChange, which subclasses implement.
 */
package com.draletix.tech.wfit.activity.home.device.alarmclock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.draletix.tech.wfit.R;

import java.util.List;

public abstract class WeekListAdapter extends BaseAdapter {
    private List<Boolean> weekBeanList;
    private Context context;

    /**
     * Must have at least as many entries as the boolean list, since getView indexes it by row
     * position.
     */
    private String[] weekArr = null;

    public WeekListAdapter(Context context) {
        this.context = context;
        weekArr = context.getResources().getStringArray(R.array.week_arr);
    }

    public void setWeekBeanList(List<Boolean> weekBeanList) {
        this.weekBeanList = weekBeanList;
    }

    @Override
    public int getCount() {
        // A list that has not been set counts as zero rows, so the adapter can be attached before
        // setWeekBeanList is called.
        return weekBeanList == null ? 0 : weekBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return weekBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_week_list_layout, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.nameTxtView.setText(weekArr[position]);
        viewHolder.checkBox.setChecked(weekBeanList.get(position));
        // The listener is reattached on every bind because a recycled view may now show a
        // different position. Capturing position and viewHolder here keeps the tap tied to this
        // row.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                weekBeanList.set(position, !weekBeanList.get(position));
                viewHolder.checkBox.setChecked(weekBeanList.get(position));
                onChange(position, weekBeanList.get(position));
            }
        });
        return view;
    }

    protected abstract void onChange(int position, boolean checked);

    class ViewHolder {
        CheckBox checkBox;
        TextView nameTxtView;

        public ViewHolder(View view) {
            nameTxtView = view.findViewById(R.id.week_name);
            checkBox = view.findViewById(R.id.week_checkbox_view);
        }
    }
}
