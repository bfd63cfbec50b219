// Stand-in for Android-PickerView's OptionsPickerView (library not served here): one wheel of
// items, or two where the second shows the sub-list of the first wheel's item; submit hands the
// chosen indexes to the OnOptionsSelectListener.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

/**
 * Links at most two wheels, whereas the library's OptionsPickerView can link a third, so
 * onOptionsSelect always gets 0 as the third index.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private NumberPicker wheel1;
    private NumberPicker wheel2;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null);
    }

    public void setPicker(List<T> options1Items, final List<List<T>> options2Items) {
        wheels.removeAllViews();
        wheel1 = addWheel(options.label1);
        setItems(wheel1, options1Items, options.option1);
        wheel2 = null;
        if (options2Items != null) {
            wheel2 = addWheel(options.label2);
            setItems(wheel2, subList(options2Items, wheel1.getValue()), options.option2);
            wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    setItems(wheel2, subList(options2Items, newVal), wheel2.getValue());
                }
            });
        }
    }

    private List<T> subList(List<List<T>> items, int index) {
        return index < items.size() ? items.get(index) : null;
    }

    @Override
    protected void onSubmit(View v) {
        if (options.optionsSelectListener != null && wheel1 != null) {
            options.optionsSelectListener.onOptionsSelect(wheel1.getValue(), wheel2 == null ? 0 : wheel2.getValue(), 0, v);
        }
    }
}
