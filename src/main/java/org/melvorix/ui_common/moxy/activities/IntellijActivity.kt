package org.melvorix.ui_common.moxy.activities

import org.melvorix.ui_common.moxy.views.LockingAggregator

/** An activity that takes part in the app lock. */
abstract class IntellijActivity : BaseActivity() {

    abstract fun getLockingAggregator(): LockingAggregator

    /** What the user is told of [throwable]; null leaves the screen's own general text. */
    open fun getErrorText(throwable: Throwable): String? = throwable.message
}
