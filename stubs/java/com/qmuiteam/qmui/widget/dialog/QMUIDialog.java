// Stand-in for QMUI's QMUIDialog and its MessageDialogBuilder (the support-library QMUI is not
// served here): a plain Android dialog with an optional title, a message and a row of action
// buttons. A tap calls the action's listener with its index; the listener dismisses the dialog
// itself.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

public class QMUIDialog extends Dialog {

    public QMUIDialog(Context context, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class MessageDialogBuilder {

        private final Context context;
        private String title;
        private CharSequence message;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private final List<CharSequence> actionTexts = new ArrayList<CharSequence>();
        private final List<Integer> actionProps = new ArrayList<Integer>();
        private final List<QMUIDialogAction.ActionListener> actionListeners = new ArrayList<QMUIDialogAction.ActionListener>();

        public MessageDialogBuilder(Context context) {
            this.context = context;
        }

        public MessageDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public MessageDialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public MessageDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public MessageDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public MessageDialogBuilder addAction(CharSequence text, QMUIDialogAction.ActionListener listener) {
            return addAction(0, text, QMUIDialogAction.ACTION_PROP_NEUTRAL, listener);
        }

        /** iconRes is not shown. */
        public MessageDialogBuilder addAction(int iconRes, CharSequence text, int prop, QMUIDialogAction.ActionListener listener) {
            actionTexts.add(text);
            actionProps.add(prop);
            actionListeners.add(listener);
            return this;
        }

        public QMUIDialog create(int style) {
            final QMUIDialog dialog = new QMUIDialog(context, style);
            int pad = QMUIDisplayHelper.dp2px(context, 20);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(pad, pad, pad, pad / 2);
            if (title != null) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextSize(17);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setPadding(0, 0, 0, pad / 2);
                root.addView(titleView);
            }
            if (message != null) {
                TextView messageView = new TextView(context);
                messageView.setText(message);
                messageView.setTextSize(15);
                root.addView(messageView);
            }
            LinearLayout actions = new LinearLayout(context);
            actions.setGravity(Gravity.END);
            actions.setPadding(0, pad / 2, 0, 0);
            for (int i = 0; i < actionTexts.size(); i++) {
                final int index = i;
                Button button = new Button(context, null, android.R.attr.borderlessButtonStyle);
                button.setText(actionTexts.get(i));
                // Negative actions get a fixed red here, while QMUI takes that colour from its
                // theme attributes. Positive and neutral actions keep the borderless button's
                // default text colour.
                if (actionProps.get(i) == QMUIDialogAction.ACTION_PROP_NEGATIVE) {
                    button.setTextColor(0xFFFA3A3A);
                }
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        QMUIDialogAction.ActionListener listener = actionListeners.get(index);
                        if (listener != null) {
                            listener.onClick(dialog, index);
                        }
                    }
                });
                actions.addView(button);
            }
            root.addView(actions);
            dialog.setContentView(root);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return dialog;
        }
    }
}
