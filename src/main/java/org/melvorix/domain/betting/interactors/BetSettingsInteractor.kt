package org.melvorix.domain.betting.interactors

import android.content.SharedPreferences
import org.melvorix.domain.betting.models.EnCoefCheck

/** The user's betting settings, kept between runs: how coefficient changes are taken. */
class BetSettingsInteractor(private val preferences: SharedPreferences) {

    fun getCoefCheck(): EnCoefCheck =
        EnCoefCheck.entries.firstOrNull { it.id == preferences.getInt(COEF_CHECK, -1) } ?: EnCoefCheck.CONFIRM_ANY_CHANGE

    fun setCoefCheck(coefCheck: EnCoefCheck) {
        preferences.edit().putInt(COEF_CHECK, coefCheck.id).apply()
    }

    private companion object {
        const val COEF_CHECK = "coef_check"
    }
}
