// Stand-in for Android-PickerView (library not served here): the settings that the options and
// time picker builders share, collected into the picker's options.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;

@SuppressWarnings("unchecked")
abstract class PickerBuilder<B extends PickerBuilder<B>> {

    protected final PickerOptions options;

    PickerBuilder(Context context) {
        options = new PickerOptions(context);
    }

    public B setSubmitText(String text) {
        options.textContentConfirm = text;
        return (B) this;
    }

    public B setCancelText(String text) {
        options.textContentCancel = text;
        return (B) this;
    }

    public B setSubmitColor(int color) {
        options.textColorConfirm = color;
        return (B) this;
    }

    public B setCancelColor(int color) {
        options.textColorCancel = color;
        return (B) this;
    }

    public B setTextColorCenter(int color) {
        options.textColorCenter = color;
        return (B) this;
    }

    public B setSubCalSize(int size) {
        options.textSizeSubmitCancel = size;
        return (B) this;
    }

    public B setTitleColor(int color) {
        options.textColorTitle = color;
        return (B) this;
    }

    public B setTitleBgColor(int color) {
        options.bgColorTitle = color;
        return (B) this;
    }

    public B setTitleSize(int size) {
        options.textSizeTitle = size;
        return (B) this;
    }

    public B setBgColor(int color) {
        options.bgColorWheel = color;
        return (B) this;
    }

    /**
     * The flag is kept, but BasePickerView never reads it: each label is its own TextView beside
     * the wheel and always shows, unlike the library, which draws the label only beside the
     * selected item when the flag is true.
     */
    public B isCenterLabel(boolean isCenterLabel) {
        options.isCenterLabel = isCenterLabel;
        return (B) this;
    }
}
