/*
 * Runs the About screen. It shows a rounded launcher icon and the app version. It hides the update
 * row when NpAppBaseUtils reports a Google ROM. One handler takes the clicks on six views. Logo
 * taps count toward revealing a hidden debug-log entry. The two policy rows open WebActivity with
 * a URL and a title. The update row checks for updates behind a loading dialog. The logout row
 * asks for confirmation, then disconnects the BLE device, clears the stored user and token data,
 * and closes all activities.
 */
package com.draletix.tech.wfit.activity.home.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.base.TitleActivity;
import com.draletix.tech.wfit.base.WebActivity;
import com.draletix.tech.wfit.bleMoudle.NpBleManager;
import com.draletix.tech.wfit.bleMoudle.utils.YCUtils;
import com.draletix.tech.wfit.debug.DebugLogActivity;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceToken;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceUser;
import com.draletix.tech.wfit.update.AppUpdate;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.process.RoundRectImageProcessor;

import npBase.BaseCommon.base.activity.ActivityManager;
import npBase.BaseCommon.util.NpAppBaseUtils;

public class AboutActivity extends TitleActivity {
    @BindView(R.id.about_logo_siv)
    SketchImageView sivLogo;

    @BindView(R.id.about_version_txtView)
    TextView tvVersionName;
    @BindView(R.id.debug_btn)
    TextView tvDebug;

    /**
     * Only ever goes up during this activity's life. The entry is made visible at taps 5, 10, 15
     * and so on, and nothing here hides it again.
     */
    private int counter = 0;

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.about_text);

        // The processor is set before displayResourceImage so the icon is drawn with rounded
        // corners of 10dp, converted to pixels for this screen's density.
        sivLogo.getOptions().setProcessor(new RoundRectImageProcessor(QMUIDisplayHelper.dp2px(this, 10)));
        sivLogo.displayResourceImage(R.mipmap.ic_launcher);

        String versionName = YCUtils.getVersionName(this);
        // The debug entry starts hidden each time this screen is built. Only the logo-tap counter
        // in click can show it.
        tvDebug.setVisibility(View.GONE);

        tvVersionName.setText(versionName);

        // The update row is visible only when the device is not reported as a Google ROM.
        if (NpAppBaseUtils.isGoogleRom(this)) {
            findViewById(R.id.about_update_view).setVisibility(View.GONE);
        } else {
            findViewById(R.id.about_update_view).setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.debug_btn, R.id.about_logo_siv, R.id.mine_privacy_view
            , R.id.mine_use_protocol_view, R.id.logout_btn, R.id.about_update_view})
    void click(View v) {
        switch (v.getId()) {
            case R.id.debug_btn:
                startActivity(DebugLogActivity.class);
                break;
            case R.id.about_logo_siv:
                // 每点击5次Logo显示调试入口
                counter++;
                // counter starts at 0 and is incremented before this test. So the fifth tap gives
                // 5 % 5 == 0, and taps 1 to 4 leave the entry hidden.
                if (counter % 5 == 0) {
                    tvDebug.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.mine_privacy_view:
                Intent privacyPolicyIntent = new Intent(AboutActivity.this, WebActivity.class);
                privacyPolicyIntent.putExtra("url", "http://app.vendor.example/index.php/home/common/privacy2.html");
                privacyPolicyIntent.putExtra("title", getResources().getString(R.string.use_protocol_auth_message1));
                startActivity(privacyPolicyIntent);
                break;
            case R.id.mine_use_protocol_view:
                Intent useProtocolIntent = new Intent(AboutActivity.this, WebActivity.class);
                useProtocolIntent.putExtra("url", "http://app.vendor.example/index.php/home/common/serviceAgree2.html");
                useProtocolIntent.putExtra("title", getResources().getString(R.string.use_protocol_auth_message0));
                startActivity(useProtocolIntent);
                break;
            case R.id.logout_btn:
                logoutDialog();
                break;
            case R.id.about_update_view:
                // The loading dialog is dismissed only in onCheckFinish. The dismissal is wrapped
                // in runOnUiThread so it runs on the UI thread whichever thread delivers the
                // callback.
                showLoadingDialog("");
                AppUpdate.getInstance().checkUpdate(true, new AppUpdate.CheckCallback() {
                    @Override
                    public void onCheckFinish() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                            }
                        });
                    }
                });
                break;
        }
    }


    /**
     * 退出
     */
    private void logoutDialog() {
        // 正常情况下的提示：
        QMUIDialog.MessageDialogBuilder normalExitDialog = new QMUIDialog.MessageDialogBuilder(this);
        // Cancel only dismisses the dialog. Confirm, styled as a negative action, disconnects the
        // device, clears the user and token preferences, and then closes every activity tracked by
        // ActivityManager.
        normalExitDialog.setTitle(getString(R.string.dialog_title))
                .setMessage(getString(R.string.exit_dialog_content))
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
                        NpBleManager.getInstance().disConnectDevice();

                        //清除用户信息和Token
                        SharedPrefereceUser.clear();
                        SharedPrefereceToken.clear();

                        //关闭全部页面
                        ActivityManager.getInstance().closeAll();
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }

    @Override
    public int loadLayout() {
        return R.layout.activity_about_layout;
    }

}
