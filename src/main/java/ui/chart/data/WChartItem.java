/*
 * Base config holder for one chart: series list, titles in two languages, a param string and an
 * optional highlight text packager. WChartPieItem and WChartTrendItem add the pie and
 * coordinate-chart parts. The fields have no validation and no copying.
 */
package ui.chart.data;

import java.util.ArrayList;
import java.util.List;

import ui.chart.rule.highlight.HighlightContentPackager;

/**
 * 一张图表的配置：标题、系列和可选的高亮文字格式器。解析时系列按出现顺序加入 series。
 */
public abstract class WChartItem {
    /**
     * Starts empty; the getter returns the live list, so adding to it changes this item, while
     * setSeries swaps the reference.
     */
    private List<WChartSeriesItem> series = new ArrayList<>();
    private String title = "";
    private String titleEn = "";
    private String param = "";
    /**
     * Null unless set.
     */
    private HighlightContentPackager highlightContentPackager;

    public List<WChartSeriesItem> getSeries() {
        return series;
    }

    public void setSeries(List<WChartSeriesItem> series) {
        this.series = series;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public HighlightContentPackager getHighlightContentPackager() {
        return highlightContentPackager;
    }

    public void setHighlightContentPackager(HighlightContentPackager highlightContentPackager) {
        this.highlightContentPackager = highlightContentPackager;
    }
}
