/*
 * Inflates the live cyber-game row binding with the parent supplying layout params. attachToParent
 * is false because RecyclerView attaches item views itself.
 */
package org.melvorix.feed.newest.presentation.feeds.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.CyberGameLiveBinding

internal object CyberGameLiveBindingFactory : (LayoutInflater, ViewGroup) -> CyberGameLiveBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): CyberGameLiveBinding {
        return CyberGameLiveBinding.inflate(inflater, parent, false)
    }
}
