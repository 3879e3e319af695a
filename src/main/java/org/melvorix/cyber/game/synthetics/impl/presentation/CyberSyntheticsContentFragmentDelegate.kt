/*
 * Runs the list area of the synthetics screen. `setup` must run first, because `showContent` casts
 * the list's adapter back to the `PeriodsAdapter` that `setup` attaches. Every `show*` call goes
 * through `show`, which makes the progress bar, the list and the empty view visible or hidden
 * together. `showError` and `showEmpty` use the same error animation and differ only in the text
 * resource.
 */
package org.melvorix.cyber.game.synthetics.impl.presentation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.melvorix.client.R
import org.melvorix.cyber.game.synthetics.impl.databinding.CybergameFragmentSyntheticsBinding
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieSet

/** The synthetic game's list of periods, with its loading, error and empty states. */
class CyberSyntheticsContentFragmentDelegate {

    /** An error tap asks for the game again; so does one on the empty text. */
    fun setup(binding: CybergameFragmentSyntheticsBinding, reloadClickListener: () -> Unit) {
        // Builds the layout manager from the root's context, so the list is vertical by default.
        binding.rvContent.layoutManager = LinearLayoutManager(binding.root.context)
        binding.rvContent.adapter = PeriodsAdapter()
        binding.emptyView.setOnClickListener { reloadClickListener() }
    }

    fun showLoading(binding: CybergameFragmentSyntheticsBinding) = show(binding, loading = true)

    fun showError(binding: CybergameFragmentSyntheticsBinding) =
        show(binding, empty = EmptyViewModel(LottieSet.ERROR, R.string.data_retrieval_error))

    fun showEmpty(binding: CybergameFragmentSyntheticsBinding) =
        show(binding, empty = EmptyViewModel(LottieSet.ERROR, R.string.cyber_synthetics_no_game))

    /**
     * `filterIsInstance` drops every item in `games` that is not a `SyntheticsPeriodUiModel`; an
     * empty result still shows an empty list, not the empty view.
     */
    fun showContent(binding: CybergameFragmentSyntheticsBinding, syntheticsContentModel: CyberSyntheticsContentState.Content) {
        (binding.rvContent.adapter as PeriodsAdapter).items = syntheticsContentModel.games.filterIsInstance<SyntheticsPeriodUiModel>()
        // With no arguments, `show` hides the progress bar and the empty view and shows the list.
        show(binding)
    }

    /**
     * Callers pass at most one of the two arguments. With `loading` only the progress bar shows;
     * with `empty` only the empty view shows; with neither, only the list shows.
     */
    private fun show(binding: CybergameFragmentSyntheticsBinding, loading: Boolean = false, empty: EmptyViewModel? = null) {
        binding.progressBar.isVisible = loading
        binding.rvContent.isVisible = !loading && empty == null
        binding.emptyView.isVisible = empty != null
        // The lottie config is applied only when one is given, so a hidden empty view keeps its
        // last config until the next error or empty state.
        empty?.let(binding.emptyView::setLottieConfig)
    }

    private class PeriodsAdapter : RecyclerView.Adapter<PeriodsAdapter.Holder>() {

        var items: List<SyntheticsPeriodUiModel> = emptyList()
            set(value) {
                field = value
                // Each assignment rebinds every row; no diffing is done, so even a new list equal
                // to the old one redraws the list.
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.cyber_synthetics_period_item, parent, false))

        /**
         * Reads the row's model by position from `items`, which always matches `getItemCount`.
         */
        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.name.text = items[position].name
            holder.score.text = items[position].score
        }

        override fun getItemCount() = items.size

        /**
         * Looks up the two text views once per holder, so binding only sets their text.
         */
        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val name: TextView = view.findViewById(R.id.tvPeriodName)
            val score: TextView = view.findViewById(R.id.tvPeriodScore)
        }
    }
}
