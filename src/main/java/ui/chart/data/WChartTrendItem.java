/*
 * Coordinate chart config: lists of x and y axes plus legend settings, all held as plain mutable
 * fields.
 */
package ui.chart.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 坐标系图表（趋势图、横向柱状图）的配置：x 轴、y 轴（左右共用一个列表）和图例设置
 */
public class WChartTrendItem extends WChartItem {
    private List<WChartAxisItem> xAxes = new ArrayList<>();
    /**
     * Left and right axes share this list; WChartAxisItem.isRightY tells them apart.
     */
    private List<WChartAxisItem> yAxes = new ArrayList<>();
    private Label label = new Label();

    public List<WChartAxisItem> getXAxes() {
        return xAxes;
    }

    public void setXAxes(List<WChartAxisItem> xAxes) {
        this.xAxes = xAxes;
    }

    public List<WChartAxisItem> getYAxes() {
        return yAxes;
    }

    public void setYAxes(List<WChartAxisItem> yAxes) {
        this.yAxes = yAxes;
    }

    public Label getLabel() {
        return label;
    }

    public void setLabel(Label label) {
        this.label = label;
    }

    /**
     * 图例设置：drawReverse 为 true 时图例倒序显示
     */
    public static class Label {
        /**
         * Defaults to false, which keeps the legend in series order.
         */
        private boolean drawReverse;

        public boolean getDrawReverse() {
            return drawReverse;
        }

        public void setDrawReverse(boolean drawReverse) {
            this.drawReverse = drawReverse;
        }
    }
}
