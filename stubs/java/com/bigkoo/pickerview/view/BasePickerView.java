// Stand-in for Android-PickerView's BasePickerView (library not served here): a dialog at the
// bottom of the screen with a bar (cancel, title, submit) above a row of wheels
// (android.widget.NumberPicker), each followed by its label.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

/**
 * This stub always shows a Dialog, unlike the library, which by default attaches the picker to the
 * activity's decor view and uses a dialog only when asked to.
 */
public abstract class BasePickerView {

    protected final PickerOptions options;
    protected final Dialog dialog;
    protected final LinearLayout wheels;

    protected BasePickerView(PickerOptions options) {
        this.options = options;
        Context context = options.context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(options.bgColorWheel);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(options.bgColorTitle);
        TextView cancel = barText(options.textContentCancel != null ? options.textContentCancel
                : context.getString(android.R.string.cancel), options.textColorCancel, options.textSizeSubmitCancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView title = barText(options.textContentTitle, options.textColorTitle, options.textSizeTitle);
        title.setGravity(Gravity.CENTER);
        TextView submit = barText(options.textContentConfirm != null ? options.textContentConfirm
                : context.getString(android.R.string.ok), options.textColorConfirm, options.textSizeSubmitCancel);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit(v);
                dialog.dismiss();
            }
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        root.addView(bar);
        root.addView(wheels);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private TextView barText(String text, int color, int sizeSp) {
        TextView view = new TextView(options.context);
        int pad = (int) (14 * options.context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(sizeSp);
        return view;
    }

    /** Adds a wheel to the row, followed by its label when the label is not empty. */
    protected NumberPicker addWheel(String label) {
        NumberPicker wheel = new NumberPicker(options.context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // NumberPicker.setTextColor exists only from Android 10 (API 29), so older devices keep
        // the platform colour for the wheel items and the centre colour reaches only the labels,
        // unlike the library's own wheel, which colours the selected item on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && options.textColorCenter != 0) {
            wheel.setTextColor(options.textColorCenter);
        }
        wheels.addView(wheel);
        if (label != null && label.length() > 0) {
            TextView text = new TextView(options.context);
            text.setText(label);
            text.setTextColor(options.textColorCenter != 0 ? options.textColorCenter : Color.BLACK);
            text.setPadding(0, 0, (int) (12 * options.context.getResources().getDisplayMetrics().density), 0);
            wheels.addView(text);
        }
        return wheel;
    }

    /** Shows the items on the wheel and selects the given index, clamped into the list. */
    protected static void setItems(NumberPicker wheel, List<?> items, int selected) {
        int n = items == null ? 0 : items.size();
        String[] values = new String[Math.max(1, n)];
        values[0] = "";
        for (int i = 0; i < n; i++) {
            values[i] = String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        wheel.setValue(Math.max(0, Math.min(selected, values.length - 1)));
    }

    protected abstract void onSubmit(View v);

    public void show() {
        dialog.show();
    }
}
