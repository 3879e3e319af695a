/*
 * Shows one round of a tournament bracket as a page inside a parent fragment that acts as NetHost.
 * The page's round index is set once in newInstance, and the view model is shared with the parent.
 * When Content state arrives, the page looks up that round's cells by title and tells TeamsLayout
 * which connector lines to draw. Scroll offsets are reported to the view model, and offsets it
 * emits are applied back to this page's scroll view.
 */
package org.melvorix.statistic.stage_net.presentation.fragments

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import arguments.IntArgument
import org.melvorix.ui_common.viewbinding.viewBinding
import xm1.FragmentNetPartBinding
import org.melvorix.statistic.stage_net.presentation.view.TeamsLayout
import org.melvorix.statistic.stage_net.presentation.viewmodels.StageNetViewModel
import org.melvorix.ui_common.fragment.BaseFragment
import org.melvorix.ui_common.utils.observeWithLifecycle
import ql1.R
import rs1.NetHost

class StageNetPartFragment : BaseFragment(R.layout.fragment_net_part) {

    private val binding by viewBinding(FragmentNetPartBinding::bind)

    /**
     * Scoped to the parent fragment, so every round page sees the same state and the same scroll
     * and position flows.
     */
    private val viewModel by viewModels<StageNetViewModel>(ownerProducer = ::requireParentFragment)

    private var position by IntArgument(POSITION_ITEM)

    val isExpandable: Boolean = true

    override fun onInitView(savedInstanceState: Bundle?) {
        binding.scrollView.setOnScrollChangeListener { _, x, y, _, _ ->
            viewModel.onScrolled(x, y)
        }
        (parentFragment as? NetHost)?.let {
            it.netCallback?.let { callback -> binding.teamsLayout.setCallback(callback) }
        }
    }

    override fun inject() {
        (parentFragment as? NetHost)?.let {
            it.netCallback?.register(this)
        }
    }

    override fun onObserveData() {
        viewModel.netState.observeWithLifecycle(this, Lifecycle.State.CREATED) { state ->
            if (state is StageNetViewModel.ViewState.Content) {
                val roundPosition = position
                val lastPosition = state.model.titles.lastIndex
                // A title with no entry in cells gives an empty list. The position must be a valid
                // index into titles, or the lookup throws.
                val data = state.model.cells[state.model.titles[roundPosition]].orEmpty()
                // For three rounds, lastIndex is 2: page 0 gets DRAW_END, page 2 gets DRAW_START
                // and page 1 gets DRAW_FULL. With a single round, 0 matches the first branch, so
                // DRAW_END is used.
                val drawNetState = when (roundPosition) {
                    0 -> TeamsLayout.DrawNet.DRAW_END
                    lastPosition -> TeamsLayout.DrawNet.DRAW_START
                    else -> TeamsLayout.DrawNet.DRAW_FULL
                }
                binding.teamsLayout.setTeams(
                    data = data,
                    position = roundPosition,
                    showBottomSheet = viewModel::showBottomSheet,
                    drawNet = drawNetState
                )
            }
        }
        viewModel.currentPosition.observeWithLifecycle(this, Lifecycle.State.STARTED) {
            binding.teamsLayout.setCurrentPosition(it)
        }
        viewModel.scrollPosition.observeWithLifecycle(this, Lifecycle.State.STARTED) {
            binding.scrollView.scrollTo(it.x, it.y)
        }
    }

    companion object {
        private const val POSITION_ITEM = "POSITION_ITEM"

        fun newInstance(position: Int): StageNetPartFragment {
            val fragment = StageNetPartFragment()
            // Set right after construction, before the fragment is handed back to its caller.
            fragment.position = position
            return fragment
        }
    }
}
