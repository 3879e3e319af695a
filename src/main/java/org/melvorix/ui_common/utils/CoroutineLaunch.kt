package org.melvorix.ui_common.utils

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Runs [block]; a failure goes to [onError] instead of the scope's default handler. */
fun CoroutineScope.launch(onError: (Throwable) -> Unit, block: suspend CoroutineScope.() -> Unit): Job =
    launch(CoroutineExceptionHandler { _, error -> onError(error) }, block = block)
