/*
 * A mutable float x/y point with data-class equality and copy.
 */
package ui.chart.data

data class PointF(var x : Float, var y : Float)
