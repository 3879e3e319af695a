/*
 * Reads the lazy owner only when a store is first requested, then returns that owner's
 * ViewModelStore on every call.
 */
package org.melvorix.identification.cupis

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Возвращает [ViewModelStore] владельца вью модели [ownerDelegate].
 */
internal class ViewModelStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {

    override fun invoke() = ownerDelegate.value.viewModelStore

}
