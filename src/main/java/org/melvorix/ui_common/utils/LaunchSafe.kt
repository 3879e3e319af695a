package org.melvorix.ui_common.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Starts [block] in [scope] and hands a failure to [onError] instead of the scope, so one failed
 * action does not end the view model's other work. Cancellation still ends the block as usual.
 */
fun launchSafe(
    scope: CoroutineScope,
    onError: (Throwable) -> Unit,
    block: suspend CoroutineScope.() -> Unit
): Job = scope.launchSafe(onError, {}, block)
