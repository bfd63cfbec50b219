package com.draletix.tech.wfit.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.draletix.tech.wfit.R;

/**
 * Shows the image being sent and the progress of the transfer. The cancel button calls onCancel,
 * and subclasses decide what happens, including dismissing.
 */
public abstract class TransportImageDialog extends Dialog {

    private ImageView imageView;
    private ProgressBar progressBar;
    private TextView progressTxtView;

    public TransportImageDialog(@NonNull Context context) {
        super(context);
        // Must run before setContentView, or requestWindowFeature throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_transport_image_layout);
        imageView = findViewById(R.id.transport_image_iv);
        progressBar = findViewById(R.id.transport_image_progressBar);
        progressTxtView = findViewById(R.id.transport_image_progress_txtView);
        findViewById(R.id.transport_image_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCancel();
            }
        });
    }

    /**
     * Shows the image file at path with the progress at 0, and shows the dialog.
     */
    public void showImage(String path) {
        imageView.setImageBitmap(BitmapFactory.decodeFile(path));
        updateProgress(0);
        show();
    }

    /**
     * Progress as the share sent so far, 0 to 1 (ReceiveImageDataCallback.onProgress), shown in
     * percent.
     */
    public void updateProgress(float progress) {
        progressBar.setProgress((int) (progress * 100));
        progressTxtView.setText((int) (progress * 100) + "%");
    }

    protected abstract void onCancel();
}
