/*
 * Drives a SIP voice call screen and a time-based lock on changing the call language. A call
 * starts in registerProfile, and its registration listener places the audio call. On failure the
 * code either moves to the next server domain through profileIndex or retries up to five times.
 * endCall sets shouldStop so that late callbacks do nothing. The language lock runs on Rx timers
 * whose deadlines are saved through sipInteractor as absolute wall-clock millis, so restoreTimers
 * can rebuild them whenever a view attaches.
 */
package com.garretia.sip.presentation

import android.app.PendingIntent
import android.net.sip.SipAudioCall
import android.net.sip.SipException
import android.net.sip.SipManager
import android.net.sip.SipProfile
import android.net.sip.SipRegistrationListener
import android.os.Handler
import android.os.Looper

import com.garretia.domain.info.sip.models.SipLanguage

import interactors.SipInteractor
import interactors.SipTimeInteractor

import rx.DisposableDelegate
import rx.applySchedulers
import rx.applySingleSchedulers

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import moxy.InjectViewState

import org.melvorix.ui_common.moxy.presenters.BaseMoxyPresenter

/**
 * Holds all call and timer state for one SipView. The password goes into every SipProfile it
 * builds, and sipPending is passed to SipManager.open for incoming calls.
 */
@InjectViewState
class SipPresenter(
    private val password: String,
    private val sipInteractor: SipInteractor,
    private val sipTimeInteractor: SipTimeInteractor,
    private val sipManager: SipManager,
    private val sipPending: PendingIntent
) : BaseMoxyPresenter<SipView>() {

    /**
     * Profile last built by registerProfile; its uriString is what closeSipProfile closes and what
     * startCall calls from.
     */
    private var profile: SipProfile? = null
    /**
     * Current call, or null; startCall creates one only while this is null, and each teardown path
     * closes it and sets it back to null.
     */
    private var audioCall: SipAudioCall? = null
    /**
     * Counts failed attempts since the last endCall or exhausted run; a success does not reset it,
     * so failures spread across one session add up.
     */
    private var retryCount = 0
    /**
     * Index into the server domains and peer URIs; incremented on registration error -5, reset to
     * 0 by endCall or after the last domain.
     */
    private var profileIndex = 0
    /**
     * Set by endCall and cleared by resumeSession; while true, a finished registration starts no
     * call and retryCall and switchToNextProfile stop.
     */
    private var shouldStop = false
    /**
     * Length in ms of the next language lock: 300000 by default, tripled by startBlockTimer on a
     * repeat lock (300000 → 900000 → 2700000).
     */
    private var currentBlockTime = TIME_BLOCK_300000
    /**
     * 0 = countdown, 1 = wait; setLanguage increments it, and handleBlockAction treats the literal
     * 2 as the second change inside the delay window.
     */
    private var delayTimerState = TIMER_STATE_COUNTDOWN

    /**
     * Window that follows a lock; while it is live and the state is 1, the next toggle starts
     * another lock.
     */
    private var blockChangeDisposable: Disposable? = null
    /**
     * Delay window opened by a toggle, or the restored wait timer; while it is live and the state
     * is 2, the next toggle starts a lock.
     */
    private var delayDisposable: Disposable? = null
    private var timerSubscription: Disposable? by DisposableDelegate(getDestroyDisposable())
    /**
     * Live while a language lock runs; onToggleClick checks it to keep the picker closed.
     */
    private var longTimerDisposable: Disposable? by DisposableDelegate(getDestroyDisposable())

    /**
     * Absolute wall-clock ms at which the delay window ends (its end, not its start); 0 means
     * unset.
     */
    private var delayStartMillis: Long = 0
    /**
     * Absolute wall-clock ms at which the current lock ends; 0 means no lock since the last reset,
     * which also stops startBlockTimer from tripling.
     */
    private var blockStartMillis: Long = 0
    /**
     * Read only by onRetryClick; the automatic retries in retryCall ignore it.
     */
    private var retryEnabled = true
    /**
     * Main-thread handler; SIP listener callbacks post call and view work through it.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Fills the language picker, then rebuilds timers from the saved deadlines; when restoreTimers
     * reports that everything has lapsed, the stored values are zeroed and the language is
     * unlocked.
     */
    override fun attachView(view: SipView) {
        super.attachView(view)
        disposeOnDestroy(
            sipInteractor.getLanguages()
                .applySingleSchedulers()
                .subscribe({ (list, language) ->
                    viewState.setLanguages(list)
                    viewState.setCurrentLanguage(language)
                }, {
                    viewState.showLanguagesError()
                    viewState.onError(it)
                })
        )

        if (restoreTimers()) {
            resetTimers()
            viewState.setLanguageBlocked(false)
        }
    }

    /**
     * Stops the call clock and its display subscription, then shows a zero duration.
     */
    fun stopTimerUpdates() {
        sipTimeInteractor.stopTimer()
        timerSubscription?.dispose()
        viewState.showCallDuration("00:00")
    }

    /**
     * Mirrors each call-time tick to the view; on completion it shows 00:00 and drops the
     * subscription.
     */
    fun startTimerUpdates() {
        sipTimeInteractor.startTimer()
        timerSubscription = sipTimeInteractor.getCallTime()
            .applySchedulers()
            .subscribe({ viewState.showCallDuration(it) }, {
                it.printStackTrace()
            }, {
                viewState.showCallDuration("00:00")
                timerSubscription?.dispose()
            })
    }

    /**
     * Re-applies call, speaker and mute state to a recreated view; speaker and mute come from the
     * stored settings, not from the call object.
     */
    fun restoreCallState() {
        if (audioCall?.isInCall == true) {
            viewState.showCallInProgress()
            viewState.updateCallButtons()
        }
        val isSpeaker = sipInteractor.isSpeakerOn()
        viewState.setSpeakerState(isSpeaker)

        val muted = sipInteractor.isMuted()
        viewState.setMuteState(muted)
    }

    /**
     * Puts both deadlines back to 0 and the lock length back to 5 minutes, then persists them.
     */
    fun resetTimers() {
        currentBlockTime = TIME_BLOCK_300000
        blockStartMillis = 0L
        delayStartMillis = 0L
        saveTimerState()
    }

    fun showTimerHint() {
        viewState.showTimerHint()
    }

    // Restarts the saved timers; true when none of them is still running
    fun restoreTimers(): Boolean {
        var shouldClear = false
        var waitTimerStart = false
        val currentTime: Long = System.currentTimeMillis()

        delayStartMillis = sipInteractor.getDelayTime()
        blockStartMillis = sipInteractor.getBlockTime()
        // A stored lock length of 0 means nothing was saved, so the 5-minute default applies.
        currentBlockTime = if (sipInteractor.getTimeBlock() == 0L) TIME_BLOCK_300000 else sipInteractor.getTimeBlock()

        // A delay deadline still ahead restores wait state (1), with a timer that switches back to
        // countdown once the deadline passes.
        if (currentTime <= delayStartMillis) {
            waitTimerStart = true
            delayTimerState = TIMER_STATE_WAIT
            viewState.setLanguageBlocked(false)
            delayDisposable = createWaitTimer(delayStartMillis - currentTime)
        }
        // The lock is still running, so it locks again for only the remaining ms.
        if (currentTime <= blockStartMillis) {
            startBlockChangeTimer(blockStartMillis - currentTime)
        } else if (currentTime <= blockStartMillis + DELAY_TIME_2) {
            delayTimerState = TIMER_STATE_COUNTDOWN
            if (longTimerDisposable != null)
                longTimerDisposable?.dispose()
            viewState.setLanguageBlocked(false)
            blockChangeDisposable = createWaitTimer(blockStartMillis + DELAY_TIME_2 - currentTime)
            delayDisposable?.dispose()
        } else {
            if (longTimerDisposable != null)
                longTimerDisposable?.dispose()
            // Everything has lapsed, including the case where no lock deadline was ever stored; it
            // returns true only if no wait timer was restored, so attachView does not wipe a live
            // delay deadline.
            shouldClear = !waitTimerStart
        }
        return shouldClear
    }

    /**
     * Resumes a lock for timeLeft ms. When it ends, it unlocks, opens a fresh two-minute window in
     * blockChangeDisposable and returns to countdown state, the same completion as
     * startBlockTimer.
     */
    fun startBlockChangeTimer(timeLeft: Long) {
        viewState.setLanguageBlocked(true)
        longTimerDisposable = Observable.timer(timeLeft, TimeUnit.MILLISECONDS)
            .applySchedulers()
            .subscribe({
                if (longTimerDisposable != null)
                    longTimerDisposable?.dispose()
                viewState.setLanguageBlocked(false)
                blockChangeDisposable = createDelayTimer()
                delayDisposable?.dispose()
                delayTimerState = TIMER_STATE_COUNTDOWN
            }, { it.printStackTrace() })
    }

    /**
     * After timeLeft ms it only sets delayTimerState back to countdown; it unlocks nothing and
     * saves nothing.
     */
    fun createWaitTimer(timeLeft: Long): Disposable {
        return Observable.timer(timeLeft, TimeUnit.MILLISECONDS)
            .applySchedulers()
            .subscribe({
                delayTimerState = TIMER_STATE_COUNTDOWN
            }, { it.printStackTrace() })
    }

    /**
     * Moves the delay deadline to now + 120000 ms and saves it. When the timer fires, it resets
     * only if longTimerDisposable reports disposed; a null value or a lock still running skips the
     * reset.
     */
    fun createDelayTimer(): Disposable {
        delayStartMillis = System.currentTimeMillis() + DELAY_TIME_LONG
        sipInteractor.saveDelayTime(delayStartMillis)
        return Observable.timer(DELAY_TIME_LONG, TimeUnit.MILLISECONDS).filter { longTimerDisposable?.isDisposed == true }
            .applySchedulers()
            .subscribe({ resetTimers() }, { it.printStackTrace() })
    }

    /**
     * Closes any old profile and fetches user id and name together. It then opens and registers a
     * profile on the domain at profileIndex with a 30-second expiry, and the outcome arrives in
     * registrationListener. A failed fetch, build or open counts as one retry.
     */
    fun registerProfile() {
        closeSipProfile()
        disposeOnDestroy(
            Single.zip(
                sipInteractor.getUserId(),
                sipInteractor.getUserName(),
                { userId: String, userName: String -> userId to userName }
            )
                .applySingleSchedulers()
                .subscribe({ (userId, userName) ->
                    try {
                        val builder = SipProfile.Builder(userName, sipInteractor.getServerDomain(profileIndex))
                        builder.setDisplayName(userId)
                        builder.setPassword(password)
                        val sipProfile = builder.build()
                        profile = sipProfile

                        sipManager.open(sipProfile, sipPending, null)
                        sipManager.register(sipProfile, 30, registrationListener)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        retryCall()
                    }
                }, {
                    it.printStackTrace()
                    retryCall()
                })
        )
    }

    /**
     * Starts a language lock. On a repeat lock (a deadline is still stored and the delay window is
     * live) the length is tripled first, e.g. 300000 becomes 900000 ms. Only the deadline is saved
     * here.
     */
    fun startBlockTimer() {
        if (blockStartMillis != 0L && delayDisposable?.isDisposed == false)
            currentBlockTime *= BLOCK_INCREMENT_FACTOR

        val blockTimeMillis = System.currentTimeMillis() + currentBlockTime
        blockStartMillis = blockTimeMillis
        sipInteractor.saveBlockTime(blockTimeMillis)

        viewState.setLanguageBlocked(true)
        longTimerDisposable = Observable.timer(currentBlockTime, TimeUnit.MILLISECONDS)
            .applySchedulers()
            .subscribe({
                if (longTimerDisposable != null)
                    longTimerDisposable?.dispose()
                viewState.setLanguageBlocked(false)
                blockChangeDisposable = createDelayTimer()
                delayDisposable?.dispose()
                delayTimerState = TIMER_STATE_COUNTDOWN
            }, { it.printStackTrace() })
    }

    /**
     * Persists both deadlines and the lock length, and sets the state back to countdown.
     */
    fun saveTimerState() {
        delayTimerState = TIMER_STATE_COUNTDOWN
        sipInteractor.saveBlockTime(blockStartMillis)
        sipInteractor.saveDelayTime(delayStartMillis)
        sipInteractor.saveTimeBlock(currentBlockTime)
    }

    private val registrationListener = object : SipRegistrationListener {
        override fun onRegistrationDone(localProfileUri: String, expiryTime: Long) {
            if (!shouldStop) {
                // The inner Handler is created inside this main-thread post, so it binds to the
                // main looper. After 800 ms it copies the stored mute and speaker settings onto
                // the call, toggling mute only when the call disagrees.
                handler.post {
                    startCall()
                    android.os.Handler().postDelayed({
                        audioCall?.let {
                            if (sipInteractor.isMuted() != it.isMuted)
                                it.toggleMute()
                            it.setSpeakerMode(sipInteractor.isSpeakerOn())
                            viewState.setCallActive(true)
                        }
                    }, 800)
                }
            }
        }

        override fun onRegistering(localProfileUri: String) {}

        override fun onRegistrationFailed(localProfileUri: String, errorCode: Int, errorMessage: String) {
            // Error -5 tries the next domain, -9 is ignored, and any other code counts as a retry.
            when (errorCode) {
                -5 -> switchToNextProfile()
                -9 -> {}
                else -> retryCall()
            }
        }
    }

    fun startCall() {
        // Sets the running flag before the null check, so a call while one already exists only
        // sets the flag again.
        sipTimeInteractor.setCallRunning(true)
        if (audioCall != null)
            return
        try {
            val listener = object : SipAudioCall.Listener() {
                override fun onCallEnded(call: SipAudioCall) {
                    handler.post {
                        sipTimeInteractor.setCallRunning(false)
                        viewState.showCallEnded()
                        audioCall?.close()
                        audioCall = null
                        viewState.resetCallState()
                        viewState.updateCallButtons()
                    }
                }

                override fun onCallEstablished(call: SipAudioCall) {
                    call.startAudio()
                }

                override fun onError(call: SipAudioCall?, errorCode: Int, errorMessage: String?) {
                    // An error message containing 603 ends the whole session on the main thread;
                    // other errors only reach the base listener.
                    if (errorMessage?.contains("603") == true) {
                        android.os.Handler(
                            android.os.Looper.getMainLooper()
                        ).post {
                            endCall()
                        }
                    }
                    super.onError(call, errorCode, errorMessage)
                }
            }

            // Calls from the current profile to the peer at profileIndex with a 30-second timeout.
            audioCall = sipManager.makeAudioCall(profile?.uriString, sipInteractor.getPeerUri(profileIndex), listener, 30)
            if (audioCall != null) {
                // After 20000 ms, if the same call object is still current but not in a call, it
                // counts as a failed attempt; the identity check stops a replaced call from
                // causing a retry.
                val watchedCall = audioCall
                handler.postDelayed({
                    if (audioCall === watchedCall && watchedCall?.isInCall == false) {
                        retryCall()
                    }
                }, 20000)
            }
        } catch (e: Exception) {
            // On failure the profile and call are closed and the view is reset, but no retry is
            // scheduled.
            viewState.resetCallState()
            viewState.showCallError()
            e.printStackTrace()
            profile?.let {
                try {
                    sipManager.close(it.uriString)
                } catch (ee: Exception) {
                    ee.printStackTrace()
                }
            }
            audioCall?.close()
        }
    }

    fun setAutoRetry(retryState: Boolean) {
        // Turning retry off ends the session at once; turning it on only affects onRetryClick.
        retryEnabled = retryState
        if (!retryState) {
            stopCallAndReset()
        }
    }

    fun hideCallView() {
        viewState.updateCallButtons()
    }

    fun stopCallAndReset() {
        endCall()
        hideCallView()
    }

    fun loadLanguageAndUsers() {
        disposeOnDestroy(
            sipInteractor.getLanguages()
                .applySingleSchedulers()
                .subscribe({
                    // Opens the picker with only the language list; the current selection is not
                    // used here.
                    viewState.showLanguageDialog(it.first)
                }, { viewState.onError(it) })
        )
    }

    fun setLanguage(language: SipLanguage) {
        sipInteractor.saveLanguage(language)
        disposeOnDestroy(
            sipInteractor.getLanguages()
                .applySingleSchedulers()
                .subscribe({ (_, language) ->
                    delayTimerState++
                    viewState.setCurrentLanguage(language)
                    viewState.showTimerHint()
                }, { viewState.onError(it) })
        )
    }

    fun closeSipProfile() {
        // Errors from closing are printed and swallowed, so callers carry on with teardown.
        try {
            profile?.let {
                sipManager.close(it.uriString)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun switchToNextProfile() {
        // Example with three domains: index 2 becomes 3, which is out of range, so the index goes
        // back to 0 and the view resets instead of registering again.
        profileIndex++
        if (profileIndex < sipInteractor.getDomains().size && !shouldStop) {
            audioCall?.let {
                try {
                    it.endCall()
                } catch (e: SipException) {
                    e.printStackTrace()
                }
                it.close()
                audioCall = null
            }
            resumeSession()
        } else {
            profileIndex = 0
            handler.post { viewState.resetCallState() }
        }
    }

    fun resumeSession() {
        // Clears shouldStop so the next registration may start a call, then registers again on the
        // main thread.
        shouldStop = false
        handler.post {
            viewState.showConnecting()
            reregister()
        }
    }

    private fun retryCall() {
        // Counts 1 to 5 tear down and register again; the sixth failure resets the counter and the
        // view.
        retryCount++
        if (retryCount <= MAX_RETRY_COUNT && !shouldStop) {
            audioCall?.let {
                try {
                    it.endCall()
                } catch (e: SipException) {
                    e.printStackTrace()
                }
                it.close()
                audioCall = null
            }
            resumeSession()
        } else {
            retryCount = 0
            handler.post { viewState.resetCallState() }
        }
    }

    fun endCall() {
        sipTimeInteractor.setCallRunning(false)
        retryCount = 0
        profileIndex = 0
        // shouldStop stops pending registration and watchdog callbacks from starting or retrying a
        // call; the counters reset, so the next session starts on the first domain.
        shouldStop = true
        audioCall?.let {
            try {
                it.endCall()
            } catch (e: SipException) {
                e.printStackTrace()
            }
            it.close()
            audioCall = null
        }
        // The profile close is posted, so it runs after the current main-thread work.
        handler.post { closeSipProfile() }
        viewState.resetCallState()
    }

    fun toggleMute() {
        // The stored flag flips first; the call's own mute is toggled 300 ms later on whichever
        // call is current at that moment.
        val isMuted = !sipInteractor.isMuted()
        sipInteractor.setMuted(isMuted)
        val audioCall = audioCall
        if (audioCall == null || audioCall.isMuted != isMuted) {
            Handler(Looper.getMainLooper()).postDelayed({
                this.audioCall?.toggleMute()
            }, 300)
        }
        viewState.setMuteState(isMuted)
    }

    fun reregister() {
        closeSipProfile()
        registerProfile()
    }

    fun toggleSpeaker() {
        // The stored flag flips and is applied to any live call; a call placed later picks it up
        // after registration.
        val isSpeakerOn = !sipInteractor.isSpeakerOn()
        sipInteractor.setSpeakerOn(isSpeakerOn)
        audioCall?.setSpeakerMode(isSpeakerOn)
        viewState.setSpeakerState(isSpeakerOn)
    }

    fun onEndCallClick() {
        // An active call needs confirmation; otherwise the session is stopped at once.
        if (audioCall?.isInCall == true) {
            viewState.showEndCallDialog()
        } else {
            endCall()
            closeSipProfile()
        }
    }

    fun onToggleClick() {
        // While a lock timer is live, the picker stays closed.
        if (longTimerDisposable?.isDisposed == false) {
            viewState.showLanguageChangeBlocked()
        } else {
            handleBlockAction()
        }
    }

    /**
     * Trace: in state 0, a toggle restarts the two-minute delay and opens the picker; one change
     * sets 1 and another sets 2, and the next toggle while the delay runs starts a lock. After a
     * lock, the window in blockChangeDisposable with state 1 locks after a single change.
     */
    fun handleBlockAction() {
        if (delayTimerState == TIMER_STATE_COUNTDOWN) {
            delayDisposable?.dispose()
            delayDisposable = createDelayTimer()
        }

        val timerRunning = blockChangeDisposable != null && blockChangeDisposable?.isDisposed == false
        val delayRunning = delayDisposable != null && delayDisposable?.isDisposed == false

        when {
            delayRunning && delayTimerState == 2 -> {
                startBlockTimer()
                viewState.showLanguageChangeBlocked()
                delayTimerState = TIMER_STATE_COUNTDOWN
            }
            timerRunning && delayTimerState == TIMER_STATE_WAIT -> {
                startBlockTimer()
                viewState.showLanguageChangeBlocked()
                delayTimerState = TIMER_STATE_COUNTDOWN
            }
            else -> {
                loadLanguageAndUsers()
            }
        }
    }

    fun onRetryClick() {
        // A manual retry starts a new session without touching retryCount.
        if (retryEnabled) {
            viewState.showConnecting()
            resumeSession()
        } else {
            viewState.showCallUnavailable()
        }
    }

    companion object {
        private const val MAX_RETRY_COUNT = 5
        /**
         * Times are in ms: 300000 is the default lock, and 120000 is used for both the window
         * after a lock and the delay window.
         */
        private const val TIME_BLOCK_300000 = 5 * 60_000L
        private const val DELAY_TIME_2 = 2 * 60_000L
        private const val DELAY_TIME_LONG = 120_000L

        private const val TIMER_STATE_COUNTDOWN = 0
        private const val TIMER_STATE_WAIT = 1

        private const val BLOCK_INCREMENT_FACTOR = 3
    }
}
