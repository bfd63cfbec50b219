// Stand-in for QMUI's QMUIDialogAction (the support-library QMUI is not served here): the action
// props and the listener a QMUIDialog button calls.
package com.qmuiteam.qmui.widget.dialog;

public class QMUIDialogAction {

    public static final int ACTION_PROP_POSITIVE = 0;
    public static final int ACTION_PROP_NEUTRAL = 1;
    public static final int ACTION_PROP_NEGATIVE = 2;

    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }
}
