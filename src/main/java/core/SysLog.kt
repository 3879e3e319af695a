package core

import android.util.Log

/**
 * The system log of one start of the app: which domain it talks to and when the start was
 * logged. [reset] begins a new record, so a domain applied again does not mix with the last one.
 */
class SysLog {

    private var domain: String = ""
    private var startTime: Long = 0L

    fun reset() {
        domain = ""
        startTime = 0L
    }

    fun updateDomain(domain: String) {
        this.domain = domain
    }

    fun logStart(startTime: Long) {
        this.startTime = startTime
        Log.i(TAG, "start: domain=$domain time=$startTime")
    }

    private companion object {
        const val TAG = "SysLog"
    }
}
