package com.garretia.sip.presentation

import com.garretia.domain.info.sip.models.SipLanguage
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import org.melvorix.ui_common.moxy.views.CommandViewState

class `SipView$$State` : CommandViewState<SipView>(), SipView {

    override fun setLanguages(list: List<SipLanguage>) =
        apply("setLanguages", AddToEndSingleStrategy::class.java) { it.setLanguages(list) }

    override fun setCurrentLanguage(current: SipLanguage) =
        apply("setCurrentLanguage", AddToEndSingleStrategy::class.java) { it.setCurrentLanguage(current) }

    override fun setLanguageBlocked(locked: Boolean) =
        apply("setLanguageBlocked", AddToEndSingleStrategy::class.java) { it.setLanguageBlocked(locked) }

    override fun setSpeakerState(isSpeakerOn: Boolean) =
        apply("setSpeakerState", AddToEndSingleStrategy::class.java) { it.setSpeakerState(isSpeakerOn) }

    override fun setMuteState(isMuted: Boolean) =
        apply("setMuteState", AddToEndSingleStrategy::class.java) { it.setMuteState(isMuted) }

    override fun setCallActive(canControlAudio: Boolean) =
        apply("setCallActive", AddToEndSingleStrategy::class.java) { it.setCallActive(canControlAudio) }

    override fun showCallDuration(time: String) =
        apply("showCallDuration", AddToEndSingleStrategy::class.java) { it.showCallDuration(time) }

    override fun showConnecting() =
        apply("showConnecting", AddToEndSingleStrategy::class.java) { it.showConnecting() }

    override fun showCallInProgress() =
        apply("showCallInProgress", AddToEndSingleStrategy::class.java) { it.showCallInProgress() }

    override fun resetCallState() =
        apply("resetCallState", AddToEndSingleStrategy::class.java) { it.resetCallState() }

    override fun showLanguagesError() =
        apply("showLanguagesError", OneExecutionStateStrategy::class.java) { it.showLanguagesError() }

    override fun showLanguageDialog(items: List<SipLanguage>) =
        apply("showLanguageDialog", OneExecutionStateStrategy::class.java) { it.showLanguageDialog(items) }

    override fun showTimerHint() =
        apply("showTimerHint", OneExecutionStateStrategy::class.java) { it.showTimerHint() }

    override fun showLanguageChangeBlocked() =
        apply("showLanguageChangeBlocked", OneExecutionStateStrategy::class.java) { it.showLanguageChangeBlocked() }

    override fun showCallEnded() =
        apply("showCallEnded", OneExecutionStateStrategy::class.java) { it.showCallEnded() }

    override fun showCallError() =
        apply("showCallError", OneExecutionStateStrategy::class.java) { it.showCallError() }

    override fun showCallUnavailable() =
        apply("showCallUnavailable", OneExecutionStateStrategy::class.java) { it.showCallUnavailable() }

    override fun showEndCallDialog() =
        apply("showEndCallDialog", OneExecutionStateStrategy::class.java) { it.showEndCallDialog() }

    override fun updateCallButtons() =
        apply("updateCallButtons", OneExecutionStateStrategy::class.java) { it.updateCallButtons() }

    override fun onError(throwable: Throwable) =
        apply("onError", OneExecutionStateStrategy::class.java) { it.onError(throwable) }
}
