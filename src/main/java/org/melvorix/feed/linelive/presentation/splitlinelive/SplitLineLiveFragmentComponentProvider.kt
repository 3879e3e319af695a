/*
 * Wraps a SplitLineLiveFragment as a no-argument function that asks that fragment for its
 * component on every call.
 */
package org.melvorix.feed.linelive.presentation.splitlinelive

import kotlin.jvm.functions.Function0
import org.melvorix.feed.linelive.di.splitlinelive.SplitLineLiveComponent

private class SplitLineLiveFragmentComponentProvider(
    private val receiver: SplitLineLiveFragment,
) : Function0<SplitLineLiveComponent> {
    override fun invoke(): SplitLineLiveComponent = receiver.provideComponent()
}
