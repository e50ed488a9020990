/*
 * Supplies the chart library's theme. Each colour method returns a ColorArray holding two values,
 * one per chart style. A1B1 styling is switched off. The only text key answered is "date", which
 * follows the app's language setting; any other key returns null.
 */
package ui.chart

import android.graphics.Color
import com.selmetix.util.AppLanguageUtils
import ui.chart.api.WindChart
import ui.chart.utils.ColorArray

/**
 * 应用的图表主题资源：每种颜色给出 [黑色风格, 白色风格] 两个值
 */
class WindChartResourceProvider : WindChart.IChartResource {

    override fun provideMainTextColor() = ColorArray(Color.parseColor("#FFE6E6E6"), Color.parseColor("#FF333333"))

    override fun provideTitleTextColor() = ColorArray(Color.parseColor("#FFCCCCCC"), Color.parseColor("#FF555555"))

    override fun provideHintTextColor() = ColorArray(Color.parseColor("#FF7F8289"), Color.parseColor("#FF999999"))

    override fun provideUnitTextColor() = ColorArray(Color.parseColor("#FF7F8289"), Color.parseColor("#FF999999"))

    override fun provideLineColor() = ColorArray(Color.parseColor("#FF33363B"), Color.parseColor("#FFE5E5E5"))

    override fun enableA1B1Style() = false

    override fun provideTextResource(key: String): String? {
        return when (key) {
            "date" -> if (AppLanguageUtils.isEnglishSetting()) "Date" else "日期"
            else -> null
        }
    }
}
