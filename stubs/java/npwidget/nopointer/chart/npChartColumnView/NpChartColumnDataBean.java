// Stand-in for the maker's npwidget library: one column of NpChartColumnView, a stack of entries
// drawn bottom up, entry i in colour i of colorList.
package npwidget.nopointer.chart.npChartColumnView;

import java.util.List;

public class NpChartColumnDataBean {

    List<Integer> colorList;
    List<NpColumnEntry> npColumnEntryList;

    public void setColorList(List<Integer> colorList) {
        this.colorList = colorList;
    }

    public List<NpColumnEntry> getNpColumnEntryList() {
        return npColumnEntryList;
    }

    public void setNpColumnEntryList(List<NpColumnEntry> npColumnEntryList) {
        this.npColumnEntryList = npColumnEntryList;
    }
}
