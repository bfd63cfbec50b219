// Stand-in for Android-PickerView's PickerOptions (library not served here): the settings the
// builders collect and the picker dialogs read.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

public class PickerOptions {

    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public String textContentConfirm;
    public String textContentCancel;
    public String textContentTitle;
    public int textColorConfirm = 0xFF057DFF;
    public int textColorCancel = 0xFF057DFF;
    public int textColorTitle = Color.BLACK;
    /**
     * textColorCenter starts at 0 here, unlike Android-PickerView, where it defaults to an opaque
     * dark grey.
     */
    public int textColorCenter;
    public int bgColorTitle = 0xFFF5F5F5;
    public int bgColorWheel = Color.WHITE;
    public int textSizeSubmitCancel = 17;
    public int textSizeTitle = 18;
    public boolean isCenterLabel = true;
    public String label1;
    public String label2;
    public String label3;
    public int option1;
    public int option2;
    public boolean[] type = new boolean[]{true, true, true, false, false, false};

    public PickerOptions(Context context) {
        this.context = context;
    }
}
