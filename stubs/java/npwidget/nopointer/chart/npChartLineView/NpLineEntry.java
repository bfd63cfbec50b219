// Stand-in for the maker's npwidget library: one point of a line, a value and its tag text.
package npwidget.nopointer.chart.npChartLineView;

public class NpLineEntry {

    private float value;
    private Object tag;

    public NpLineEntry(float value, String tag) {
        this.value = value;
        this.tag = tag;
    }

    public float getValue() {
        return value;
    }

    public Object getTag() {
        return tag;
    }
}
