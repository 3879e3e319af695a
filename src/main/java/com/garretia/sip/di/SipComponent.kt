package com.garretia.sip.di

import com.garretia.sip.presentation.SipCallActivity
import com.garretia.sip.services.SipCallService
import dagger.Component

/**
 * The support call. The screen's presenter runs the call; the service that watches the network
 * while the call lasts is given that same presenter, so that it can end the call.
 */
@Component(dependencies = [SipDependencies::class])
interface SipComponent {

    fun inject(activity: SipCallActivity)

    fun inject(service: SipCallService)

    @Component.Factory
    interface Factory {
        fun create(dependencies: SipDependencies): SipComponent
    }
}
