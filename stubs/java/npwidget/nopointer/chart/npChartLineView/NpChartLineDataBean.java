// Stand-in for the maker's npwidget library: one line of NpChartLineView with its colours
// (line colour, and a fill under the line fading from startColor to endColor).
package npwidget.nopointer.chart.npChartLineView;

import java.util.List;

public class NpChartLineDataBean {

    int color;
    int startColor;
    int endColor;
    float lineThickness = 3;
    boolean showGradient;
    boolean showShadow;
    List<NpLineEntry> npLineEntryList;

    public void setColor(int color) {
        this.color = color;
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }

    public void setLineThickness(float lineThickness) {
        this.lineThickness = lineThickness;
    }

    public void setShowGradient(boolean showGradient) {
        this.showGradient = showGradient;
    }

    public void setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
    }

    public List<NpLineEntry> getNpLineEntryList() {
        return npLineEntryList;
    }

    public void setNpLineEntryList(List<NpLineEntry> npLineEntryList) {
        this.npLineEntryList = npLineEntryList;
    }
}
