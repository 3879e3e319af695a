/*
 * Stand-in for android.net.sip (the platform's SIP stack, a device part that Robolectric's
 * android-all lacks), with only the members the app calls. Nothing answers on its own: a profile
 * stays registering and a call stays ringing until the caller of the stand-in (a test) plays the
 * SIP server through [SipManager.registrations] and [SipManager.calls].
 */
package android.net.sip

import android.app.PendingIntent
import android.content.Context

class SipException(message: String? = null) : Exception(message)

class SipProfile private constructor(
    val userName: String,
    val sipDomain: String,
    val displayName: String?,
    val password: String?,
) {
    val uriString: String get() = "sip:$userName@$sipDomain"

    class Builder(private val userName: String, private val domain: String) {
        private var displayName: String? = null
        private var password: String? = null

        fun setDisplayName(displayName: String): Builder = apply { this.displayName = displayName }

        fun setPassword(password: String): Builder = apply { this.password = password }

        fun build(): SipProfile = SipProfile(userName, domain, displayName, password)
    }
}

interface SipRegistrationListener {
    fun onRegistering(localProfileUri: String)
    fun onRegistrationDone(localProfileUri: String, expiryTime: Long)
    fun onRegistrationFailed(localProfileUri: String, errorCode: Int, errorMessage: String)
}

class SipAudioCall(val peerProfileUri: String, val listener: Listener) {

    open class Listener {
        open fun onCallEstablished(call: SipAudioCall) {}
        open fun onCallEnded(call: SipAudioCall) {}
        open fun onError(call: SipAudioCall?, errorCode: Int, errorMessage: String?) {}
    }

    var isInCall: Boolean = false
        private set
    var isMuted: Boolean = false
        private set
    var isSpeakerMode: Boolean = false
        private set
    var isAudioStarted: Boolean = false
        private set
    var isClosed: Boolean = false
        private set

    fun startAudio() {
        isAudioStarted = true
    }

    fun toggleMute() {
        isMuted = !isMuted
    }

    fun setSpeakerMode(speakerMode: Boolean) {
        isSpeakerMode = speakerMode
    }

    /**
     * In this stub ending a call only clears isInCall and never calls the listener's onCallEnded,
     * unlike the platform's SipAudioCall, which reports the end to its listener.
     */
    fun endCall() {
        isInCall = false
    }

    fun close() {
        isClosed = true
    }

    /** The far end picked up. */
    fun answer() {
        isInCall = true
        listener.onCallEstablished(this)
    }
}

class SipManager private constructor() {

    class Registration(val profile: SipProfile, val expiry: Int, val listener: SipRegistrationListener)

    val opened = mutableListOf<String>()
    val registrations = mutableListOf<Registration>()
    val calls = mutableListOf<SipAudioCall>()

    fun open(profile: SipProfile, incomingCallPendingIntent: PendingIntent, listener: SipRegistrationListener?) {
        opened += profile.uriString
    }

    fun register(profile: SipProfile, expiryTime: Int, listener: SipRegistrationListener) {
        registrations += Registration(profile, expiryTime, listener)
        listener.onRegistering(profile.uriString)
    }

    fun close(localProfileUri: String) {
        opened -= localProfileUri
    }

    /**
     * In this stub localProfileUri and timeout are ignored and no SipException is ever thrown; the
     * platform uses the timeout in seconds for setting up the call.
     */
    fun makeAudioCall(localProfileUri: String?, peerProfileUri: String, listener: SipAudioCall.Listener, timeout: Int): SipAudioCall =
        SipAudioCall(peerProfileUri, listener).also { calls += it }

    companion object {
        /**
         * In this stub a manager is always returned, unlike the platform's SipManager.newInstance,
         * which gives null on a device without the SIP API.
         */
        @JvmStatic
        fun newInstance(context: Context): SipManager = SipManager()
    }
}
