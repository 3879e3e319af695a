/*
 * Calls the wrapped producer and casts its result to ViewModelStoreOwner. If the result is null or
 * not an owner, the cast throws.
 */
package org.melvorix.feed.linelive.presentation.splitlinelive.champs

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelsDefault2(
    private val receiver: Function0<Any?>
) : Function0<ViewModelStoreOwner> {
    override operator fun invoke(): ViewModelStoreOwner = receiver() as ViewModelStoreOwner
}
