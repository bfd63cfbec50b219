// Stand-in for the maker's npwidget library: told when a tab of NpDateTypeSelectView is picked.
package npwidget.nopointer.combinationControl.date.dateType;

import npwidget.nopointer.combinationControl.date.NpDateType;

public interface NpDateTypeSelectCallback {
    void onSelect(NpDateType type);
}
