package ui.chart.api

import ui.chart.utils.ColorArray

/**
 * 图表库入口：应用启动时注入主题资源和日志（AliceConfig.initServices 调用 init）。
 * res 必须在创建任何图表之前注入。
 */
object WindChart {

    @JvmStatic
    lateinit var res: IChartResource

    @JvmStatic
    var logger: IChartLogger? = null

    @JvmStatic
    fun init(res: IChartResource, logger: IChartLogger?) {
        this.res = res
        this.logger = logger
    }

    /**
     * 图表用到的主题色和文字，由应用按当前主题提供
     */
    interface IChartResource {
        // 正文文字（标线文字、无数据以外的普通文字）
        fun provideMainTextColor(): ColorArray

        // 标题、图例文字
        fun provideTitleTextColor(): ColorArray

        // 提示文字（无数据、图例标题）
        fun provideHintTextColor(): ColorArray

        // 坐标轴单位文字
        fun provideUnitTextColor(): ColorArray

        // 坐标轴线、网格线
        fun provideLineColor(): ColorArray

        // A1B1 风格：虚线网格、圆点图例
        fun enableA1B1Style(): Boolean

        // 按 key 取文字，如 "date"（高亮时 x 轴的默认指示符）；没有时返回 null
        fun provideTextResource(key: String): String?
    }

    /**
     * 图表绘制的耗时日志
     */
    interface IChartLogger {
        fun log(tag: String, message: String)
    }
}
