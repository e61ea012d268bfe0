/**
 * Stand-in for the billing service (not rebuilt here): it always answers unpaid.
 */
package billing

object Billing {
    fun isPremium() = false
}
