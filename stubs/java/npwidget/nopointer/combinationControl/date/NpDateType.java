// Stand-in for the maker's npwidget library: the period a history screen shows.
package npwidget.nopointer.combinationControl.date;

public enum NpDateType {
    DAY,
    WEEK,
    MONTH,
    YEAR
}
