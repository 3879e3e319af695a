package org.melvorix.ui_common.utils

import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Runs [block]; a failure goes to [exceptionHandler], and [doOnFinally] runs however it ends. */
fun CoroutineScope.launchSafe(
    exceptionHandler: (Throwable) -> Unit,
    doOnFinally: () -> Unit,
    block: suspend CoroutineScope.() -> Unit,
): Job = launch {
    try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        exceptionHandler(e)
    } finally {
        doOnFinally()
    }
}
