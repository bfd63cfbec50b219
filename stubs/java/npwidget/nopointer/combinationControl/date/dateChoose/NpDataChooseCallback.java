// Stand-in for the maker's npwidget library: told of every period NpDateChooseView picks.
package npwidget.nopointer.combinationControl.date.dateChoose;

public interface NpDataChooseCallback {
    void onSelectDate(NpDateBean npDateBean);
}
