/*
 * Runs a bonus round in which the player picks gifts. A bet from the bet view goes to the
 * presenter, startGame hides the board controls and gives the bet and gift choices to the game
 * view, and each tapped gift goes back to presenter.onChoiceSelected. The win, loss and continue
 * callbacks each install one-shot animation handlers on the game view and then play the animation.
 * The end handler swaps the game view for the end screen and calls presenter.finishAction.
 * Backgrounds and all gift images load as one merged Completable.
 */
package com.melvorix.onexgames.features.getbonus

import android.view.View
import androidx.fragment.app.Fragment
import com.melvorix.onexgames.R
import com.melvorix.onexgames.databinding.ActivityNewYearBonusBinding
import com.melvorix.onexgames.features.common.activities.base.BaseOldGameWithBonusFragment
import com.melvorix.onexgames.features.common.presenters.NewLuckyWheelBonusPresenter
import com.melvorix.onexgames.features.getbonus.presenters.GetBonusPresenter
import com.melvorix.onexgames.features.getbonus.views.newyear.GiftTypes
import di.GamesComponent
import io.reactivex.Completable
import javax.inject.Inject
import model.GameResult
import modules.GetBonusModule
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.melvorix.core.data.LuckyWheelBonus
import org.melvorix.core.domain.GameBonus
import org.melvorix.core.presentation.dialogs.UnfinishedGameDialog
import navigation.FragmentHelper
import org.melvorix.ui_common.viewbinding.viewBinding

class NewYearBonusFragment : BaseOldGameWithBonusFragment(), GetBonusView {

    @Inject
    lateinit var getBonusPresenterFactory: GamesComponent.GetBonusPresenterFactory

    @InjectPresenter
    lateinit var presenter: GetBonusPresenter

    private val binding: ActivityNewYearBonusBinding by viewBinding(ActivityNewYearBonusBinding::bind)
    /**
     * A getter rather than a stored value, so each access reads the bet view from the current
     * binding.
     */
    private val casinoBetView get() = binding.betView

    override fun updateGameState(result: GameResult) {}

    override fun getLayoutId(): Int =
        R.layout.activity_new_year_bonus

    /**
     * providePresenter reads the lateinit factory, so this injection must run before the presenter
     * is created or that access throws.
     */
    override fun injectDependencies(gamesComponent: GamesComponent) {
        gamesComponent
            .getBonusComponent(GetBonusModule())
            .inject(this)
    }

    /**
     * Hands the same presenter to the base class under its lucky-wheel bonus type.
     */
    override fun getBonusPresenter(): NewLuckyWheelBonusPresenter<*> = presenter

    override fun initViews() {
        super.initViews()

        // The second click argument is ignored; only the entered sum starts a bet.
        casinoBetView.initView(appContext).setButtonClick { sum, _ -> presenter.makeBet(sum) }
        // The game view stays inactive until initGame calls setBoardVisible(false), which turns it
        // on.
        binding.gameView.setActive(false)
        setupGameView()

        // The key matches the one passed to the dialog in showUnfinishedGameDialog, so the
        // dialog's result reaches the presenter.
        setupUnfinishedGameListener()
    }

    override fun initListeners() {
        super.initListeners()
        setGameClickListener()
    }

    /**
     * Resumes an interrupted round. When the board animation ends, a continue button appears, and
     * pressing it puts the clickable board back in place of the overlay.
     */
    override fun onContinueGame() {
        preLoadImage()

        binding.gameView.setEndAnim {
            // Clearing the handler first makes this block run once, not on every later animation
            // end.
            binding.gameView.setEndAnim {}
            binding.gameView.visibility = View.INVISIBLE
            binding.blackView.visibility = View.VISIBLE

            binding.endGameView.showContinue {
                binding.gameView.setClick()
                binding.endGameView.hide()
                binding.blackView.visibility = View.GONE
                binding.gameView.visibility = View.VISIBLE
            }
            binding.gameView.stopAnimation()
            presenter.finishAction()
        }

        binding.gameView.playAnimation()
    }

    override fun startGame(result: GameResult) {
        initGame(result.betSum, result.gifts)
    }

    override fun showProgress(show: Boolean) {
        binding.progress.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun clearGame() {}

    fun onBetValue(bet: Float) {}

    /**
     * mergeArray completes only after both backgrounds and every gift preload complete, and it
     * fails as soon as any one of them fails.
     */
    override fun loadBackground(): Completable {
        return Completable.mergeArray(
            imageLoader.loadImage("/static/img/android/games/background/getbonusnewyear/background_1.webp", binding.backRoom),
            imageLoader.loadImage("/static/img/android/games/background/getbonusnewyear/background_2.webp", binding.backTree),
            loadImage()
        )
    }

    override fun setBonusEnabled(isEnabled: Boolean) {
        binding.gameView.setGiftsEnabled(isEnabled)
    }

    override fun setWinIndex(index: Int) {
        binding.gameView.openGift(index)
    }

    override fun reset() {
        super.reset()
        setBoardVisible(true)
        binding.gameView.resetBoard()
    }

    override fun onGameEnd() {}

    private fun setupGameView() {
        binding.gameView.setImageManager(imageLoader)
    }

    override fun setupBet(bet: Float, currency: String) {
        // A bet of 0 falls back to the minimum. For example, with minValue 10, setupBet(0F, cur)
        // sends 10 to the presenter, the replay text and the last bet.
        casinoBetView.value = if (bet == 0F) casinoBetView.minValue else bet

        presenter.updateBet(casinoBetView.value)
        binding.endGameView.setupReplayButtonText(casinoBetView.value, currency)
        presenter.setGameActive(true)
        presenter.setLastBet(casinoBetView.value)
    }

    private fun initGame(bet: Float, choiceGifts: List<Int>) {
        setBoardVisible(false)
        binding.gameView.run {
            // Sets presenter.onChoiceSelected as the choice callback before the bet and gifts are
            // set.
            setClick(presenter::onChoiceSelected)
            setBet(bet)
            // toList gives the view its own list, so later changes to result.gifts do not reach
            // the board.
            setChoiceGifts(choiceGifts.toList())
            setClick()
            visibility = View.VISIBLE
        }
    }

    override fun showUnfinishedGameDialog() {
        // The check stops repeated calls from stacking a second dialog.
        if (!UnfinishedGameDialog.isShown(childFragmentManager)) {
            UnfinishedGameDialog.newInstance("UNFINISHED_GAME_DIALOG_RESULT")
                .show(childFragmentManager, UnfinishedGameDialog.tag())
        }
    }

    private fun setupUnfinishedGameListener() {
        childFragmentManager.setFragmentResultListener("UNFINISHED_GAME_DIALOG_RESULT", this) { _, _ ->
            presenter.onUnfinishedGameDialogResult()
        }
    }

    // Shows the last opened gift on the end screen once the board animation starts.
    private fun preLoadImage() {
        binding.gameView.setStartAnim {
            // Replaces itself with an empty handler, so only the first animation start after
            // preLoadImage fills the end screen.
            binding.gameView.setStartAnim {
            }
            binding.endGameView.setGift(binding.gameView.lastGiftType, imageLoader)
        }
    }

    override fun onLoseGame(
        result: Float,
        bonus: GameBonus,
        finished: Boolean,
        newBalance: Double,
        accountId: Long
    ) {
        // Both handlers are installed before playAnimation, so this animation's start and end run
        // them.
        preLoadImage()
        // A lost round has no cash win, so the win sum and coefficient are 0. A non-positive
        // bet is replaced by the current bet.
        setEndAnimAction(0F, if (result <= 0F) casinoBetView.value else result, 0, bonus, !finished, newBalance, accountId)
        binding.gameView.playAnimation()
    }

    override fun onWinGame(
        result: Float,
        coefficient: Float,
        winningGiftId: Int,
        bonus: GameBonus,
        finished: Boolean,
        newBalance: Double,
        accountId: Long
    ) {
        // coefficient.toInt() truncates, so a 2.5 multiplier reaches the end screen as 2.
        preLoadImage()
        // The end screen and replay take the current bet, with the multiplier the win was paid with.
        setEndAnimAction(result, casinoBetView.value, coefficient.toInt(), bonus, !finished, newBalance, accountId)
        binding.gameView.playAnimation()
    }

    /**
     * One flag switches the bet view, overlay and description together and sets the game view the
     * opposite way. true shows the controls and makes the gifts inactive; false hides them and
     * makes the gifts active.
     */
    private fun setBoardVisible(isVisible: Boolean) {
        casinoBetView.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.blackView.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.description.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.gameView.setActive(!isVisible)
    }

    @ProvidePresenter
    fun providePresenter(): GetBonusPresenter {
        return getBonusPresenterFactory.create(FragmentHelper.router(this))
    }

    private fun setGameClickListener() {
        binding.gameView.setClick()
    }

    // Shows the round result and updates the balance once the board animation ends.
    private fun setEndAnimAction(winSum: Float, betSum: Float, coef: Int, bonus: GameBonus, replayAvailable: Boolean, newBalance: Double, accountId: Long) {
        binding.gameView.setEndAnim {
            // One-shot, as in onContinueGame, so later animations do not show the result again.
            binding.gameView.setEndAnim {}
            binding.gameView.visibility = View.INVISIBLE
            binding.blackView.visibility = View.VISIBLE

            // A bet of 0 becomes the minimum here too, so the end screen and the replay never use
            // 0.
            casinoBetView.value = if (betSum == 0F) casinoBetView.minValue else betSum
            presenter.updateBet(casinoBetView.value)

            // The replay button keeps the bet as it is at this moment, not any later change to the
            // bet view.
            setEndGameClick(casinoBetView.value)
            binding.endGameView.showResult(
                winSum, casinoBetView.value, coef,
                currency, bonus, replayAvailable
            )
            binding.gameView.stopAnimation()
            // The balance is updated before finishAction and onGameFinished, so the presenter has
            // the new balance when the round closes.
            presenter.updateBalance(newBalance, accountId)
            presenter.finishAction()
            onGameFinished()
        }
    }

    /**
     * The first action replays at once with the kept bet. The second leaves the round: it also
     * clears the bonus, shows the board controls again and asks the presenter for a new game.
     */
    private fun setEndGameClick(betSum: Float) {
        binding.endGameView.setListener(
            {
                presenter.resetGame()
                binding.gameView.resetBoard()
                binding.endGameView.hide()
                presenter.makeBet(betSum)
            },
            {
                presenter.resetGame()
                presenter.finishAction()
                binding.gameView.resetBoard()
                resetBonus()
                binding.endGameView.hide()
                setBoardVisible(true)
                binding.gameView.visibility = View.VISIBLE
                presenter.onNewGame()
            }
        )
    }

    /**
     * Preloads every gift image so the end screen can show any gift without waiting.
     * requireContext throws if the fragment is not attached.
     */
    private fun loadImage(): Completable {
        return Completable.mergeArray(
            imageLoader.preload(requireContext(), imageLoader.baseUrl() + GiftTypes.GIFT.getFullUrl()),
            imageLoader.preload(requireContext(), imageLoader.baseUrl() + GiftTypes.LOLLIPOP.getFullUrl()),
            imageLoader.preload(requireContext(), imageLoader.baseUrl() + GiftTypes.ELEPHANT.getFullUrl()),
            imageLoader.preload(requireContext(), imageLoader.baseUrl() + GiftTypes.SOCK.getFullUrl()),
            imageLoader.preload(requireContext(), imageLoader.baseUrl() + GiftTypes.HORSE.getFullUrl()),
            imageLoader.preload(requireContext(), imageLoader.baseUrl() + GiftTypes.BEAR_LOLLIPOP.getFullUrl()),
            imageLoader.preload(requireContext(), imageLoader.baseUrl() + GiftTypes.CHRISTMAS_LOLLIPOP.getFullUrl()),
            imageLoader.preload(requireContext(), imageLoader.baseUrl() + GiftTypes.WOOD_MAN.getFullUrl()),
            imageLoader.preload(requireContext(), imageLoader.baseUrl() + GiftTypes.BEAR_BLUE.getFullUrl()),
            imageLoader.preload(requireContext(), imageLoader.baseUrl() + GiftTypes.WARRIOR.getFullUrl()),
            imageLoader.preload(requireContext(), imageLoader.baseUrl() + GiftTypes.BEAR_GIFT.getFullUrl()),
            imageLoader.preload(requireContext(), imageLoader.baseUrl() + GiftTypes.HAP_LOLLIPOP.getFullUrl()),
            imageLoader.preload(requireContext(), imageLoader.baseUrl() + GiftTypes.BEAR_WHITE.getFullUrl()),
            imageLoader.preload(requireContext(), imageLoader.baseUrl() + GiftTypes.TRAIN.getFullUrl()),
            imageLoader.preload(requireContext(), imageLoader.baseUrl() + GiftTypes.SWEET_BOX.getFullUrl()),
            imageLoader.preload(requireContext(), imageLoader.baseUrl() + GiftTypes.CAR.getFullUrl())
        )
    }

    companion object {
        /**
         * The bonus and name are set on the new instance before it is returned.
         */
        fun create(name: String, gameBonus: LuckyWheelBonus): Fragment {
            val fragment = NewYearBonusFragment()

            fragment.setLuckyWheelBonus(gameBonus)
            fragment.setGameName(name)

            return fragment
        }
    }
}
