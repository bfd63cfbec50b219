// Stand-in for QMUI's QMUITipDialog (the support-library QMUI is not served here): a small centred
// dialog with a spinner (loading) or a tick, cross or "i" sign, and the tip word below it.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class QMUITipDialog extends Dialog {

    public QMUITipDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** Each create() builds a new dialog, so one builder can be reused. */
    public static class Builder {

        public static final int ICON_TYPE_NOTHING = 0;
        public static final int ICON_TYPE_LOADING = 1;
        public static final int ICON_TYPE_SUCCESS = 2;
        public static final int ICON_TYPE_FAIL = 3;
        public static final int ICON_TYPE_INFO = 4;

        private final Context context;
        private int iconType = ICON_TYPE_NOTHING;
        private CharSequence tipWord;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIconType(int iconType) {
            this.iconType = iconType;
            return this;
        }

        public Builder setTipWord(CharSequence tipWord) {
            this.tipWord = tipWord;
            return this;
        }

        public QMUITipDialog create() {
            QMUITipDialog dialog = new QMUITipDialog(context);
            int pad = QMUIDisplayHelper.dp2px(context, 20);
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            box.setMinimumWidth(QMUIDisplayHelper.dp2px(context, 120));
            box.setPadding(pad, pad, pad, pad);
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xE6000000);
            background.setCornerRadius(QMUIDisplayHelper.dp2px(context, 12));
            box.setBackground(background);
            // For loading, this stub adds a platform ProgressBar where QMUI uses its own loading
            // view, and it draws the success, fail and info signs as text glyphs where QMUI shows
            // icon images.
            if (iconType == ICON_TYPE_LOADING) {
                box.addView(new ProgressBar(context));
            } else if (iconType >= ICON_TYPE_SUCCESS && iconType <= ICON_TYPE_INFO) {
                TextView icon = new TextView(context);
                icon.setText(iconType == ICON_TYPE_SUCCESS ? "\u2713" : iconType == ICON_TYPE_FAIL ? "\u2715" : "i");
                icon.setTextColor(Color.WHITE);
                icon.setTextSize(34);
                icon.setGravity(Gravity.CENTER);
                box.addView(icon);
            }
            if (tipWord != null && tipWord.length() > 0) {
                TextView word = new TextView(context);
                word.setText(tipWord);
                word.setTextColor(Color.WHITE);
                word.setTextSize(14);
                word.setGravity(Gravity.CENTER);
                word.setPadding(0, pad / 2, 0, 0);
                box.addView(word);
            }
            dialog.setContentView(box);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            return dialog;
        }
    }
}
