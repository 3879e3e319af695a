/*
 * Shows the game bonuses the user holds for one game as a vertical list of buttons and passes the
 * tapped bonus to the host as a fragment result. The game and whether bonuses may be used arrive
 * as arguments set by newInstance. When bonuses may not be used, no request is made and the list
 * stays empty. Otherwise the list is loaded with the user's token once the view exists. That load
 * is disposed with the view, so a late answer is not delivered to a destroyed layout.
 */
package org.melvorix.core.presentation.bonuses

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import arguments.BooleanArgDelegate
import arguments.ObjectArgument
import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import di.GamesDependencies
import io.reactivex.disposables.Disposable
import mappers.ResponseMapper
import org.melvorix.client.R
import org.melvorix.core.data.LuckyWheelBonus
import org.melvorix.ui_common.dependencies.DependenciesProvider
import rx.applySchedulers
import services.GamesServiceGenerator

/**
 * The game bonuses the user holds for an activity game: a tap plays the game with that bonus (the
 * choice goes to the host under [REQUEST_KEY]). Where the game can't be played from a bonus, none
 * is offered.
 */
class OneXGameBonusesForActivityGamesFragment : Fragment() {

    private var isGameFromBonusAllowed by BooleanArgDelegate("IS_GAME_FROM_BONUS_ALLOWED_KEY")
    private var gameType by ObjectArgument<OneXGamesType>("GAME_TYPE")
    private var loading: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            id = R.id.gameBonuses
            orientation = LinearLayout.VERTICAL
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Skipping the request here leaves the layout empty, so nothing can be chosen and no
        // result is ever posted.
        if (!isGameFromBonusAllowed) return
        // The application must implement DependenciesProvider and return GamesDependencies;
        // otherwise one of these casts throws while the view is being created.
        val dependencies = (requireActivity().application as DependenciesProvider).dependencies() as GamesDependencies
        val service = GamesServiceGenerator(dependencies.serviceGenerator()).gamesService()
        // Kept so onDestroyView can cancel the request; the subscription adds one button per
        // bonus, or a single error line when the request fails.
        loading = dependencies.userManager()
            .secureRequestSingle { token -> service.getGameBonuses(token, gameType.gameId).map(ResponseMapper::map) }
            .applySchedulers()
            .subscribe({ bonuses -> bonuses.forEach { addBonus(view as LinearLayout, it) } }, { error ->
                (view as LinearLayout).addView(TextView(view.context).apply {
                    // A null, empty or blank message such as "   " falls back to the generic
                    // error_try_later text.
                    text = error.localizedMessage?.takeIf { it.isNotBlank() } ?: getString(R.string.error_try_later)
                })
            })
    }

    private fun addBonus(list: LinearLayout, bonus: LuckyWheelBonus) {
        list.addView(Button(list.context).apply {
            text = getString(R.string.game_bonus_item, bonus.bonusId, bonus.bonusType.name)
            // Every tap posts under the same REQUEST_KEY, and the whole LuckyWheelBonus goes into
            // the bundle under RESULT_KEY; it fits there because it is Serializable.
            setOnClickListener { setFragmentResult(REQUEST_KEY, bundleOf(RESULT_KEY to bonus)) }
        })
    }

    override fun onDestroyView() {
        // Disposed before the view goes, so neither a success nor an error callback can add rows
        // to a dead layout.
        loading?.dispose()
        super.onDestroyView()
    }

    companion object {
        private const val REQUEST_KEY = "REQUEST_SELECT_BONUS_KEY"
        private const val RESULT_KEY = "RESULT_ON_ITEM_SELECTED_LISTENER_KEY"

        fun newInstance(isGameFromBonusAllowed: Boolean, gameType: OneXGamesType) =
            OneXGameBonusesForActivityGamesFragment().apply {
                this.isGameFromBonusAllowed = isGameFromBonusAllowed
                this.gameType = gameType
            }
    }
}
