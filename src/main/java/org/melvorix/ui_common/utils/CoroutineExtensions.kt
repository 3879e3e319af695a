package org.melvorix.ui_common.utils

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

/** A coroutine whose failure goes to [onError] instead of the scope; cancelling it is no failure. */
fun CoroutineScope.launchCatching(onError: (Throwable) -> Unit, block: suspend CoroutineScope.() -> Unit): Job =
    launch {
        try {
            block()
        } catch (cancelled: kotlinx.coroutines.CancellationException) {
            throw cancelled
        } catch (throwable: Throwable) {
            onError(throwable)
        }
    }

/**
 * [block] in [scope] on [dispatcher]: a failure goes to [error] instead of the scope, and [finish]
 * runs however it ends, so progress a view model showed for it is always taken down.
 */
fun launchCatching(
    scope: CoroutineScope,
    error: (Throwable) -> Unit,
    dispatcher: CoroutineContext = EmptyCoroutineContext,
    finish: () -> Unit = {},
    block: suspend CoroutineScope.() -> Unit,
): Job = (scope + dispatcher).launchSafe(error, finish, block)
