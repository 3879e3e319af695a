package interactors

import io.reactivex.Observable
import java.util.Locale
import java.util.concurrent.TimeUnit

/** How long the support call has lasted, as the call screen shows it ("mm:ss", each second). */
class SipTimeInteractor {

    @Volatile
    private var timerRunning = false

    @Volatile
    var isCallRunning = false
        private set

    fun setCallRunning(running: Boolean) {
        isCallRunning = running
    }

    fun startTimer() {
        timerRunning = true
    }

    fun stopTimer() {
        timerRunning = false
    }

    /** Completes once the timer is stopped. */
    fun getCallTime(): Observable<String> = Observable.interval(1, TimeUnit.SECONDS)
        .takeWhile { timerRunning }
        .map { tick -> format(TimeUnit.SECONDS.toMillis(tick + 1)) }

    private fun format(millis: Long): String {
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis)
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
    }
}
