/*
 * Serializable record of a floating window's top margin, side and data string.
 */
package web.data

import java.io.Serializable

data class FloatingWindowWrapper(
    val topMargin: Int,
    val isRight: Boolean,
    val data: String
) : Serializable
