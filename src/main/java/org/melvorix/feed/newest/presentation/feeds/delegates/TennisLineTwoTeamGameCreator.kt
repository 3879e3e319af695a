/*
 * Inflates the tennis game row binding against the parent without attaching it, since the recycler
 * adds the view itself.
 */
package org.melvorix.feed.newest.presentation.feeds.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import bindings.TennisLineTwoTeamGameItemBinding

object TennisLineTwoTeamGameCreator :
    Function2<LayoutInflater, ViewGroup, TennisLineTwoTeamGameItemBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): TennisLineTwoTeamGameItemBinding =
        TennisLineTwoTeamGameItemBinding.inflate(inflater, parent, false)
}
