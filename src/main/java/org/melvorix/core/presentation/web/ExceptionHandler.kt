/*
 * Acts as the CoroutineExceptionHandler element of a coroutine context and sends uncaught
 * exceptions from those coroutines to the view model's crash reporter.
 */
package org.melvorix.core.presentation.web

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

// Класс обработки исключения в контексте couroutine
class ExceptionHandler(private val model: WebGameViewModel) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        model.crashReporter.report(exception)
    }
}
