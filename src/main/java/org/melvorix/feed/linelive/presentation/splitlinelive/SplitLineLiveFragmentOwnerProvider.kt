/*
 * Forwards each call to the given producer without caching, so every invocation returns whatever
 * the producer gives.
 */
package org.melvorix.feed.linelive.presentation.splitlinelive

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0

private class SplitLineLiveFragmentOwnerProvider(
    private val ownerProducer: Function0<ViewModelStoreOwner>,
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
