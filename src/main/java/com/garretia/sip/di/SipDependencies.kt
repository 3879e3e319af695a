package com.garretia.sip.di

import android.content.Context
import android.net.sip.SipManager
import interactors.SipInteractor
import interactors.SipTimeInteractor

/** What the support call takes from the app. */
interface SipDependencies {
    fun context(): Context
    fun sipInteractor(): SipInteractor
    fun sipTimeInteractor(): SipTimeInteractor
    fun sipManager(): SipManager

    /** The password of the app's SIP account. */
    fun sipPassword(): String
}
