/*
 * Lets the user build a custom watch face by picking one of two dial styles, toggling the date
 * display and choosing a picture to send to the device. Style taps and the date switch all go
 * through setDialStyle, which packs the current dialStyle and switch state into one BLE write, so
 * each change resends the whole setting. A picked image is described by a DialImageBean and handed
 * to the shared DevImageUtils, whose callback drives the progress dialog. When the transfer
 * finishes, the style is sent again. Cancelling the dialog asks for confirmation before the
 * transfer is stopped.
 */
package com.draletix.tech.wfit.activity.home.device.dial;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.baoyz.actionsheet.ActionSheet;
import com.github.iielse.switchbutton.SwitchView;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.base.TitleActivity;
import com.draletix.tech.wfit.bleMoudle.NpBleManager;
import com.draletix.tech.wfit.bleMoudle.imagetrans.ColorCfg;
import com.draletix.tech.wfit.bleMoudle.imagetrans.DevImageUtils;
import com.draletix.tech.wfit.bleMoudle.imagetrans.DialImageBean;
import com.draletix.tech.wfit.bleMoudle.imagetrans.ReceiveImageDataCallback;
import com.draletix.tech.wfit.bleMoudle.utils.DevDataBaleUtils;
import com.draletix.tech.wfit.views.dialog.TransportImageDialog;

import java.util.List;

import npLog.nopointer.core.NpLog;

public class CustomDeviceDialActivity extends TitleActivity {
    @BindView(R.id.dial_style_number)
    View dial_style_number;
    @BindView(R.id.dial_style_point)
    View dial_style_point;
    @BindView(R.id.show_date_switchBtn_view)
    SwitchView show_date_switchBtn_view;
    /**
     * Read by setChoice and setDialStyle. It starts at 0 until a style tile is tapped.
     */
    private int dialStyle = 0;//0数字表盘  1圆点表盘

    /**
     * Created once in initView and reused for every transfer. Both its cancel hook and the
     * transfer callbacks reach it through this field.
     */
    private TransportImageDialog transportImageDialog = null;

    @Override
    protected int loadLayout() {
        return R.layout.activity_device_custom;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setTitle(R.string.custom_device_ui);
        // Tapping the date switch resends the current style along with the switch state as read at
        // send time.
        show_date_switchBtn_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDialStyle();
            }
        });

        // Cancel hides the progress dialog and then opens a confirmation. The transfer itself is
        // stopped only if the user chooses to give up there.
        transportImageDialog = new TransportImageDialog(this) {
            @Override
            protected void onCancel() {
                transportImageDialog.dismiss();
                sureEndTransportImageProgress();
            }
        };
        // Back presses and outside touches are blocked, so during a transfer the dialog's own
        // cancel is the only way out.
        transportImageDialog.setCancelable(false);
        transportImageDialog.setCanceledOnTouchOutside(false);

        // Registered on the shared DevImageUtils instance. Each callback is posted to the UI
        // thread before it touches the dialog.
        DevImageUtils.getInstance().setReceiveImageDataCallback(new ReceiveImageDataCallback() {
            @Override
            public void onProgress(float progress) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        transportImageDialog.updateProgress(progress);
                    }
                });
            }

            @Override
            public void onFinish() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        transportImageDialog.dismiss();
                        // After a completed upload, the style packet is sent again with the
                        // current dialStyle and switch state.
                        setDialStyle();
                    }
                });
            }
        });
    }

    @OnClick({R.id.dial_style_number, R.id.dial_style_point, R.id.choice_image_item})
    void click(View v) {
        switch (v.getId()) {
            case R.id.choice_image_item:
                showActionSheetDialog();
                break;
            // The field is updated first, then the tile backgrounds, then the packet is sent, so
            // the write always carries the style just picked.
            case R.id.dial_style_number://数字表盘
                dialStyle = 0;
                setChoice();
                setDialStyle();
                break;
            case R.id.dial_style_point://圆点表盘
                dialStyle = 1;
                setChoice();
                setDialStyle();
                break;
        }
    }

    private void setDialStyle() {
        // Example: tapping the point tile with the date switch on sends packDialStyle(1, true).
        NpBleManager.getInstance().writeData(DevDataBaleUtils.packDialStyle(dialStyle, show_date_switchBtn_view.isOpened()));
    }

    @Override
    protected void onImageSelect(List<LocalMedia> selectList) {
        // Null or empty selections are ignored, and only the first item's cropped path is used.
        if (selectList == null || selectList.size() < 1) {
            return;
        }
        String path = selectList.get(0).getCutPath();
        NpLog.e("图片路径" + path);
        DialImageBean dialImageBean = new DialImageBean();
        // Every upload uses the same settings: 240 by 240 pixels, ColorCfg.RGB_556, and a
        // single-packet data length of 16.
        dialImageBean.setImageWidth(240);
        dialImageBean.setColorCfg(ColorCfg.RGB_556);
        dialImageBean.setSinglePckDataLen(16);
        dialImageBean.setImagePath(path);
        dialImageBean.setImageHeight(240);
        // The bean is set before start, so the transfer reads this image. The dialog is shown in
        // between so progress has somewhere to appear.
        DevImageUtils.getInstance().setDialImageBean(dialImageBean);
        transportImageDialog.showImage(dialImageBean.getImagePath());
        DevImageUtils.getInstance().start();
    }

    private void showActionSheetDialog() {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle(R.string.cancel)
                .setOtherButtonTitles(getResources().getString(R.string.gallery), getResources().getString(R.string.camera))
                .setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {
            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

            }

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                // Indexes follow the order given to setOtherButtonTitles: 0 is gallery and 1 is
                // camera. Cancel or an outside touch calls neither.
                switch (index) {
                    case 0://gallery
                        gallery();
                        break;
                    case 1://camera
                        camera();
                        break;
                }
            }
        }).show();

    }

    private void setChoice() {
        // The selected tile is made unclickable, so tapping it again cannot resend the same style.
        // The other tile stays clickable.
        if (dialStyle == 0) {
            dial_style_number.setBackgroundResource(R.drawable.bg_select_dial);
            dial_style_number.setClickable(false);
            dial_style_point.setBackgroundResource(R.drawable.bg_unselect_dial);
            dial_style_point.setClickable(true);
        } else {
            dial_style_number.setBackgroundResource(R.drawable.bg_unselect_dial);
            dial_style_number.setClickable(true);
            dial_style_point.setBackgroundResource(R.drawable.bg_select_dial);
            dial_style_point.setClickable(false);
        }
    }

    private void sureEndTransportImageProgress() {
        // Continue only re-shows the progress dialog, because the transfer was never stopped. Give
        // up dismisses both dialogs and calls stop on DevImageUtils.
        new QMUIDialog.MessageDialogBuilder(this).setMessage(getString(R.string.give_up_upload_image)).setCancelable(false).setCanceledOnTouchOutside(false).addAction(getString(R.string.continue_upload), new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                transportImageDialog.show();
                dismissLoadingDialog();
            }
        }).addAction(0, getString(R.string.give_up), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                dismissLoadingDialog();
                transportImageDialog.dismiss();
                DevImageUtils.getInstance().stop();
            }
        }).create(R.style.QMUI_Dialog).show();
    }
}
