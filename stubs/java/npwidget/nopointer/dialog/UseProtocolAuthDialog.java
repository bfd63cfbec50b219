// Stand-in for the maker's npwidget library, written from the app's calls: the terms agreement
// dialog. A title, an HTML message whose links call onUrlClick with their href unchanged, and two
// buttons: left calls onAction(false), right onAction(true). It shows itself once its texts are
// set (the app never calls show()), cannot be cancelled, and onAction dismisses it.
// It is a Dialog, not a Context, so the app's overrides reach the activity's own methods.
package npwidget.nopointer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class UseProtocolAuthDialog extends Dialog {

    private final TextView titleView;
    private final TextView messageView;
    private final Button leftButton;
    private final Button rightButton;

    public UseProtocolAuthDialog(Context context) {
        super(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        messageView = new TextView(context);
        messageView.setPadding(0, pad, 0, pad);
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        LinearLayout buttons = new LinearLayout(context);
        leftButton = new Button(context);
        rightButton = new Button(context);
        buttons.addView(leftButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(rightButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(titleView);
        root.addView(messageView);
        root.addView(buttons);
        setContentView(root);
        setCancelable(false);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAction(false);
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAction(true);
            }
        });
    }

    public void onAction(boolean isAgree) {
        dismiss();
    }

    public void onUrlClick(String url) {
    }

    public void setTextShow(String title, String htmlMessage) {
        titleView.setText(title);
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(htmlMessage));
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            final String url = span.getURL();
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    onUrlClick(url);
                }
            }, start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        messageView.setText(text);
        showOnce();
    }

    public void setBottomLeftRightText(int leftStringRes, int rightStringRes) {
        leftButton.setText(leftStringRes);
        rightButton.setText(rightStringRes);
        showOnce();
    }

    private void showOnce() {
        if (!isShowing()) {
            show();
        }
    }
}
