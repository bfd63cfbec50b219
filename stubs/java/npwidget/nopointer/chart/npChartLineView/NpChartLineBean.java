// Stand-in for the maker's npwidget library: everything NpChartLineView draws, set by the app.
// Sizes are in px. The view in this package reads the fields directly.
package npwidget.nopointer.chart.npChartLineView;

import java.util.List;

import npwidget.nopointer.chart.NpSelectMode;
import npwidget.nopointer.chart.NpShowDataType;

public class NpChartLineBean {

    boolean showXAxis = true;
    boolean showYAxis;
    int xAxisLineColor = 0xFF999999;
    int yAxisLineColor = 0xFF999999;
    int labelTextColor = 0xFF999999;
    NpSelectMode npSelectMode = NpSelectMode.SELECT_LAST_NOT_NULL;
    float bottomHeight = 60;
    float labelTextSize = 30;
    float minY = 0;
    float maxY = 100;
    boolean showLabels = true;
    float labelSpaceWidth;
    NpShowDataType showDataType = NpShowDataType.Equal;
    List<String> npLabelList;
    List<NpChartLineDataBean> npChartLineDataBeans;

    public void setShowXAxis(boolean showXAxis) {
        this.showXAxis = showXAxis;
    }

    public void setShowYAxis(boolean showYAxis) {
        this.showYAxis = showYAxis;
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

    public void setNpSelectMode(NpSelectMode npSelectMode) {
        this.npSelectMode = npSelectMode;
    }

    public void setBottomHeight(float bottomHeight) {
        this.bottomHeight = bottomHeight;
    }

    public void setLabelTextSize(float labelTextSize) {
        this.labelTextSize = labelTextSize;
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

    public void setLabelSpaceWidth(float labelSpaceWidth) {
        this.labelSpaceWidth = labelSpaceWidth;
    }

    public void setShowDataType(NpShowDataType showDataType) {
        this.showDataType = showDataType;
    }

    public void setNpLabelList(List<String> npLabelList) {
        this.npLabelList = npLabelList;
    }

    public void setNpChartLineDataBeans(List<NpChartLineDataBean> npChartLineDataBeans) {
        this.npChartLineDataBeans = npChartLineDataBeans;
    }
}
