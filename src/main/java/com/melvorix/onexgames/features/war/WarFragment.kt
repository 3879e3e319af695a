/*
 * Screen for the War card game. It wires the activity's bet view and the war and surrender buttons
 * to WarPresenter, and turns the presenter's callbacks into card and control changes. A bet goes
 * to the presenter. startWarState lays out the cards and, once their animation ends, shows the
 * possible win and the two choice buttons. startEndGameState plays the cards and then calls
 * gameOver, which locks the presenter, shows the win dialog, and on dismissal unlocks it and
 * brings the bet view back. casinoBetView is looked up in onViewCreated and cleared in onDestroy,
 * so every use of it is null-safe.
 */
package com.melvorix.onexgames.features.war

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.melvorix.onexcore.utils.MoneyFormatter
import com.melvorix.onexgames.features.common.activities.base.BaseOldGameWithBonusFragment
import com.melvorix.onexgames.features.common.presenters.NewLuckyWheelBonusPresenter
import com.melvorix.onexgames.features.common.views.betViewNew.CasinoBetViewNew
import com.melvorix.onexgames.features.war.models.WarChoice
import com.melvorix.onexgames.features.war.models.WarGameStatus
import com.melvorix.onexgames.features.war.presenters.WarPresenter
import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import navigation.FragmentHelper
import resources.IdRes
import resources.LayoutRes
import resources.StringRes
import org.melvorix.ui_common.viewbinding.viewBinding
import cards.GameCard
import jk.WarModule
import kh.ActivityWarBinding
import di.GamesComponent
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import io.reactivex.Completable
import javax.inject.Inject
import org.melvorix.core.data.LuckyWheelBonus
import org.melvorix.core.domain.GameBonus
import org.melvorix.ui_common.utils.throttleClick

class WarFragment : BaseOldGameWithBonusFragment(), WarView {

    private val viewBinding by viewBinding(ActivityWarBinding::bind)

    @Inject
    lateinit var warPresenterFactory: GamesComponent.WarPresenterFactory

    @InjectPresenter
    lateinit var presenter: WarPresenter

    /**
     * The bet view belongs to the activity layout, not to this fragment's binding. It is therefore
     * nullable and set to null in onDestroy, so the fragment holds no reference to it after that.
     */
    private var casinoBetView: CasinoBetViewNew? = null

    override fun getLayoutId() = LayoutRes.activity_war

    override fun onDestroy() {
        casinoBetView = null
        super.onDestroy()
    }

    override fun injectDependencies(gamesComponent: GamesComponent) {
        gamesComponent.provideWarComponent(WarModule()).inject(this)
    }

    override fun getBonusPresenter(): NewLuckyWheelBonusPresenter<*> {
        return presenter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The lookup runs before super.onViewCreated, so casinoBetView is already set for anything
        // the base class runs from that call. If activity is null the field stays null and every
        // later use is skipped.
        casinoBetView = activity?.findViewById(IdRes.newCasinoBetView)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initViews() {
        super.initViews()
        setupCasinoBetView()
        // Child 0 of casinoCards is labelled as the user and child 1 as the dealer. The casts
        // require both children to be TextViews.
        viewBinding.apply {
            (casinoCards.textViews[0] as TextView).text =
                appContext.getString(StringRes.user_field_name)
            (casinoCards.textViews[1] as TextView).text =
                appContext.getString(StringRes.dealer_field_name)
            // The bet button hands both the sum and the chosen coefficient to the presenter.
            casinoBetView?.setButtonClick { betSum: Float, coefficient: Float ->
                presenter.makeBet(
                    betSum,
                    coefficient
                )
            }
            // The cards are cleared before the choice is sent, so the next set of cards is drawn
            // on an empty table. The surrender button below does the same.
            warButton.throttleClick {
                casinoCards.clearCards()
                presenter.choiceWarAction(WarChoice.WAR)
            }
            surrenderWarButton.throttleClick {
                casinoCards.clearCards()
                presenter.choiceWarAction(WarChoice.SURRENDER)
            }
        }
    }

    override fun showBonus(bonus: GameBonus) {
        super.showBonus(bonus)
        // Free play is shown only for a non-default bonus when it is a free-bet type.
        casinoBetView?.setFreePlay(!bonus.isDefault && bonus.bonusType.isFreeBetBonus)
    }

    override fun showLimits(min: Float, max: Float, currency: String, type: OneXGamesType) {
        super.showLimits(min, max, currency, type)
        casinoBetView?.setLimits(min, max)
    }

    override fun showProgress(show: Boolean) {
        viewBinding.progress.isVisible = show
    }

    override fun updateBetState() {
        super.updateBetState()
        // Betting is enabled only while no game is in progress. onRestoreBetState applies the same
        // rule after a restore.
        casinoBetView?.setBetEnabled(!isGameInProgress())
    }

    override fun onRestoreBetState() {
        super.onRestoreBetState()
        casinoBetView?.setBetEnabled(!isGameInProgress())
    }

    private fun updateGameStatus(
        gameStatus: WarGameStatus,
        possibleWinSum: Double,
        binding: ActivityWarBinding
    ) {
        // This runs from the card animation callback, so the view may already be gone. In that
        // case nothing is changed.
        if (view != null) {
            when (gameStatus) {
                // IN_PROGRESS shows the possible win formatted in the current currency, makes the
                // bet view INVISIBLE (it keeps its space) and reveals both choice buttons. Any
                // other status hides these war controls.
                WarGameStatus.IN_PROGRESS -> {
                    binding.apply {
                        cardWarPossibleWinTv.text =
                            getString(
                                StringRes.possible_win_str, MoneyFormatter.format(
                                    possibleWinSum, currency
                                )
                            )
                        cardWarPossibleWinTv.visibility = View.VISIBLE
                        casinoBetView?.visibility = View.INVISIBLE
                        warButton.visibility = View.VISIBLE
                        surrenderWarButton.visibility = View.VISIBLE
                    }
                }
                else -> {
                    hideWarControls(binding)
                }
            }
        }
    }

    override fun startEndGameState(
        cards: List<GameCard>,
        winSum: Float,
        gameStatus: WarGameStatus
    ) {
        viewBinding.casinoCards.apply {
            setCasinoCards(cards)
            // The cards are told whether the presenter is in its restore state. gameOver only runs
            // once the card check animation has finished.
            setRestoreState(presenter.isInRestoreState(this@WarFragment))
            setCheckAnimation { gameOver(winSum, gameStatus) }
        }
    }

    override fun startWarState(
        cards: List<GameCard>,
        winSum: Float,
        gameStatus: WarGameStatus,
        possibleWinSum: Double
    ) {
        with(viewBinding) {
            casinoCards.setCasinoCards(cards)
            casinoCards.setRestoreState(presenter.isInRestoreState(this@WarFragment))
            // The binding in scope is passed on, so updateGameStatus works on the same binding
            // object these cards belong to.
            casinoCards.setCheckAnimation { updateGameStatus(gameStatus, possibleWinSum, this) }
        }
    }

    override fun gameOver(sum: Float, gameStatus: WarGameStatus) {
        // The binding is read once here, and the dialog's dismiss callback uses that captured
        // object.
        val safeBinding = viewBinding
        val currentMoney = sum
        // The presenter stays locked for as long as the win dialog is open. It is unlocked only in
        // the dialog's callback, together with hiding the war controls.
        presenter.lockGame()
        showWinDialog(currentMoney, null) {
            presenter.unlockGame()
            hideWarControls(safeBinding)
        }
    }

    override fun clearFreePlay() {
        super.clearFreePlay()
        casinoBetView?.setFreePlay(false)
    }

    private fun setupCasinoBetView() {
        casinoBetView?.initView(appContext)?.setCurrency(currency)
    }

    override fun reset() {
        super.reset()
        viewBinding.casinoCards.clearCards()
    }

    override fun loadBackground(): Completable {
        // The background is loaded from a relative path into the binding's background view.
        // Completion is reported through the returned Completable.
        return imageLoader.loadImage(
            "/static/img/android/games/background/war/background.webp",
            viewBinding.backgroundImage
        )
    }

    @ProvidePresenter
    fun providePresenter(): WarPresenter {
        // Moxy reaches this through the presenter binder. The factory receives the router that
        // FragmentHelper resolves for this fragment.
        return warPresenterFactory.createPresenter(FragmentHelper.router(this))
    }

    /**
     * This is the inverse of the IN_PROGRESS branch. The choice buttons and possible-win text use
     * GONE, so they take no space, and the bet view is shown again.
     */
    private fun hideWarControls(binding: ActivityWarBinding) {
        binding.apply {
            cardWarPossibleWinTv.visibility = View.GONE
            casinoBetView?.visibility = View.VISIBLE
            warButton.visibility = View.GONE
            surrenderWarButton.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Builds a new instance and sets the lucky-wheel bonus and game name on it before
         * returning it.
         */
        fun createFragment(name: String, luckyWheelBonus: LuckyWheelBonus): Fragment =
            WarFragment().apply {
                setLuckyWheelBonus(luckyWheelBonus)
                setGameName(name)
            }
    }
}
