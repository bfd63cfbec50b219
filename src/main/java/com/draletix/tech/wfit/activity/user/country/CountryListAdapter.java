/*
 * Adapts a list of CountryBean to rows holding a country name and a checkbox, and reports checkbox
 * changes through OnCheckedChangerListener. A position-keyed map keeps each row's checked state
 * apart from recycled views. setCountryBeanList seeds the map with false for every position,
 * getView restores each box from it, and each box change writes it back before calling the
 * listener. The shown name is the Chinese one when the device language is "zh" and the English one
 * otherwise.
 */
package com.draletix.tech.wfit.activity.user.country;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.bleMoudle.utils.YCUtils;
import com.draletix.tech.wfit.netModule.entity.baseBean.CountryBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:国家列表
 */
public class CountryListAdapter extends BaseAdapter {

    /**
     * Checked state per row position; entries exist for positions 0 to size-1 once
     * setCountryBeanList has run.
     */
    private Map<Integer, Boolean> map = new HashMap<>();
    private boolean isChinese;

    private List<CountryBean> countryBeansList;
    private Context context;

    public CountryListAdapter(Context context) {
        this.context = context;
        // Read once here, so a language change while the adapter lives does not switch the names.
        isChinese = YCUtils.getLocaleLanguage().equalsIgnoreCase("zh");
    }

    private OnCheckedChangerListener onCheckedChangerListener;

    public void setOnCheckedChangerListener(OnCheckedChangerListener onCheckedChangerListener) {
        this.onCheckedChangerListener = onCheckedChangerListener;
    }

    /**
     * Only adds or overwrites keys; for a 3-item list, keys 0, 1 and 2 are set to false.
     */
    public void setCountryBeanList(List<CountryBean> countryBeansList) {
        this.countryBeansList = countryBeansList;
        for (int i = 0; i < this.countryBeansList.size(); i++) {
            map.put(i, false);
        }
    }

    public void setItemonChecked(int position, boolean isCheck) {
        map.put(position, isCheck);
    }

    @Override
    public int getCount() {
        // Zero until setCountryBeanList is called, so no row reads the map before it is seeded.
        return countryBeansList == null ? 0 : countryBeansList.size();
    }

    @Override
    public Object getItem(int position) {
        return countryBeansList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_country_list_layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.nameTxtView.setText((!isChinese) ? countryBeansList.get(position).getEn() : countryBeansList.get(position).getZh());


        final ViewHolder finalHolder = holder;
        // The listener is replaced on every bind, so it carries this row's position and not the
        // one a recycled view had before.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                map.put(position, isChecked);
                if (onCheckedChangerListener != null) {
                    onCheckedChangerListener.onCheckedChangerListener(position, isChecked, finalHolder.nameTxtView.getText().toString());
                }
            }
        });
        // Runs after the new listener is set, so restoring the state goes through it: when the box
        // actually changes, the map is rewritten and the outer listener is called for this
        // position.
        holder.checkBox.setChecked(map.get(position));
        return convertView;
    }

    class ViewHolder {
        TextView nameTxtView;
        CheckBox checkBox;

        public ViewHolder(View view) {
            nameTxtView = view.findViewById(R.id.country_name);
            checkBox = view.findViewById(R.id.country_checkbox_view);
        }
    }

    public interface OnCheckedChangerListener {
        void onCheckedChangerListener(int position, boolean isChecked, String name);
    }
}
