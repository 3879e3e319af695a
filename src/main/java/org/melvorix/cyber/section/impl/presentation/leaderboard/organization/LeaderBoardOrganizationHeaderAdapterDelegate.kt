/*
 * Builds a delegate that inflates the header row for LeaderBoardOrganizationHeaderItem entries in
 * an Any-typed list.
 */
package org.melvorix.cyber.section.impl.presentation.leaderboard.organization

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import databinding.LeaderBoardOrganizationHeaderBinding

/**
 * The configuration block is empty, so no view is set from the item and every header looks the
 * same.
 */
fun leaderBoardOrganizationHeaderAdapterDelegate() =
    adapterDelegateViewBinding<LeaderBoardOrganizationHeaderItem, Any, LeaderBoardOrganizationHeaderBinding>(
        {
            layoutInflater,
            parent,
            ->
            LeaderBoardOrganizationHeaderBinding.inflate(layoutInflater, parent, false)
        }
    ) {
    }
