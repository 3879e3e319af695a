package org.melvorix.sportgame.impl.betting.presentation.container

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import arguments.ObjectArgument
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import ni1.MarketGroup
import org.melvorix.client1.App
import org.melvorix.sportgame.impl.data.datasource.remote.SportGameRemoteDataSource
import org.melvorix.sportgame.impl.data.repository.GameMarketsRepositoryImpl
import org.melvorix.sportgame.impl.domain.usecase.MarketsUseCase

/**
 * The game's markets under the match info: each market group with its bets and coefficients, as
 * [MarketsUseCase] polls them for the sub-game (every 8 s live, 30 s line) while the view lives.
 * A refused load ends the polling and leaves the markets last shown.
 */
class BettingContainerFragment : Fragment() {

    private var params: BettingContainerScreenParams by ObjectArgument(PARAMS)

    private lateinit var marketsView: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        marketsView = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        return NestedScrollView(inflater.context).apply { addView(marketsView) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val dependencies = (requireActivity().application as App).dependencies
        val repository = GameMarketsRepositoryImpl(
            SportGameRemoteDataSource(dependencies.serviceGenerator()),
            dependencies.appSettingsManager()
        )
        val marketsUseCase = MarketsUseCase(dependencies.profileInteractor(), repository)
        viewLifecycleOwner.lifecycleScope.launch {
            marketsUseCase(params.subGameId, params.live).catch { }.collect(::showMarkets)
        }
    }

    private fun showMarkets(groups: List<MarketGroup>) {
        marketsView.removeAllViews()
        groups.forEach { group ->
            marketsView.addView(row(group.name))
            group.markets.flatten().forEach { bet -> marketsView.addView(row("${bet.marketName}  ${bet.coefV}")) }
        }
    }

    private fun row(text: String) = TextView(requireContext()).apply { this.text = text }

    companion object {
        private const val PARAMS = "BETTING_CONTAINER_PARAMS"

        fun newInstance(params: BettingContainerScreenParams): BettingContainerFragment =
            BettingContainerFragment().also { it.params = params }
    }
}
