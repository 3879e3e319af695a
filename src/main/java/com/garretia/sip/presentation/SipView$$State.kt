/*
 * Passes each SipView call to CommandViewState's command() with the method's name, a Moxy strategy
 * and a lambda that repeats the call on a view. The strategies match those SipView declares. State
 * setters and call-progress calls use AddToEndSingleStrategy, while messages, dialogs, hints and
 * button updates use OneExecutionStateStrategy.
 */
package com.garretia.sip.presentation

import com.garretia.domain.info.sip.models.SipLanguage
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import org.melvorix.ui_common.moxy.views.CommandViewState

class `SipView$$State` : CommandViewState<SipView>(), SipView {

    /**
     * Moxy's AddToEndSingleStrategy drops an earlier command of the same kind when a new one is
     * added, so only the latest language list is kept for replay.
     */
    override fun setLanguages(list: List<SipLanguage>) =
        command("setLanguages", AddToEndSingleStrategy::class.java) { it.setLanguages(list) }

    override fun setCurrentLanguage(current: SipLanguage) =
        command("setCurrentLanguage", AddToEndSingleStrategy::class.java) { it.setCurrentLanguage(current) }

    override fun setLanguageBlocked(locked: Boolean) =
        command("setLanguageBlocked", AddToEndSingleStrategy::class.java) { it.setLanguageBlocked(locked) }

    override fun setSpeakerState(isSpeakerOn: Boolean) =
        command("setSpeakerState", AddToEndSingleStrategy::class.java) { it.setSpeakerState(isSpeakerOn) }

    override fun setMuteState(isMuted: Boolean) =
        command("setMuteState", AddToEndSingleStrategy::class.java) { it.setMuteState(isMuted) }

    override fun setCallActive(canControlAudio: Boolean) =
        command("setCallActive", AddToEndSingleStrategy::class.java) { it.setCallActive(canControlAudio) }

    /**
     * Each new duration string replaces the stored one, so repeated calls while the call lasts do
     * not pile up commands.
     */
    override fun showCallDuration(time: String) =
        command("showCallDuration", AddToEndSingleStrategy::class.java) { it.showCallDuration(time) }

    override fun showConnecting() =
        command("showConnecting", AddToEndSingleStrategy::class.java) { it.showConnecting() }

    override fun showCallInProgress() =
        command("showCallInProgress", AddToEndSingleStrategy::class.java) { it.showCallInProgress() }

    override fun resetCallState() =
        command("resetCallState", AddToEndSingleStrategy::class.java) { it.resetCallState() }

    /**
     * OneExecutionStateStrategy runs the command once, on the views then attached or on the next
     * one to attach, and then drops it.
     */
    override fun showLanguagesError() =
        command("showLanguagesError", OneExecutionStateStrategy::class.java) { it.showLanguagesError() }

    override fun showLanguageDialog(items: List<SipLanguage>) =
        command("showLanguageDialog", OneExecutionStateStrategy::class.java) { it.showLanguageDialog(items) }

    override fun showTimerHint() =
        command("showTimerHint", OneExecutionStateStrategy::class.java) { it.showTimerHint() }

    override fun showLanguageChangeBlocked() =
        command("showLanguageChangeBlocked", OneExecutionStateStrategy::class.java) { it.showLanguageChangeBlocked() }

    override fun showCallEnded() =
        command("showCallEnded", OneExecutionStateStrategy::class.java) { it.showCallEnded() }

    override fun showCallError() =
        command("showCallError", OneExecutionStateStrategy::class.java) { it.showCallError() }

    override fun showCallUnavailable() =
        command("showCallUnavailable", OneExecutionStateStrategy::class.java) { it.showCallUnavailable() }

    override fun showEndCallDialog() =
        command("showEndCallDialog", OneExecutionStateStrategy::class.java) { it.showEndCallDialog() }

    override fun updateCallButtons() =
        command("updateCallButtons", OneExecutionStateStrategy::class.java) { it.updateCallButtons() }

    /**
     * onError comes from BaseNewView, not SipView. It is given OneExecutionStateStrategy here too,
     * so a throwable reaches a view once.
     */
    override fun onError(throwable: Throwable) =
        command("onError", OneExecutionStateStrategy::class.java) { it.onError(throwable) }
}
