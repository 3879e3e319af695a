/*
 * Sets up and updates the team-picking screen held in a view binding, passing toolbar, menu and
 * button taps to callbacks from the caller and feeding the team list to an injected adapter. setup
 * attaches that adapter to the recycler view, so it is expected to run before anything is
 * rendered. render, showError and showLoading each set the visibility of the loader, error group
 * and content group, so whichever of them runs last decides what the screen shows.
 */
package org.melvorix.qatar.impl.presentation.team

import adapters.QatarChooseTeamAdapter
import androidx.core.view.children
import androidx.core.view.isVisible
import databinding.QatarChooseTeamBinding
import org.melvorix.qatar.impl.presentation.extensions.addSpaceDecoration
import org.melvorix.ui_common.utils.setOnClick
import resources.R

internal class QatarChooseTeamContentDelegate(
    private val adapter: QatarChooseTeamAdapter,
) {

    fun setup(
        binding: QatarChooseTeamBinding,
        onBackClick: () -> Unit,
        tryAgain: () -> Unit,
        onSaveFavoriteTeams: () -> Unit,
        onClearChooseTeams: () -> Unit,
        onResetChooseTeams: () -> Unit,
    ) {
        with(binding.toolbar) {
            setNavigationOnClickListener { onBackClick() }
            // Every menu item's click is reported as handled by returning true, but only the clear
            // item fires a callback.
            setOnMenuItemClickListener { item ->
                if (item.itemId == R.id.clear) {
                    onClearChooseTeams()
                }
                true
            }
        }

        binding.recyclerViewTeams.apply {
            adapter = this@QatarChooseTeamContentDelegate.adapter
            // Without an item animator, rows change in place when a new list is submitted instead
            // of running the default change animation.
            itemAnimator = null
            // The gap is the space_4 dimension converted to whole pixels by
            // getDimensionPixelOffset, which drops any fraction.
            addSpaceDecoration(
                spaceSize = binding.recyclerViewTeams.context.resources.getDimensionPixelOffset(
                    R.dimen.space_4
                ),
                orientation = 1
            )
        }

        binding.buttonTry.setOnClick {
            tryAgain()
        }
        binding.buttonAccept.setOnClick {
            onSaveFavoriteTeams()
        }
        binding.buttonReset.setOnClick {
            onResetChooseTeams()
        }
    }

    fun render(binding: QatarChooseTeamBinding, state: QatarChooseTeamViewModel.ViewState.DataLoaded) {
        adapter.submitList(state.teams)

        binding.buttonAccept.isEnabled = state.isButtonAcceptEnabled
        // The arguments go in selected-then-max order, so 3 chosen out of 8 fills the first
        // placeholder with 3 and the second with 8.
        binding.chooseRangeTextView.text = binding.root.context.getString(
            R.string.choose_range,
            state.selectedTeamsCount,
            state.maxTeams
        )
        binding.buttonReset.isEnabled = state.isResetChooseTeamEnabled
        // Every toolbar menu item follows the clear flag, not just the clear item.
        binding.toolbar.menu.children.forEach { item -> item.isEnabled = state.isClearChooseTeamEnabled }

        binding.loaderView.isLoading = false
        binding.errorGroup.isVisible = false
        binding.contentGroup.isVisible = true
    }

    fun showError(binding: QatarChooseTeamBinding) {
        // Clearing the list keeps old teams from staying in the adapter while the error shows.
        adapter.submitList(emptyList())

        binding.loaderView.isLoading = false
        binding.errorGroup.isVisible = true
        binding.contentGroup.isVisible = false
        // showLoading leaves the menu alone, so items stay disabled until render runs again.
        binding.toolbar.menu.children.forEach { item -> item.isEnabled = false }
    }

    fun showLoading(binding: QatarChooseTeamBinding) {
        // The error group is hidden so only the loader shows while loading.
        binding.errorGroup.isVisible = false
        binding.contentGroup.isVisible = false
        binding.loaderView.isLoading = true
    }
}
