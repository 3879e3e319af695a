package com.garretia.sip.di

/** Implemented by the Application, which keeps one [SipComponent] for the screen and its service. */
interface SipComponentProvider {
    fun sipComponent(): SipComponent
}
