/*
 * Fills the renderer contract with no-ops: conversion and drawing do nothing, both colour lists
 * are empty, and the config is an anonymous IConfig with default settings.
 */
package ui.chart.renderer

import android.graphics.Canvas
import android.graphics.RectF
import ui.chart.config.common.IConfig
import ui.chart.data.ui.AxisInfoEntity
import ui.chart.renderer.base.CoordinateChartRenderer
import ui.chart.utils.ColorArray

/**
 * 未指定渲染器的系列：不换算也不绘制
 */
class EmptyChartRenderer : CoordinateChartRenderer() {
    private val config = object : IConfig() {}

    override fun onConvertData(data: Any, xAxis: AxisInfoEntity, yAxis: AxisInfoEntity, area: RectF) {
    }

    override fun renderChart(canvas: Canvas, area: RectF) {
    }

    override fun getColorList(): IntArray? = intArrayOf()

    override fun getThemeColorList(): Array<ColorArray>? = arrayOf()

    override fun getChartConfig(): IConfig = config
}
