/*
 * Holds the same eight menu ids in two orders, plain and priority.
 */
package windinfo.android.bussiness.alice.tab

object AliceMenuIds {
    val tabIds = listOf("202", "210", "220", "221", "230", "231", "232", "233")
    val priorityTabIds = listOf("210", "202", "230", "221", "220", "231", "232", "233")
}
