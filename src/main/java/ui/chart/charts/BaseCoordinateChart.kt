/*
 * Base view for coordinate charts: it keeps the data sets it is given, builds axis info from them
 * and draws them in layered passes. setData clears all state, then handleData appends the data,
 * rebuilds the axes through the axis renderer, resets and registers each data set's renderer and
 * gathers labels, and finally the view is invalidated. onDraw narrows a drawable rectangle through
 * the title, label and axis renderers in turn, lays out the data against that rectangle and draws
 * the series in two passes, then the highlight. Each method and config getter catches any
 * Throwable, logs it through Logger and carries on, so a failure leaves partial state instead of
 * propagating.
 */
package ui.chart.charts

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet

import com.selmetix.log.log1.Logger

import ui.chart.api.WindChart
import ui.chart.config.common.AxisConfig
import ui.chart.config.common.HighlightConfig
import ui.chart.config.common.LabelConfig
import ui.chart.config.common.NoDataConfig
import ui.chart.config.common.TitleConfig
import ui.chart.data.origin.CoordinateChartData
import ui.chart.data.ui.AxisInfoEntity
import ui.chart.data.ui.HighlightData
import ui.chart.data.ui.LabelData
import ui.chart.renderer.EmptyHighlightRenderer
import ui.chart.renderer.base.AxisRenderer
import ui.chart.renderer.base.CoordinateChartRenderer
import ui.chart.renderer.base.HighlightRenderer
import ui.chart.renderer.base.LabelRenderer
import ui.chart.renderer.base.NoDataRenderer
import ui.chart.renderer.base.TitleRenderer
import ui.chart.utils.ThemeSubscriber

abstract class BaseCoordinateChart(context: Context, attrs: AttributeSet?) : Chart<CoordinateChartData>(context, attrs) {

    val highlights: MutableList<HighlightData> = mutableListOf()
    /**
     * Data sets from the last setData; whether this is empty decides if onDraw draws the no-data
     * view.
     */
    val originData: MutableList<CoordinateChartData> = mutableListOf()
    /**
     * Rebuilt by updateAxis; convertUIData reads index 0 as the axis shared by all data, index 1
     * for left data and index 2 for the rest.
     */
    val axises: MutableList<AxisInfoEntity> = mutableListOf()

    var noDataRenderer: NoDataRenderer = NoDataRenderer(NoDataConfig())
    var titleRenderer: TitleRenderer = TitleRenderer(TitleConfig())
    var axisRenderer: AxisRenderer = AxisRenderer(AxisConfig())
    var highlightRenderer: HighlightRenderer = EmptyHighlightRenderer()
    var labelRenderer: LabelRenderer = LabelRenderer(LabelConfig())
    /**
     * One renderer per data set, in data order, appended by initRenderers and emptied by reset.
     */
    open var chartRenderers: ArrayList<CoordinateChartRenderer> = arrayListOf()

    //由于各种渲染器需要渲染的结构不同，所以可用区域也不同，在渲染前保存每次渲染器的可用区域
    var availableArea: RectF = RectF(0f, 0f, 0f, 0f)
    /**
     * When true, onDraw outlines the remaining area after each layout step: red after the title,
     * yellow after the labels, blue after the axes.
     */
    var debug = false

    // 调试模式下用于绘制各区域边框的画笔
    val paint: Paint by lazy { Paint() }

    init {
        ThemeSubscriber.registerRef(this)
    }

    open fun collectLabels(data: List<out CoordinateChartData>) {
        try {
            val list = ArrayList<LabelData>()
            data.forEach {
                // A null label list throws here, and the catch below skips setLabels, so the label
                // renderer keeps its previous labels.
                if (it.getLabelData()!!.isNotEmpty()) {
                    list.addAll(it.getLabelData()!!)
                }
            }
            labelRenderer.setLabels(list)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.charts.BaseCoordinateChart", e)
        }
    }

    open fun convertUIData(
        data: List<out CoordinateChartData>,
        axises: List<out AxisInfoEntity>,
        area: RectF,
    ) {
        try {
            if (data.isNotEmpty() && axises.isNotEmpty()) {
                data.forEach {
                    val axis0 = axises[0]
                    // With fewer than three axes this throws, the catch logs it, and the remaining
                    // data sets are not converted in that draw.
                    val axis = if (it.isLeftData()) axises[1] else axises[2]
                    val renderer: CoordinateChartRenderer = it.getRenderer()!!
                    renderer.convertData(it, axis0, axis, area)
                }
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.charts.BaseCoordinateChart", e)
        }
    }

    open fun handleData(data: List<out CoordinateChartData>) {
        try {
            // Appends rather than replaces; setData calls reset first so stale data does not pile
            // up.
            originData.addAll(data)
            // Must come after addAll, because updateAxis builds the axes from originData.
            updateAxis()
            initRenderers(data)
            collectLabels(data)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.charts.BaseCoordinateChart", e)
        }
    }

    open fun initRenderers(data: List<out CoordinateChartData>) {
        try {
            data.forEach {
                // The renderer is reset before it is registered; a renderer shared by two data
                // sets is added twice.
                it.getRenderer()!!.reset()
                chartRenderers.add(it.getRenderer()!!)
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.charts.BaseCoordinateChart", e)
        }
    }

    open fun isNoData(): Boolean {
        return try {
            originData.isEmpty()
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.charts.BaseCoordinateChart", e)
            // On failure it reports data present, so onDraw takes the normal drawing path.
            false
        }
    }

    open fun notifyDataChanged() {
        try {
            invalidate()
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.charts.BaseCoordinateChart", e)
        }
    }

    @SuppressLint("DrawAllocation")
    public override fun onDraw(canvas: Canvas) {
        try {
            super.onDraw(canvas)
            // Each frame starts from the full view size; the steps below only shrink it.
            availableArea = RectF(0f, 0f, width.toFloat(), height.toFloat())
            if (isNoData()) {
                noDataRenderer.render(canvas, availableArea)
            } else {
                // Each layout renderer draws its part inside the rectangle it is given and returns
                // the rectangle left for the next step, so title, labels and axes must run in this
                // order.
                availableArea = titleRenderer.render(canvas, availableArea)
                if (debug) {
                    paint.color = Color.RED
                    canvas.drawRect(availableArea, paint)
                }
                availableArea = labelRenderer.render(canvas, availableArea)
                if (debug) {
                    paint.color = Color.YELLOW
                    canvas.drawRect(availableArea, paint)
                }
                availableArea = axisRenderer.render(canvas, availableArea)
                if (debug) {
                    paint.color = Color.BLUE
                    canvas.drawRect(availableArea, paint)
                }
                //根据坐标数据和坐标轴确定绘制数据布局
                convertUIData(originData, axises, availableArea)
                // Two passes: renderers that ask to draw first paint underneath all the others.
                chartRenderers.forEach {
                    if (it.needDrawFirst()) it.render(canvas, availableArea)
                }
                chartRenderers.forEach {
                    if (!it.needDrawFirst()) it.render(canvas, availableArea)
                }
                //TODO 多个高亮信息如何处理 ？
                highlightRenderer.render(canvas, availableArea)
                WindChart.logger?.log("图表库视图绘制", "绘制结束")
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.charts.BaseCoordinateChart", e)
        }
    }

    open fun reset() {
        try {
            originData.clear()
            chartRenderers.clear()
            axises.clear()
            highlights.clear()
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.charts.BaseCoordinateChart", e)
        }
    }

    open fun setAxisRender(renderer: AxisRenderer) {
        try {
            axisRenderer = renderer
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.charts.BaseCoordinateChart", e)
        }
    }

    override fun setData(data: List<out CoordinateChartData>) {
        try {
            // Clearing first means setData replaces the previous data instead of adding to it.
            reset()
            handleData(data)
            notifyDataChanged()
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.charts.BaseCoordinateChart", e)
        }
    }

    /**
     * Setters like this one do not invalidate, so the new renderer is used from the next draw
     * onward.
     */
    open fun setHighlightRender(renderer: HighlightRenderer) {
        try {
            highlightRenderer = renderer
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.charts.BaseCoordinateChart", e)
        }
    }

    open fun setLabelRender(renderer: LabelRenderer) {
        try {
            labelRenderer = renderer
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.charts.BaseCoordinateChart", e)
        }
    }

    fun setNoDataMessage(message: String) {
        try {
            // Writes into the current no-data renderer's config; a later setNoDataRender swaps in
            // a renderer without this message.
            noDataRenderer.getConfig().content = message
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.charts.BaseCoordinateChart", e)
        }
    }

    open fun setNoDataRender(renderer: NoDataRenderer) {
        try {
            noDataRenderer = renderer
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.charts.BaseCoordinateChart", e)
        }
    }

    open fun setTitleRender(renderer: TitleRenderer) {
        try {
            titleRenderer = renderer
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.charts.BaseCoordinateChart", e)
        }
    }

    /**
     * Replaces the axis list; an axis renderer set after setData is only used to rebuild axes on
     * the next setData.
     */
    open fun updateAxis() {
        try {
            axises.clear()
            //TODO 注意这里是坐标轴反向转换逐渐被调用的地方
            // axis 需要根据全局数据信息构建 --> 可用空间是对画布的划分 -> 绘制坐标轴依据可用空间 --> 反向转换逻辑依据坐标轴 ---> 最终为每个数据点提供屏幕坐标
            axises.addAll(axisRenderer.initInfo(originData))
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.charts.BaseCoordinateChart", e)
        }
    }

    /**
     * On failure this returns a new default config, and changes made to it do not reach the
     * renderer.
     */
    val axisConfig: AxisConfig
        get() = try {
            axisRenderer.getConfig()
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.charts.BaseCoordinateChart", e)
            AxisConfig()
        }

    val highlightConfig: HighlightConfig
        get() = try {
            highlightRenderer.getConfig()
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.charts.BaseCoordinateChart", e)
            HighlightConfig()
        }

    val labelConfig: LabelConfig
        get() = try {
            labelRenderer.getConfig()
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.charts.BaseCoordinateChart", e)
            LabelConfig()
        }

    val titleConfig: TitleConfig
        get() = try {
            titleRenderer.getConfig()
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.chart.charts.BaseCoordinateChart", e)
            TitleConfig()
        }
}
