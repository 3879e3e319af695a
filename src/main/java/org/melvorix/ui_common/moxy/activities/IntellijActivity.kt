package org.melvorix.ui_common.moxy.activities

import android.widget.Toast
import org.melvorix.ui_common.moxy.views.LockingAggregator

/** An activity that takes part in the app lock. */
abstract class IntellijActivity : BaseActivity() {

    abstract fun getLockingAggregator(): LockingAggregator

    /**
     * The screens' `BaseNewView.onError`: the presenter has logged the failure already, the user
     * gets its message.
     */
    open fun onError(throwable: Throwable) {
        val message = throwable.localizedMessage
        if (!message.isNullOrBlank()) Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}
