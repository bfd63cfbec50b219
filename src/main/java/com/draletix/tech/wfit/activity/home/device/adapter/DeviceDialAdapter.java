/*
 * Shows the watch dial choices as a list in which only the row at lastIndex shows the check mark.
 * The adapter supplies the row layout, a holder factory and handDataAndView(), which fills one
 * row. Tapping a row records its position as the selected dial, stores that index in the saved
 * device info, sends that info to the device through the Bluetooth manager and redraws the list.
 */
package com.draletix.tech.wfit.activity.home.device.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.bleMoudle.NpBleManager;
import com.draletix.tech.wfit.bleMoudle.utils.DevDataBaleUtils;
import com.draletix.tech.wfit.database.skin.DeviceSkinEntity;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceDeviceOtherInfo;
import com.draletix.tech.wfit.sharedpreferences.entity.DeviceOtherInfoEntity;

import java.util.List;

import me.panpf.sketch.SketchImageView;

import npBase.BaseCommon.base.adapter.NpBaseRecycleAdapter;
import npBase.BaseCommon.base.adapter.NpBaseRecycleTag;

public class DeviceDialAdapter  extends NpBaseRecycleAdapter<DeviceSkinEntity, DeviceDialAdapter.ViewHolder> {
    /**
     * Position of the selected dial; it starts at 0, so the first row carries the mark until
     * something else sets it.
     */
    private int lastIndex = 0;

    public DeviceDialAdapter(Context context, List<DeviceSkinEntity> data) {
        super(context, data);
    }

    /**
     * Redraws every row, since both the old and the new selected row must change their mark.
     */
    public void setLastIndex(int lastIndex) {
        this.lastIndex = lastIndex;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder instanceTag(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    public void handDataAndView(ViewHolder holder, final DeviceSkinEntity item, final int position) {
        // Both branches set the visibility because holders can be reused: a reused row that showed
        // the mark would keep it otherwise.
        if(lastIndex == position){
            holder.device_style_ui_choice.setVisibility(View.VISIBLE);
        }else{
            holder.device_style_ui_choice.setVisibility(View.GONE);
        }
        holder.device_style_ui_image_preview.displayImage(item.getImageUrl());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastIndex = position;
                // Reads the saved device info so that only the dial index changes; a new entity is
                // used when nothing is saved yet.
                DeviceOtherInfoEntity deviceOtherInfoEntity = SharedPrefereceDeviceOtherInfo.read();
                if(deviceOtherInfoEntity == null){
                    deviceOtherInfoEntity = new DeviceOtherInfoEntity();
                }
                deviceOtherInfoEntity.setLastSelectDialIndex(position);
                // The packed entity goes to the device before it is saved locally, and both carry
                // the same index.
                NpBleManager.getInstance().writeData(DevDataBaleUtils.packData(deviceOtherInfoEntity));

                SharedPrefereceDeviceOtherInfo.save(deviceOtherInfoEntity);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int loadItemView() {return R.layout.item_device_dial_layout;
    }

    public static class ViewHolder extends NpBaseRecycleTag {
        @BindView(R.id.device_style_ui_image_preview)
        SketchImageView device_style_ui_image_preview;
        @BindView(R.id.device_style_ui_choice)
        ImageView device_style_ui_choice;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
