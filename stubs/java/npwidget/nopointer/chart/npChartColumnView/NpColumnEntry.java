// Stand-in for the maker's npwidget library: one part of a column's stack, a value and its tag.
package npwidget.nopointer.chart.npChartColumnView;

public class NpColumnEntry {

    private float value;
    private Object tag;

    public NpColumnEntry(float value) {
        this.value = value;
    }

    public NpColumnEntry(float value, String tag) {
        this.value = value;
        this.tag = tag;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public Object getTag() {
        return tag;
    }
}
