// Stand-in for the maker's npwidget library: everything NpChartColumnView draws, set by the app.
// Sizes are in px. The view in this package reads the fields directly.
package npwidget.nopointer.chart.npChartColumnView;

import java.util.List;

import npwidget.nopointer.chart.NpSelectMode;

public class NpChartColumnBean {

    boolean showXAxis = true;
    boolean showYAxis;
    float bottomHeight = 60;
    float labelTextSize = 30;
    int xAxisLineColor = 0xFF999999;
    int yAxisLineColor = 0xFF999999;
    int labelTextColor = 0xFF999999;
    int selectColumnColor = 0x40FFFFFF;
    NpSelectMode npSelectMode = NpSelectMode.SELECT_LAST_NOT_NULL;
    float marginLeft;
    float marginRight;
    float minY = 0;
    float maxY = 100;
    boolean showLabels = true;
    float columnWidth = 20;
    List<NpChartColumnDataBean> npChartColumnDataBeans;
    List<String> npLabelList;

    public void setShowXAxis(boolean showXAxis) {
        this.showXAxis = showXAxis;
    }

    public void setShowYAxis(boolean showYAxis) {
        this.showYAxis = showYAxis;
    }

    public void setBottomHeight(float bottomHeight) {
        this.bottomHeight = bottomHeight;
    }

    public void setLabelTextSize(float labelTextSize) {
        this.labelTextSize = labelTextSize;
    }

    public void setXAxisLineColor(int xAxisLineColor) {
        this.xAxisLineColor = xAxisLineColor;
    }

    public void setYAxisLineColor(int yAxisLineColor) {
        this.yAxisLineColor = yAxisLineColor;
    }

    public void setLabelTextColor(int labelTextColor) {
        this.labelTextColor = labelTextColor;
    }

    public void setSelectColumnColor(int selectColumnColor) {
        this.selectColumnColor = selectColumnColor;
    }

    public void setNpSelectMode(NpSelectMode npSelectMode) {
        this.npSelectMode = npSelectMode;
    }

    public void setMarginLeft(float marginLeft) {
        this.marginLeft = marginLeft;
    }

    public void setMarginRight(float marginRight) {
        this.marginRight = marginRight;
    }

    public void setMinY(float minY) {
        this.minY = minY;
    }

    public void setMaxY(float maxY) {
        this.maxY = maxY;
    }

    public void setShowLabels(boolean showLabels) {
        this.showLabels = showLabels;
    }

    public void setColumnWidth(float columnWidth) {
        this.columnWidth = columnWidth;
    }

    public void setNpChartColumnDataBeans(List<NpChartColumnDataBean> npChartColumnDataBeans) {
        this.npChartColumnDataBeans = npChartColumnDataBeans;
    }

    public void setNpLabelList(List<String> npLabelList) {
        this.npLabelList = npLabelList;
    }
}
