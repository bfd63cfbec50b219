// Stand-in for the maker's npwidget library: how a line chart spreads its points.
// Slide gives each label a fixed width and scrolls sideways; Equal spreads points across the width.
package npwidget.nopointer.chart;

public enum NpShowDataType {
    Slide,
    Equal
}
