/*
 * Runs the sea battle game screen. It sends bet, ship placement, auto-place, shot and concede
 * input from the layout's game view to the presenter, and applies the presenter's callbacks back
 * to the views. A round goes from placing a bet, to placing ships and sending their positions, to
 * shots streamed from the game view, and ends in a win, lose or surrender result dialog. The
 * surrender button shows only while the bot field is visible, and it is refreshed through
 * invalidateOptionsMenu whenever bet or battle mode changes. A restored game skips placement and
 * goes straight to the battle layout.
 */
package com.melvorix.onexgames.features.seabattle

import android.view.Menu
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import com.melvorix.onexgames.features.common.activities.base.NewBaseGameWithBonusActivity
import com.melvorix.onexgames.features.common.presenters.NewLuckyWheelBonusPresenter
import com.melvorix.onexgames.features.seabattle.models.SeaBattleGameState
import com.melvorix.onexgames.features.seabattle.models.SeaBattleWhoShot
import com.melvorix.onexgames.features.seabattle.presenters.SeaBattlePresenter
import com.melvorix.onexgames.utils.FinishCasinoDialogUtils.FinishState

import resources.R

import databinding.ActivitySeaBattleBinding

import kotlin.LazyThreadSafetyMode

import di.GamesComponent

import models.SBGameField

import managers.ImageLoader
import modules.SeaBattleModule

import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import javax.inject.Inject

import org.melvorix.ui_common.utils.NetworkStateChecker
import org.melvorix.ui_common.utils.Timeout
import org.melvorix.ui_common.utils.setDebouncedClickListener
import org.melvorix.ui_common.utils.setPositiveButtonListener
import org.melvorix.ui_common.viewcomponents.dialogs.BaseActionDialog

class SeaBattleActivity : NewBaseGameWithBonusActivity(), SeaBattleView {

    /**
     * Inflated lazily with no synchronization, so it is meant for main-thread use only;
     * getRootView hands its root to the base class.
     */
    private val binding: ActivitySeaBattleBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivitySeaBattleBinding.inflate(layoutInflater)
    }

    /**
     * Looked up through the activity's whole view hierarchy rather than the binding, so it
     * resolves only once the content view is set.
     */
    private val surrenderButton by lazy {
        findViewById<AppCompatImageView>(R.id.surrender_button)
    }

    override fun getRootView(): View = binding.root

    /**
     * Calling this again replaces the click listener. The "REQUEST_CONCEDE" key must match the one
     * passed to setPositiveButtonListener in initViews, or confirming the dialog does nothing.
     */
    private fun updateSurrenderButton(mark: Boolean) {
        surrenderButton.isVisible = mark
        surrenderButton.setOnClickListener {
            BaseActionDialog.show(
                    getString(R.string.are_you_sure),
                    getString(R.string.durak_concede_message),
                    supportFragmentManager,
                    "REQUEST_CONCEDE",
                    getString(R.string.concede),
                    getString(R.string.cancel)
            )
        }
    }

    @Inject
    lateinit var imageManager: ImageLoader

    @Inject
    @InjectPresenter
    override lateinit var presenter: SeaBattlePresenter

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The concede button is visible only while the bot field is shown, that is, after
        // prepareField has switched to battle mode.
        updateSurrenderButton(binding.gameView.binding.botField.isVisible)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun initViews() {
        super.initViews()

        showBetState(true)

        casinoBetView.setOnButtonClick {
            presenter.makeBet(casinoBetView.value)
        }

        // Each shot the game view emits goes to the presenter; an error is only printed, and under
        // Rx rules it ends this subscription.
        binding.gameView.shotSubject
                .subscribe({ presenter.makeShot(it) }, Throwable::printStackTrace)

        binding.gameView.binding.theBattleBegins.setDebouncedClickListener(Timeout.TIMEOUT_500) {
            // The tap is ignored silently unless every ship is placed and the network is up;
            // placement is locked before the positions are sent.
            if (binding.gameView.allShipsPlaced() && NetworkStateChecker(this@SeaBattleActivity).isNetworkAvailable()) {
                binding.gameView.setPlacementFinished(true)
                presenter.startGame(binding.gameView.shipsPositions())
            }
        }

        binding.gameView.binding.autoPlace.setDebouncedClickListener(Timeout.TIMEOUT_500) {
            binding.gameView.autoPlaceShips()
        }

        // Confirming the concede dialog disables the bot field first so no further shot can be
        // sent while the surrender request runs.
        setPositiveButtonListener(this, "REQUEST_CONCEDE") {
            binding.gameView.binding.botField.isEnabled = false
            presenter.surrender()
            enableViews(false)
        }
    }

    /**
     * Switches from placement to battle layout and gives the player the first turn. Table names
     * become invisible but keep their space. The bot field is enabled by startBattle, not here.
     */
    fun prepareField() {
        invalidateOptionsMenu()
        binding.gameView.setFieldState(SeaBattleGameState.ACTIVE)
        binding.gameView.prepareBattleField()
        binding.gameView.binding.buttonsGroup.isVisible = false
        binding.gameView.binding.botField.isVisible = true
        binding.gameView.binding.userTableName.isInvisible = true
        binding.gameView.binding.botTableName.isInvisible = true
        binding.gameView.showTurn(SeaBattleWhoShot.PLAYER)
        binding.balanceView.isVisible = false
    }

    /**
     * Returns to the betting layout and restores the table names and balance that prepareField
     * hid.
     */
    override fun reset() {
        super.reset()
        binding.gameView.resetGame()
        showBetState(true)
        binding.gameView.binding.userTableName.isInvisible = false
        binding.gameView.binding.botTableName.isInvisible = false
        binding.balanceView.visibility = View.VISIBLE
    }

    override fun startBattle() {
        prepareField()
        binding.gameView.binding.botField.isEnabled = true
    }

    override fun showProgress(show: Boolean) {
        binding.progress.isVisible = show
    }

    /**
     * Registered before showWin and showLose call showField, so the result dialog waits for the
     * game view to run this check after the last shot.
     */
    fun showLastShotWin(value: Float) {
        // Runs once after the last shot: clears itself, then shows the result.
        binding.gameView.setLastShotCheck {
            binding.gameView.setLastShotCheck { }
            showGameResult(value)
        }
    }

    /**
     * true dims the user field to half opacity with a fully transparent background; false restores
     * opacity 1.0 and background alpha 255.
     */
    override fun showBetState(show: Boolean) {
        invalidateOptionsMenu()
        binding.gameView.binding.shipsHolder.isInvisible = !show
        binding.makeBetTv.isVisible = show
        casinoBetView.isVisible = show
        binding.gameView.binding.buttonsGroup.isVisible = !show
        if (show) {
            binding.gameView.binding.userField.alpha = 0.5F
            binding.gameView.binding.userField.background.alpha = 0
        } else if (!show) {
            binding.gameView.binding.userField.alpha = 1.0F
            binding.gameView.binding.userField.background.alpha = 255
        }
    }

    override fun updateField(gameField: SBGameField) {
        binding.gameView.showField(gameField, false, SeaBattleGameState.ACTIVE)
    }

    override fun showWin(gameField: SBGameField, value: Float) {
        showLastShotWin(value)
        binding.gameView.showField(gameField, true, SeaBattleGameState.WIN)

    }

    override fun showLose(gameField: SBGameField, value: Float) {
        showLastShotWin(value)
        binding.gameView.showField(gameField, true, SeaBattleGameState.LOSE)
    }

    /**
     * Unlike win or lose, no last-shot check is awaited: the game is marked finished and the
     * dialog shows at once.
     */
    override fun showSurrenderResult(value: Float) {
        onGameFinished()
        showGameResult(value)
    }

    /**
     * Marks placement finished before restoring, so the saved board cannot be edited. The bot
     * field's enabled state is left untouched here, unlike in startBattle.
     */
    override fun restoreGame(gameField: SBGameField) {
        prepareField()
        binding.gameView.setPlacementFinished(true)
        binding.gameView.restoreField(gameField)
    }


    /**
     * Moxy receives the Dagger-injected instance, so injectDependencies must run before Moxy asks
     * for the presenter.
     */
    @ProvidePresenter
    fun providePresenter(): SeaBattlePresenter = presenter

    /**
     * The same presenter also serves as the lucky wheel bonus presenter.
     */
    override val bonusPresenter: NewLuckyWheelBonusPresenter<*>
        get() = presenter

    fun gamePresenter(): SeaBattlePresenter = presenter

    /**
     * Fills imageManager and presenter from the sea battle subcomponent.
     */
    override fun injectDependencies(gamesComponent: GamesComponent) {
        gamesComponent.seaBattleComponent(SeaBattleModule()).inject(this)
    }

    override fun loadBackground() = imageManager.loadImage(
            "/static/img/android/games/background/seabattle/background.webp", binding.backgroundImage
    )

    /** The round's result, then the board is cleared for the next bet. */
    private fun showGameResult(value: Float) =
        showFinishCasinoDialog(value, if (value > 0f) FinishState.WIN else FinishState.LOSE, 0, true)
}
