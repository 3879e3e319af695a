/*
 * Inflates the cyber game row layout with the parent's layout params. Passing false leaves
 * attaching the view to whoever adds it.
 */
package org.melvorix.feed.newest.presentation.feeds.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.CyberGameLineBinding

internal object CyberGameLineBindingFactory :
    (LayoutInflater, ViewGroup) -> CyberGameLineBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): CyberGameLineBinding =
        CyberGameLineBinding.inflate(
            inflater,
            parent,
            false
        )
}
