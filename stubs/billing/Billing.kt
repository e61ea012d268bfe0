package billing

/**
 * Stand-in for the billing service (not rebuilt here): it always answers unpaid.
 */
object Billing {
    fun isPremium() = false
}
