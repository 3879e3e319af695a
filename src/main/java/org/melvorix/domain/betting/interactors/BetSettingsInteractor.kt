package org.melvorix.domain.betting.interactors

import android.content.SharedPreferences
import org.melvorix.domain.betting.models.EnCoefCheck

/** The user's betting settings, kept between runs: how coefficient changes are taken, the quick bet's stake. */
class BetSettingsInteractor(private val preferences: SharedPreferences) {

    fun getCoefCheck(): EnCoefCheck =
        EnCoefCheck.entries.firstOrNull { it.id == preferences.getInt(COEF_CHECK, -1) } ?: EnCoefCheck.CONFIRM_ANY_CHANGE

    fun setCoefCheck(coefCheck: EnCoefCheck) {
        preferences.edit().putInt(COEF_CHECK, coefCheck.id).apply()
    }

    /** The stake of a quick bet in the currency [currencyId]; none set is 0. */
    fun getQuickBetValue(currencyId: Long): Double =
        preferences.getFloat(QUICK_BET_VALUE + currencyId, 0f).toDouble()

    private companion object {
        const val COEF_CHECK = "coef_check"
        const val QUICK_BET_VALUE = "quick_bet_value_"
    }
}
