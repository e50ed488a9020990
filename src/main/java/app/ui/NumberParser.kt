/*
 * Parses via Float and truncates, so "3.9" gives 3; null or unparsable text gives the default, 0
 * for parseInt.
 */
package app.ui

object NumberParser {
    fun parseInt(str: String?): Int = parseIntOrDefault(str, 0)

    fun parseIntOrDefault(str: String?, defaultValue: Int): Int {
        var result = defaultValue
        if (str != null) {
            try {
                result = str.toFloat().toInt()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return result
    }
}
