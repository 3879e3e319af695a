/*
 * Gets a LayoutInflater from the parent's context, so rows use that context's theme and resources.
 */
package org.melvorix.feed.newest.presentation.feeds.delegates

import android.view.LayoutInflater
import android.view.ViewGroup

internal object CyberGameLineInflater : (ViewGroup) -> LayoutInflater {
    override fun invoke(parent: ViewGroup): LayoutInflater = LayoutInflater.from(parent.context)
}
