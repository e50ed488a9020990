/*
 * Immutable value carrying the resolved channel, group and agreement source.
 */
package app.distribution

data class DistributionInfo(
    val channel: String,
    val group: String,
    val agreementSource: String,
)
