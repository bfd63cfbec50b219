/*
 * Hosts the device, health and mine tabs in a pager, keeps the saved BLE device connected, and
 * holds permissions and the update check until the user has a stored agreement to the use
 * protocol. initView builds the fragments, the adapter and the tab listener, registers for
 * ObjObserver events, then shows or skips the agreement dialog. onResume reconnects or resyncs the
 * device each time the screen returns. onDestroy stops keep-alive and unregisters. Observer events
 * dim the menu while the UI is marked untouchable.
 */
package com.draletix.tech.wfit.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.draletix.tech.wfit.MainApplication;
import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.activity.home.device.DeviceFragment;
import com.draletix.tech.wfit.activity.home.health.HealthFragment;
import com.draletix.tech.wfit.activity.home.mine.MineFragment;
import com.draletix.tech.wfit.base.BaseActivity;
import com.draletix.tech.wfit.base.WebActivity;
import com.draletix.tech.wfit.bleMoudle.NpBleManager;
import com.draletix.tech.wfit.bleMoudle.gpsLocation.GpsLocationHelper;
import com.draletix.tech.wfit.bleMoudle.utils.DevDataBaleUtils;
import com.draletix.tech.wfit.bleMoudle.utils.LanguageUtil;
import com.draletix.tech.wfit.bleMoudle.utils.MyDeviceUtil;
import com.draletix.tech.wfit.keepAlive.KeepHelper;
import com.draletix.tech.wfit.observer.ObjObserver;
import com.draletix.tech.wfit.observer.ObjType;
import com.draletix.tech.wfit.sharedpreferences.SharePreferenceAgreeUse;
import com.draletix.tech.wfit.sharedpreferences.entity.AgreeEntity;
import com.draletix.tech.wfit.update.AppUpdate;

import java.util.ArrayList;

import npBase.BaseCommon.base.activity.ActivityManager;
import npBase.BaseCommon.widget.YCViewPager;

import npLog.nopointer.core.NpLog;

import npPermission.nopointer.core.RequestPermissionInfo;
import npPermission.nopointer.core.YCPermissionRequester;

import npwidget.nopointer.dialog.UseProtocolAuthDialog;

public class MainActivity extends BaseActivity implements ObjObserver.ObjCallback {
    private FragmentPagerAdapter fragmentPagerAdapter;
    @BindView(R.id.main_viewPage)
    YCViewPager main_viewPage;
    @BindView(R.id.main_ageGroup)
    RadioGroup main_ageGroup;
    private HealthFragment healthFragment = null;
    private MineFragment mineFragment = null;
    private DeviceFragment deviceFragment = null;
    private ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
    @BindView(R.id.health_select_rl)
    View health_select_rl;
    @BindView(R.id.main_nav_device)
    RadioButton main_nav_device;
    @BindView(R.id.main_nav_mine)
    RadioButton main_nav_mine;
    @BindView(R.id.main_menu_items)
    View main_menu_items;
    @BindView(R.id.mask_layout)
    View mask_layout;


    protected boolean isDarkMode() {
        return true;
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_main_layout;
    }

    /**
     * initViewPager must run before the adapter is built, because getCount and getItem read
     * fragmentArrayList directly. The order of that list fixes the page indices the tab listener
     * uses: device 0, health 1, mine 2.
     */
    protected void initView() {
        reSizeNavButton();
        initViewPager();
        fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragmentArrayList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragmentArrayList.get(position);
            }
        };
        main_viewPage.setAdapter(fragmentPagerAdapter);
        main_viewPage.setScanScroll(false);
        main_viewPage.setOffscreenPageLimit(3);
        main_ageGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The boolean false asks for no smooth scroll. Choosing the device tab also tries
                // a reconnect, and the health row is visible only on the health tab.
                switch (checkedId) {
                    case R.id.main_nav_device:
                        main_viewPage.setCurrentItem(0, false);
                        health_select_rl.setVisibility(View.GONE);
                        connDevice();
                        break;
                    case R.id.main_nav_health:
                        main_viewPage.setCurrentItem(1, false);
                        health_select_rl.setVisibility(View.VISIBLE);
                        break;
                    case R.id.main_nav_mine:
                        main_viewPage.setCurrentItem(2, false);
                        health_select_rl.setVisibility(View.GONE);
                        break;
                }
            }
        });
        ObjObserver.getInstance().registerCallback(this);
        // Location is started here and again in every onResume.
        GpsLocationHelper.getInstance().startLocation(true);

        // The permission request and the update check both wait on the agreement result.
        showUseProtocolAuthDialog();
    }
    @Override
    protected RequestPermissionInfo loadPermissionsConfig() {
        // The first request and the repeat request use the same message and button texts. The
        // permissions asked for are fine location, external storage write and contacts.
        final RequestPermissionInfo info = new RequestPermissionInfo();
        info.setPermissionMessage(getResources().getString(R.string.get_permission_tips));
        info.setPermissionCancelText(getResources().getString(R.string.cancel));
        info.setPermissionSureText(getResources().getString(R.string.sure));
        info.setAgainPermissionMessage(getResources().getString(R.string.get_permission_tips));
        info.setAgainPermissionCancelText(getResources().getString(R.string.cancel));
        info.setAgainPermissionSureText(getResources().getString(R.string.sure));
        String[] permissionArr = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.READ_CONTACTS
        };
        info.setPermissionArr(permissionArr);
        return info;
    }

    private void initViewPager() {
        // The list is cleared first so a repeated call does not append duplicates. Each fragment
        // is created only once and then reused.
        fragmentArrayList.clear();
        if (healthFragment == null) {
            healthFragment = new HealthFragment();
        }
        if (deviceFragment == null) {
            deviceFragment = new DeviceFragment();
        }
        if (mineFragment == null) {
            mineFragment = new MineFragment();
        }
        fragmentArrayList.add(deviceFragment);
        fragmentArrayList.add(healthFragment);
        fragmentArrayList.add(mineFragment);
        LanguageUtil.getLanguageCode();
    }

    /**
     * Drops the support library's saved fragment state. On recreation the FragmentManager then has
     * no old fragment instances to restore, and the ones from initViewPager are used.
     */
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            String FRAGMENTS_TAG = "android:support:fragments";
            outState.remove(FRAGMENTS_TAG);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logging is set up only once write permission exists. A resume before the grant skips it,
        // and a later resume after the grant picks it up.
        if (YCPermissionRequester.hasPermissions(this
                , Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            NpLog.initLog("VBand/log", "log");
        }
        refreshUserInfo();
        KeepHelper.getInstance().startKeep(this);
        GpsLocationHelper.getInstance().startLocation(true);
        // If not connected, reconnect to the saved device. If connected and isDeviceConn(false)
        // also holds, push the current time and then the display data.
        if (!NpBleManager.getInstance().isConn()) {
            connDevice();
        } else {
            if (isDeviceConn(false)) {
                NpBleManager.getInstance().writeData(DevDataBaleUtils.currentTime());
                NpBleManager.getInstance().writeData(DevDataBaleUtils.getDeviceShowData());
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        KeepHelper.getInstance().stopKeep();
        ObjObserver.getInstance().unRegisterCallback(this);
    }

    /**
     * Each tab icon gets a fixed 26x28 dp bound before it is set as the top drawable.
     * setCompoundDrawables uses the drawable's existing bounds, so it needs setBounds first. dp2px
     * takes its context from MainApplication, which is set only in the main process.
     */
    void reSizeNavButton() {
        int widthPx = QMUIDisplayHelper.dp2px(MainApplication.getMainApplication(), 26);
        int heightPx = QMUIDisplayHelper.dp2px(MainApplication.getMainApplication(), 28);
        // This local hides the bound field with the same name and is looked up again here.
        RadioButton main_nav_device = findViewById(R.id.main_nav_device);
        Drawable drawable = getResources().getDrawable(R.drawable.main_nav_device);
        drawable.setBounds(0, 0, widthPx, heightPx);
        main_nav_device.setCompoundDrawables(null, drawable, null, null);
        RadioButton main_nav_health = findViewById(R.id.main_nav_health);
        drawable = getResources().getDrawable(R.drawable.main_nav_sport);
        drawable.setBounds(0, 0, widthPx, heightPx);
        main_nav_health.setCompoundDrawables(null, drawable, null, null);
        RadioButton main_nav_mine = findViewById(R.id.main_nav_mine);
        drawable = getResources().getDrawable(R.drawable.main_nav_mine);
        drawable.setBounds(0, 0, widthPx, heightPx);
        main_nav_mine.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * Does nothing when no device is saved.
     */
    private void connDevice() {
        if (MyDeviceUtil.isExistDevice()) {
            NpBleManager.getInstance().connDevice(MyDeviceUtil.myDevice().getMac());
        }
    }


    /**
     * Back sends the user to the home screen instead of finishing this activity. Returning true
     * consumes the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //表示按返回键 时的操作
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //后台运行
            Intent home = new Intent();
            home.setAction(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only the two touch-state types matter; others are ignored. View changes go through
     * runOnUiThread because the callback can arrive from any thread. UI_CANT_TOUCH drops the menu
     * and health row to 0.1 alpha and makes the mask clickable; UI_CAN_TOUCH restores 1.0 and
     * unclickable.
     */
    @Override
    public void onObserver(ObjType objType, Object o) {
        if (objType == ObjType.UI_CANT_TOUCH || objType == ObjType.UI_CAN_TOUCH) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (objType == ObjType.UI_CANT_TOUCH) {
                        main_menu_items.setAlpha(0.1f);
                        health_select_rl.setAlpha(0.1f);
                        mask_layout.setClickable(true);
                    } else if (objType == ObjType.UI_CAN_TOUCH) {
                        main_menu_items.setAlpha(1.0f);
                        health_select_rl.setAlpha(1.0f);
                        mask_layout.setClickable(false);
                    }
                }
            });
        }
    }
    private void refreshUserInfo() {
    }
    /**
     * Created on first need and reused by later calls.
     */
    private UseProtocolAuthDialog useProtocolAuthDialog;

    private void showUseProtocolAuthDialog() {
        // A stored agreement runs the permission request and a silent update check at once.
        // Otherwise the dialog is prepared. Agreeing saves the agreement and runs the same two
        // steps; refusing calls closeApp.
        AgreeEntity agreeEntity = SharePreferenceAgreeUse.read();
        if (agreeEntity != null && agreeEntity.isAgree()) {
            requestPermission(loadPermissionsConfig());
            AppUpdate.getInstance().checkUpdate(false,null);
        } else {
            if (useProtocolAuthDialog == null) {
                useProtocolAuthDialog = new UseProtocolAuthDialog(this) {
                    @Override
                    public void onAction(boolean isAgree) {
                        super.onAction(isAgree);
                        if (isAgree) {
                            AgreeEntity agreeEntity = new AgreeEntity();
                            agreeEntity.setAgree(true);
                            SharePreferenceAgreeUse.save(agreeEntity);
                            requestPermission(loadPermissionsConfig());
                            AppUpdate.getInstance().checkUpdate(false,null);
                        } else {
                            closeApp();
                        }
                    }

                    @Override
                    public void onUrlClick(String url) {
                        super.onUrlClick(url);
                        Intent intent = new Intent(MainActivity.this, WebActivity.class);
                        // The two agreement links open the web page with a matching title. Any
                        // other link opens with no title extra.
                        switch (url) {
                            case "http://app.vendor.example/index.php/home/common/serviceAgree2.html":
                                intent.putExtra("title", MainActivity.this.getResources().getString(R.string.use_protocol_auth_message0));
                                break;
                            case "http://app.vendor.example/index.php/home/common/privacy2.html":
                                intent.putExtra("title", MainActivity.this.getResources().getString(R.string.use_protocol_auth_message1));
                                break;
                            default:
                                break;
                        }
                        intent.putExtra("url", url);
                        startActivity(intent);
                    }
                };
            }
            // The hrefs built here must equal the switch cases in onUrlClick, or the opened page
            // gets no title.
            String dialogTitle = getResources().getString(R.string.use_protocol_auth_title);
            String dialogMessagePre = getResources().getString(R.string.i_have_read_and_agreed);
            String dialogMessageSubfix0 = getResources().getString(R.string.use_protocol_auth_message0);
            String dialogMessageMiddle = getResources().getString(R.string.and);
            String dialogMessageSubfix1 = getResources().getString(R.string.use_protocol_auth_message1);
            useProtocolAuthDialog.setTextShow(dialogTitle, dialogMessagePre
                    + "<a href='http://app.vendor.example/index.php/home/common/serviceAgree2.html'>《" + dialogMessageSubfix0 + "》</a>"
                    + dialogMessageMiddle
                    + "<a href='http://app.vendor.example/index.php/home/common/privacy2.html'>《" + dialogMessageSubfix1 + "》</a>");
            useProtocolAuthDialog.setBottomLeftRightText(R.string.disagree_and_exit, R.string.agree);
        }
    }

    /**
     * 关闭进程
     */
    private void closeApp() {
        // Keep-alive is stopped and every tracked activity is closed before the process is killed.
        KeepHelper.getInstance().stopKeep();
        ActivityManager.getInstance().closeAll();
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
