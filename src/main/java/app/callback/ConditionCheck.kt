/*
 * Declares two checks: whether something is supported and whether it is enabled.
 */
package app.callback

interface ConditionCheck {
    fun isSupported(): Boolean

    fun isEnabled(): Boolean
}
