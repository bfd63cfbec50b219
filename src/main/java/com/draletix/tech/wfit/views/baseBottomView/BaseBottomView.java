package com.draletix.tech.wfit.views.baseBottomView;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 底部弹出层基类: a full-width dialog at the bottom of the screen showing the given layout. The
 * layout is set in the constructor, so its views can be found right after creation.
 */
public class BaseBottomView extends Dialog {

    public BaseBottomView(Context context, int layoutResId) {
        super(context);
        // Must run before setContentView, or requestWindowFeature throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutResId);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
