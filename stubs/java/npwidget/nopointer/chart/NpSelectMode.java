// Stand-in for the maker's npwidget library: which point or column a chart highlights first.
package npwidget.nopointer.chart;

public enum NpSelectMode {
    SELECT_LAST_NOT_NULL,
    SELECT_MAX
}
