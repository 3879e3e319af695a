/*
 * Declares what a presenter can tell the support call screen; SipView$$State turns each call into
 * a Moxy command. The interface-level annotation makes AddToEndSingleStrategy the default, and a
 * method-level @StateStrategyType overrides it.
 */
package com.garretia.sip.presentation

import com.garretia.domain.info.sip.models.SipLanguage
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.ui_common.moxy.views.BaseNewView

/**
 * The support call screen. What it shows of the call comes back after a rotation; dialogs, hints
 * and messages are shown once.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface SipView : BaseNewView {

    /**
     * setLanguages and setCurrentLanguage are separate commands, so each is kept and replayed on
     * its own.
     */
    fun setLanguages(list: List<SipLanguage>)

    fun setCurrentLanguage(current: SipLanguage)

    fun setLanguageBlocked(locked: Boolean)

    fun setSpeakerState(isSpeakerOn: Boolean)

    fun setMuteState(isMuted: Boolean)

    fun setCallActive(canControlAudio: Boolean)

    /**
     * Takes the duration as a ready string, so formatting happens before the view.
     */
    fun showCallDuration(time: String)

    fun showConnecting()

    fun showCallInProgress()

    fun resetCallState()

    /**
     * From here down, every method overrides the default with OneExecutionStateStrategy.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showLanguagesError()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showLanguageDialog(items: List<SipLanguage>)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showTimerHint()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showLanguageChangeBlocked()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showCallEnded()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showCallError()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showCallUnavailable()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showEndCallDialog()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun updateCallButtons()
}
