package org.melvorix.tax

/** Whether the tax rows are shown on trial to all users; the build ships with it off. */
class GetTaxTestOnUseCase(private val enabled: Boolean = false) {
    fun getTaxTest(): Boolean = enabled
}
