/*
 * Hosts the party game screen: the bet view passes the stake to PartyPresenter, and the presenter
 * drives this fragment through the PartyMoxyView callbacks. A round's PartyGameView is built in
 * startGame, placed in fieldContainer and fed new states through updateState. It is dropped again
 * in clearGameView. Both win and loss end in the same dialog, whose callback calls onGameFinished
 * and then resetGame on the presenter.
 */
package com.melvorix.onexgames.features.party

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.melvorix.onexgames.R
import com.melvorix.onexgames.databinding.ActivityPartyXBinding
import com.melvorix.onexgames.features.common.activities.base.BaseOldGameWithBonusFragment
import com.melvorix.onexgames.features.common.presenters.NewLuckyWheelBonusPresenter
import com.melvorix.onexgames.features.party.base.models.PartyGameState
import com.melvorix.onexgames.features.party.presenters.PartyPresenter
import com.melvorix.onexgames.features.party.views.PartyFieldView
import com.melvorix.onexgames.features.party.views.PartyGameView
import di.GamesComponent
import javax.inject.Inject
import modules.PartyModule
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import navigation.FragmentHelper
import org.melvorix.core.data.LuckyWheelBonus
import org.melvorix.ui_common.utils.setSafeClickListener
import org.melvorix.ui_common.viewbinding.viewBinding
import strings.StringsManager

class PartyFragment : BaseOldGameWithBonusFragment(), PartyMoxyView {

    @InjectPresenter
    lateinit var partyPresenter: PartyPresenter

    @Inject
    lateinit var partyPresenterFactory: GamesComponent.PartyPresenterFactory

    private val binding: ActivityPartyXBinding by viewBinding(
        ActivityPartyXBinding::bind)
    /**
     * Null whenever no round is on screen; startGame and clearGameView use this as the marker for
     * whether a field view exists.
     */
    private var gameView: PartyGameView? = null
    /**
     * Fixed value with no setter, handed out unchanged by getBonusOffset.
     */
    private val bonusOffset: Float = 180f

    override fun getLayoutId(): Int = R.layout.activity_party_x

    override fun injectDependencies(gamesComponent: GamesComponent) {
        // Builds the party subcomponent from a new PartyModule and fills the @Inject fields of
        // this fragment, including partyPresenterFactory.
        gamesComponent.partyComponent(PartyModule()).inject(this)
    }

    /**
     * The base class's bonus handling works through the same presenter instance that runs the
     * game.
     */
    override fun getBonusPresenter(): NewLuckyWheelBonusPresenter<*> = partyPresenter

    fun getBonusOffset(): Float = bonusOffset

    override fun initViews() {
        super.initViews()
        // The bet view's second callback argument is ignored; only the sum reaches makeBet.
        binding.newCasinoBetView.initView(appContext).setButtonClick { sum, _ -> partyPresenter.makeBet(sum) }
    }

    override fun loadBackground() =
        imageLoader.loadImage("/static/img/android/games/background/party/background.webp",
            binding.backgroundImage)

    override fun showProgress(show: Boolean) {
        binding.progress.isVisible = show
    }

    override fun startGame(gameState: PartyGameState) {
        // A second startGame while a view exists is ignored entirely, so its gameState is not
        // applied; later states must arrive through updateState.
        if (gameView != null) return

        gameView = PartyGameView(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        // If the game view has no takeMoney button, no cash-out listener is attached.
        gameView?.takeMoney?.let { btnTakeMoney ->
            btnTakeMoney.setSafeClickListener {
                partyPresenter.takeMoney()
            }
        }
        // The index reported by the field is passed straight to makeMove.
        gameView?.gameField?.setOnMakeMove { i ->
            partyPresenter.makeMove(i)
        }
        gameView?.id = R.id.game_field_view
        gameView?.setStringManager(StringsManager(appContext))
        gameView?.setGameState(gameState)
        gameView?.backgroundImageField?.let { imageView ->
            imageLoader.loadImage("/static/img/android/games/background/party/background.webp",
                imageView).subscribe()
        }
        // Added last, so listeners, strings and the first state are all in place before the view
        // is shown.
        binding.fieldContainer.addView(gameView)
    }

    override fun updateState(state: PartyGameState) {
        gameView?.updateGameState(state)
    }

    override fun clearGameView() {
        binding.fieldContainer.removeView(gameView)
        // Cleared so that the next startGame builds a fresh view instead of returning early.
        gameView = null
    }

    override fun setCocktailIcon() {
        binding.cocktail.setImageResource(R.drawable.ic_party_cocktail)
    }

    override fun setInputBlocked(inputBlocked: Boolean) {
        // Bets are disabled while input is blocked; the field is blocked only when it really is a
        // PartyFieldView.
        binding.newCasinoBetView.setBetEnabled(!inputBlocked)
        (gameView?.gameField as? PartyFieldView)?.setInputBlocked(inputBlocked)
    }

    override fun showWin(sum: Float) {
        // The dialog opens only once the win animation reports completion; closing it finishes and
        // then resets the game, in that order.
        gameView?.showWinning(sum) {
            showWinDialog(sum, null) {
                partyPresenter.onGameFinished()
                partyPresenter.resetGame()
            }
        }
    }

    override fun showLose() {
        // Cash-out is disabled before the losing animation starts, so it cannot be pressed while
        // that animation runs.
        gameView?.takeMoney?.isEnabled = false
        gameView?.showLosing {
            // A loss reuses the win dialog with a sum of 0f.
            showWinDialog(0f, null) {
                partyPresenter.onGameFinished()
                partyPresenter.resetGame()
            }
        }
    }

    @ProvidePresenter
    fun providePartyPresenter(): PartyPresenter {
        // partyPresenterFactory is lateinit, so injectDependencies must run before Moxy asks for the
        // presenter, or this call throws.
        return partyPresenterFactory.create(FragmentHelper.router(this))
    }

    companion object {
        fun newInstance(
            name: String,
            gameBonus: LuckyWheelBonus,
        ): Fragment {
            val fragment = PartyFragment()
            // Bonus and name are set on the new instance before it is returned for attaching.
            fragment.setLuckyWheelBonus(gameBonus)
            fragment.setGameName(name)
            return fragment
        }
    }
}
