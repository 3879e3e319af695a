/*
 * Supplies a layout inflater taken from the parent view's context.
 */
package org.melvorix.feed.newest.presentation.feeds.delegates

import android.view.LayoutInflater
import android.view.ViewGroup

object TennisLineTwoTeamGameInflater : Function1<ViewGroup, LayoutInflater> {
    override fun invoke(parent: ViewGroup): LayoutInflater = LayoutInflater.from(parent.context)
}
