/*
 * Collects feedback text and an optional contact number, and sends both through NetManager when
 * the title bar's right action is tapped. Empty feedback is rejected with a message dialog. An
 * empty contact falls back to the stored user name. A loading dialog covers the request, and both
 * result callbacks switch to the UI thread to dismiss it. Success shows a dialog and closes the
 * screen after a short delay. Failure shows the returned error text.
 */
package com.draletix.tech.wfit.activity.home.mine.activity;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.base.TitleActivity;
import com.draletix.tech.wfit.bleMoudle.utils.YCUtils;
import com.draletix.tech.wfit.netModule.NetManager;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceUser;

import ycnet.runchinaup.core.ycimpl.data.YCRespData;
import ycnet.runchinaup.core.ycimpl.response.YCResponseListener;

public class FeedbackActivity extends TitleActivity {
    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.feedback_text);

        titleBar.setRightText(R.string.feedback_commit);
        titleBar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commitFeedback();
            }
        });
    }

    /**
     * Read only inside commitFeedback, which overwrites both values on each submit.
     */
    private String content;
    private String tel;

    private void commitFeedback() {
        EditText editText = findViewById(R.id.feedback_context_editTxt);
        content = editText.getText().toString();
        if (YCUtils.isEmpty(content)) {
            showMessageDialog(getResources().getString(R.string.feedback_context_not_null_tips));
            return;
        }

        EditText telText = findViewById(R.id.feedback_tel_editTxt);
        tel = telText.getText().toString();
        if (YCUtils.isEmpty(tel)) {
            // A blank contact field sends the stored user's getUserName() in its place.
            tel = SharedPrefereceUser.read().getUserName();
        }

        showLoadingDialog("");
        NetManager.getNetManager().feedback(content, tel, "", new YCResponseListener<YCRespData>() {
            @Override
            public void onSuccess(YCRespData dataSuccess) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        showSuccessDialog(getResources().getString(R.string.feedback_commit_success));

                        // Waits 1600 ms so the success dialog stays visible before finish() closes
                        // the screen. The Handler is created inside runOnUiThread, so it posts to
                        // the main thread's looper.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1600);
                    }
                });
            }

            @Override
            public void onError(int codeFailed, final String dataFailed) {
                // super.onError runs before the UI update so the listener's default error handling
                // still happens.
                super.onError(codeFailed, dataFailed);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        showFailDialog(dataFailed);
                    }
                });
            }
        });
    }

    @Override
    public int loadLayout() {
        return R.layout.activity_feedback_layout;
    }

}
