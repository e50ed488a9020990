/*
 * Pie chart config adding legend header titles for each language and the optional ring center. The
 * header lists start empty.
 */
package ui.chart.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 饼图配置：图例表头（中英文）和环形图中心
 */
public class WChartPieItem extends WChartItem {
    private List<String> labelTitle = new ArrayList<>();
    private List<String> labelTitleEn = new ArrayList<>();
    /**
     * Null when no center is configured.
     */
    private WPieChartCenter center;

    public List<String> getLabelTitle() {
        return labelTitle;
    }

    public void setLabelTitle(List<String> labelTitle) {
        this.labelTitle = labelTitle;
    }

    public List<String> getLabelTitleEn() {
        return labelTitleEn;
    }

    public void setLabelTitleEn(List<String> labelTitleEn) {
        this.labelTitleEn = labelTitleEn;
    }

    public WPieChartCenter getCenter() {
        return center;
    }

    public void setCenter(WPieChartCenter center) {
        this.center = center;
    }
}
