// Stand-in for baoyz's ActionSheet (library not served here): a dialog at the bottom of the screen
// with the other buttons in the given order and a cancel button below. A tap on other button i
// calls onOtherButtonClick(sheet, i) and closes the sheet with onDismiss(sheet, false); cancel,
// back or an outside tap (when allowed) closes it with onDismiss(sheet, true).
package com.baoyz.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The look is fixed in code here (white rounded groups, blue 17sp centred text, 8dp spacing),
 * whereas the library reads colours, sizes and spacing from the theme's action sheet style.
 */
public class ActionSheet extends Dialog {

    public interface ActionSheetListener {

        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    private boolean isCancel = true;

    private ActionSheet(final Builder builder) {
        super(builder.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = builder.context;
        int unit = (int) (8 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(unit, unit, unit, unit);
        LinearLayout others = group(context, unit);
        for (int i = 0; i < builder.otherButtonTitles.length; i++) {
            final int index = i;
            button(others, builder.otherButtonTitles[i], unit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isCancel = false;
                    if (builder.listener != null) {
                        builder.listener.onOtherButtonClick(ActionSheet.this, index);
                    }
                    dismiss();
                }
            });
        }
        LinearLayout cancel = group(context, unit);
        button(cancel, builder.cancelButtonTitle, unit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(others);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = unit;
        root.addView(cancel, params);
        setContentView(root);
        setCanceledOnTouchOutside(builder.cancelableOnTouchOutside);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (builder.listener != null) {
                    builder.listener.onDismiss(ActionSheet.this, isCancel);
                }
            }
        });
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static LinearLayout group(Context context, int unit) {
        LinearLayout group = new LinearLayout(context);
        group.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(unit);
        group.setBackground(background);
        return group;
    }

    private static TextView button(LinearLayout group, String title, int unit) {
        TextView button = new TextView(group.getContext());
        button.setText(title);
        button.setTextSize(17);
        button.setTextColor(0xFF007AFF);
        button.setGravity(Gravity.CENTER);
        button.setPadding(unit, unit * 2, unit, unit * 2);
        group.addView(button);
        return button;
    }

    /** The fragment manager is not used: the sheet is a dialog. */
    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context);
    }

    public static class Builder {

        private final Context context;
        private String cancelButtonTitle;
        private String[] otherButtonTitles = new String[0];
        private boolean cancelableOnTouchOutside;
        private ActionSheetListener listener;

        public Builder(Context context) {
            this.context = context;
            cancelButtonTitle = context.getString(android.R.string.cancel);
        }

        /**
         * Only the resource-id form exists in this stub, while the library's builder also takes
         * the cancel title as a String.
         */
        public Builder setCancelButtonTitle(int resId) {
            cancelButtonTitle = context.getString(resId);
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            otherButtonTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            cancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public ActionSheet show() {
            ActionSheet sheet = new ActionSheet(this);
            sheet.show();
            return sheet;
        }
    }
}
