/*
 * Keeps the badge for each tab id in insertion order. It converts between badges and the integer
 * form that setBadgeCount takes and getBadgeValues returns.
 */
package windinfo.android.bussiness.alice.tab

class TabBadgeState {
    private val badges = linkedMapOf<String, TabBadge>()
    // -1 maps to Hidden, positive values to a count, anything else clears the badge.
    fun setBadgeCount(id: String, value: Int) {
        setBadge(id, when {
            value == -1 -> TabBadge.Hidden
            value > 0 -> TabBadge.Count(value)
            else -> TabBadge.Dot
        })
    }
    fun setBadge(id: String, badge: TabBadge) {
        // Dot is never stored, so removing the entry is how a badge is cleared. Setting a new
        // badge for an existing id keeps that id's original position in the map.
        if (badge == TabBadge.Dot) {
            badges.remove(id)
        } else {
            badges[id] = badge
        }
    }
    fun clear() {
        badges.clear()
    }
    /**
     * Returns a copy, so changes made later are not seen by the caller.
     */
    fun snapshot(): Map<String, TabBadge> = badges.toMap()
    fun getBadgeValues(): Map<String, Int> {
        return badges.mapValues { (_, badge) ->
            when (badge) {
                TabBadge.Hidden -> -1
                TabBadge.Dot -> 0
                is TabBadge.Count -> badge.count
            }
        }
    }
}
