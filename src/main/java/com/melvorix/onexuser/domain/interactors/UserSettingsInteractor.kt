package com.melvorix.onexuser.domain.interactors

import android.content.Context
import org.melvorix.client.R

/** The user's betting settings. */
class UserSettingsInteractor(private val context: Context) {

    /** The smallest sum a bet takes, in the balance's currency. */
    fun getMinBetSum(): Double = context.resources.getInteger(R.integer.min_bet_sum).toDouble()
}
