// Stand-in for Android-PickerView's OnOptionsSelectListener (library not served here): gets the
// chosen index of each wheel when the options picker is submitted.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
