/*
 * Shows an untitled dialog with a transparent window and the sync layout, which neither the back
 * key nor an outside touch can cancel. The close button calls onClose, which each subclass
 * implements to decide what closing does.
 */
package com.draletix.tech.wfit.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;

import com.draletix.tech.wfit.R;

public abstract class SyncContactsDialog extends Dialog {


    public SyncContactsDialog(@NonNull Context context) {
        super(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature request must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉dialog的标题
        setCanceledOnTouchOutside(false);//点击外部不消失
        setCancelable(false);//点击返回按钮不消失

        // The window is transparent so that only the layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setContentView(R.layout.dialog_sync_layout);
        View closeBtn = findViewById(R.id.sync_dialog_close_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClose();
            }
        });
    }

    public abstract void onClose();


}
