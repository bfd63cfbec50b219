/*
 * Feeds a ListView with the bands found by a scan, one row per device showing its name, MAC and
 * signal strength. Rows are reused: a new row is inflated only when none is offered, and its
 * ViewHolder rides on the view's tag so later calls skip the lookups. The list is read live, so
 * the owner's changes show after notifyDataSetChanged.
 */
package com.draletix.tech.wfit.activity.home.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draletix.tech.wfit.R;

import java.util.List;

import npble.nopointer.device.BleDevice;

/**
 * Description:扫描到的手环列表
 */
public class WristbandListAdapter extends BaseAdapter {

    /**
     * Kept by reference: the activity fills, sorts and clears this list itself.
     */
    private List<BleDevice> bleDevices;
    private Context context;

    public WristbandListAdapter(Context context, List<BleDevice> bleDevices) {
        this.context = context;
        this.bleDevices = bleDevices;
    }

    @Override
    public int getCount() {
        // A null list shows as empty; getItem and getView are only asked for positions below this
        // count.
        return bleDevices == null ? 0 : bleDevices.size();
    }

    @Override
    public Object getItem(int position) {
        return bleDevices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow positions, so they change whenever the list is sorted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing the parent with false applies its layout params without attaching the row,
            // which the ListView does itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wristband_list_layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BleDevice bleDevice = bleDevices.get(position);
        holder.nameTxtView.setText(bleDevice.getName());
        holder.macTxtView.setText(bleDevice.getMac());
        // An RSSI of -60 shows as "-60 dBm".
        holder.rssiTxtView.setText(bleDevice.getRssi() + " dBm");
        return convertView;
    }

    class ViewHolder {
        TextView nameTxtView;
        TextView macTxtView;
        TextView rssiTxtView;

        public ViewHolder(View view) {
            nameTxtView = view.findViewById(R.id.item_wristband_name_txtView);
            macTxtView = view.findViewById(R.id.item_wristband_mac_txtView);
            rssiTxtView = view.findViewById(R.id.item_wristband_rssi_txtView);
        }
    }
}
