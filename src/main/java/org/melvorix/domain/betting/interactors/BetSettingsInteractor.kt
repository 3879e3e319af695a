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
        preferences.getString(QUICK_BET_VALUE + currencyId, null)?.toDoubleOrNull() ?: 0.0

    /** Kept as text: a float would not give the stake back exactly. */
    fun setQuickBetValue(currencyId: Long, value: Double) {
        preferences.edit().putString(QUICK_BET_VALUE + currencyId, value.toString()).apply()
    }

    private companion object {
        const val COEF_CHECK = "coef_check"
        const val QUICK_BET_VALUE = "quick_bet_value_"
    }
}
