// Stand-in for carbswang's NumberPickerView (library not served here): a wheel over the displayed
// values from min to max (an android.widget.NumberPicker inside); getValue is the index of the
// current item. setValue is silent; a user change calls the OnValueChangeListener.
package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import java.util.Arrays;

public class NumberPickerView extends FrameLayout {

    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    private final NumberPicker picker;
    private String[] displayedValues;
    private int minValue;
    private int maxValue;
    private OnValueChangeListener listener;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                if (listener != null) {
                    listener.onValueChange(NumberPickerView.this, oldVal, newVal);
                }
            }
        });
        addView(picker, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setDisplayedValues(String[] values) {
        displayedValues = values;
        apply();
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        apply();
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        apply();
    }

    /** Sets the wheel's range from min to max, cut to the displayed values there are. */
    private void apply() {
        int max = maxValue;
        if (displayedValues != null) {
            max = Math.min(max, minValue + displayedValues.length - 1);
        }
        max = Math.max(minValue, max);
        picker.setDisplayedValues(null);
        picker.setMinValue(minValue);
        picker.setMaxValue(max);
        if (displayedValues != null && displayedValues.length > 0) {
            picker.setDisplayedValues(Arrays.copyOf(displayedValues, max - minValue + 1));
        }
    }

    public void setWrapSelectorWheel(boolean wrap) {
        picker.setWrapSelectorWheel(wrap);
    }

    public void setValue(int value) {
        picker.setValue(value);
    }

    public int getValue() {
        return picker.getValue();
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        this.listener = listener;
    }
}
