/*
 * Shows the watch faces available for the connected device and opens the custom dial editor when
 * the device supports it. On start it asks the device for its current dial over BLE, lists skins
 * fetched from the server, and marks the last chosen index saved in shared preferences. The
 * device's reply arrives through ObjObserver and refreshes that mark. Custom dial support comes
 * from DevFunctionAndInfoHelper, both from its cached value and from later callbacks, and decides
 * whether the edit row is shown. Both registrations are undone in onDestroy.
 */
package com.draletix.tech.wfit.activity.home.device.dial;

import android.Manifest;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.activity.home.device.adapter.DeviceDialAdapter;
import com.draletix.tech.wfit.base.TitleActivity;
import com.draletix.tech.wfit.bleMoudle.NpBleManager;
import com.draletix.tech.wfit.bleMoudle.bean.DevFunctionInfoBean;
import com.draletix.tech.wfit.bleMoudle.dataHelper.DevFunctionAndInfoHelper;
import com.draletix.tech.wfit.bleMoudle.utils.DevDataBaleUtils;
import com.draletix.tech.wfit.bleMoudle.utils.MyDeviceUtil;
import com.draletix.tech.wfit.database.skin.DeviceSkinDbImpl;
import com.draletix.tech.wfit.database.skin.DeviceSkinEntity;
import com.draletix.tech.wfit.netModule.NetManager;
import com.draletix.tech.wfit.observer.ObjObserver;
import com.draletix.tech.wfit.observer.ObjType;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceDeviceOtherInfo;
import com.draletix.tech.wfit.sharedpreferences.entity.DeviceOtherInfoEntity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import npPermission.nopointer.core.RequestPermissionInfo;

import ycnet.runchinaup.core.ycimpl.data.YCRespListData;
import ycnet.runchinaup.core.ycimpl.response.YCResponseListener;

public class DeviceDialSelectActivity extends TitleActivity implements ObjObserver.ObjCallback, DevFunctionAndInfoHelper.DeviceFunctionCallback {
    /**
     * The adapter is built over this exact list instance. getSkinList appends to it and then
     * notifies the adapter, so replacing the list would leave the adapter showing stale data.
     */
    private List<DeviceSkinEntity> deviceSkinEntityList = new ArrayList<>();
    DeviceDialAdapter deviceDialAdapter;
    @BindView(R.id.device_custom_edit_item)
    View device_custom_edit_item;
    @Override
    public int loadLayout() {
        return R.layout.activity_device_ui_style;
    }

    @BindView(R.id.swipeMenuRecyclerView)
    SwipeMenuRecyclerView swipeMenuRecyclerView;

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.dial_selection_text);
        // The loading dialog is closed in onObserver once the device reports its dial.
        showLoadingDialog("");
        // Registered before the read command is written, so the reply has a listener when it
        // arrives.
        ObjObserver.getInstance().registerCallback(this);
        NpBleManager.getInstance().writeData(DevDataBaleUtils.createReadDevDial());
        deviceDialAdapter = new DeviceDialAdapter(this,deviceSkinEntityList);
        swipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(this));// 布局管理器。
        swipeMenuRecyclerView.setAdapter(deviceDialAdapter);
        DeviceOtherInfoEntity deviceOtherInfoEntity = SharedPrefereceDeviceOtherInfo.read();
        // If no device info is saved, the adapter keeps its default last index.
        if (deviceOtherInfoEntity != null){
            deviceDialAdapter.setLastIndex(deviceOtherInfoEntity.getLastSelectDialIndex());
        }
        getSkinList();
        DevFunctionAndInfoHelper.getInstance().registerDeviceFunctionCallback(this);
        // Applies whatever function info is already cached. A null value hides the edit row.
        updateFunction(DevFunctionAndInfoHelper.getInstance().getDeviceFunction());
    }

    @OnClick({R.id.device_custom_edit_item})
    void click(View view) {
        switch (view.getId()) {
            case R.id.device_custom_edit_item:
                // The editor opens only after the storage read permission is granted, through
                // onGetAllPermission.
                requestStoragePermission();
                break;
        }
    }



    public void requestStoragePermission() {
        // The same read_storage message is used for both the first prompt and the repeated prompt.
        RequestPermissionInfo requestPermissionInfo = new RequestPermissionInfo();
        requestPermissionInfo.setPermissionArr(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
        requestPermissionInfo.setPermissionTitle(getResources().getString(R.string.permission_agin_title));
        requestPermissionInfo.setPermissionMessage(getString(R.string.read_storage));
        requestPermissionInfo.setPermissionCancelText(getString(android.R.string.cancel));
        requestPermissionInfo.setPermissionSureText(getString(android.R.string.ok));
        requestPermissionInfo.setAgainPermissionMessage(getString(R.string.read_storage));
        requestPermissionInfo.setAgainPermissionSureText(getString(android.R.string.ok));
        requestPermissionInfo.setAgainPermissionCancelText(getString(android.R.string.cancel));
        requestPermission(requestPermissionInfo);
    }

    @Override
    public void onGetAllPermission() {
        super.onGetAllPermission();
        // Called once every permission in the request is granted, and it opens the custom dial
        // editor.
        startActivity(CustomDeviceDialActivity.class);
    }

    private void setAndSave() {

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getSkinList() {
        // Without stored device info there is no firmware name to query, so nothing is fetched and
        // the list stays empty.
        if (!MyDeviceUtil.isExistDeviceOtherInfo()) {
            return;
        }
        showLoadingDialog("");
        NetManager.getNetManager().skinList(MyDeviceUtil.getDeviceOtherInfo().getFirmwareName(), 1, new YCResponseListener<YCRespListData<DeviceSkinEntity>>() {
            @Override
            public void onSuccess(YCRespListData<DeviceSkinEntity> response) {
                // Every returned entity is saved to the database, including editable ones that the
                // list below leaves out.
                DeviceSkinDbImpl.getInstance().save(response.getData());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Entries are appended without clearing the list. Example: a response of
                        // three skins with one editable adds two rows.
                        for (DeviceSkinEntity deviceSkinEntity : response.getData()){
                            if (!deviceSkinEntity.isEdit()){
                                deviceSkinEntityList.add(deviceSkinEntity);
                            }
                        }
                        deviceDialAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops both singletons from calling back into this destroyed activity.
        ObjObserver.getInstance().unRegisterCallback(this);
        DevFunctionAndInfoHelper.getInstance().unRegisterDeviceFunctionCallback(this);
    }
    @Override
    public void onObserver(ObjType objType, Object obj) {
        // Only GET_DEVICE_DIAL is handled. The index is re-read from shared preferences rather
        // than taken from obj.
        switch (objType) {
            case GET_DEVICE_DIAL:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        DeviceOtherInfoEntity deviceOtherInfoEntity = SharedPrefereceDeviceOtherInfo.read();
                        if (deviceOtherInfoEntity != null){
                            deviceDialAdapter.setLastIndex(deviceOtherInfoEntity.getLastSelectDialIndex());
                        }
                    }
                });
                break;
            default:
                break;
        }
    }
    @Override
    public void onGetFunction(DevFunctionInfoBean devFunctionInfoBean) {
        // Posted to the UI thread because updateFunction changes view visibility.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateFunction(devFunctionInfoBean);
            }
        });
    }

    private void updateFunction(DevFunctionInfoBean devFunctionInfoBean){
        // GONE rather than INVISIBLE, so the row takes no space when custom dials are unsupported
        // or no function info exists.
        if (devFunctionInfoBean != null && devFunctionInfoBean.isSupportCustomDial()){
            device_custom_edit_item.setVisibility(View.VISIBLE);
        }else {
            device_custom_edit_item.setVisibility(View.GONE);
        }
    }
}
