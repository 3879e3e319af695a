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
    lateinit var getBonusPresenterFactory: GamesComponent.BonusPresenterFactory

    @InjectPresenter
    override lateinit var presenter: GetBonusPresenter

    private val binding: ActivityNewYearBonusBinding by viewBinding(ActivityNewYearBonusBinding::bind)

    override fun onBonusResult(result: GameResult) {}

    override val layoutId: Int
        get() = R.layout.activity_new_year_bonus

    override fun injectDependencies(gamesComponent: GamesComponent) {
        gamesComponent
            .getBonusComponent(GetBonusModule())
            .inject(this)
    }

    override val luckyWheelPresenter: NewLuckyWheelBonusPresenter<*> get() = presenter

    override fun initViews() {
        super.initViews()

        casinoBetView.setOnButtonClick { presenter.startGame(casinoBetView.value) }
        binding.gameView.setActive(false)

        setupUnfinishedGameListener()
    }

    override fun onViewsLoaded() {
        super.onViewsLoaded()
        setGameClickListener()
    }

    /**
     * Resumes an unfinished round. Once the board animation ends, it shows a continue screen
     * instead of a result.
     */
    override fun onContinueGame() {
        preLoadImage()

        binding.gameView.setEndAnim {
            // Clears this callback first so it runs once; later animations on the same view will
            // not repeat the end-screen transition.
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

    override fun onGameResult(result: GameResult) {
        initGame(result.newBalance, result.gifts)
    }

    override fun showProgress(show: Boolean) {
        binding.progress.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onClear() {}

    override fun onBetValue(bet: Float) {}

    override fun loadImages(): Completable {
        // mergeArray completes only after every image has loaded and fails as soon as any one
        // fails.
        return Completable.mergeArray(
            imageManager.loadBackgroundImage("/static/img/android/games/background/getbonusnewyear/background_1.webp", binding.backRoom),
            imageManager.loadBackgroundImage("/static/img/android/games/background/getbonusnewyear/background_2.webp", binding.backTree),
            loadImage()
        )
    }

    override fun setGameEnabled(isEnabled: Boolean) {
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

    override fun onPlayEnd() {}

    override fun setupGameView() {
        binding.gameView.setImageManager(imageManager)
    }

    override fun setupBet(bet: Float, currency: String) {
        // A zero bet from the presenter means no stake has been set yet, so the minimum is used.
        // The value is then pushed back to the presenter and the replay label.
        casinoBetView.value = if (bet == 0F) casinoBetView.minValue else bet

        presenter.updateBet(casinoBetView.value)
        binding.endGameView.setupReplayButtonText(casinoBetView.value, currency)
        presenter.setGameActive(true)
        presenter.setLastBet(casinoBetView.value)
    }

    private fun initGame(bet: Float, choiceGifts: List<Int>) {
        setBoardVisible(false)
        binding.gameView.run {
            setClick(presenter::makeAction)
            setBet(bet)
            setChoiceGifts(choiceGifts.toList())
            setClick()
            visibility = View.VISIBLE
        }
    }

    override fun showUnfinishedGameDialog() {
        // Guards against stacking a second dialog when the view state is reapplied.
        if (!UnfinishedGameDialog.isDialogShown(childFragmentManager)) {
            UnfinishedGameDialog.newInstance("UNFINISHED_GAME_DIALOG_RESULT")
                .show(childFragmentManager, UnfinishedGameDialog.dialogTag())
        }
    }

    private fun setupUnfinishedGameListener() {
        // The key must match the one passed in showUnfinishedGameDialog. The listener is tied to
        // this fragment's lifecycle.
        childFragmentManager.setFragmentResultListener("UNFINISHED_GAME_DIALOG_RESULT", this) { _, _ ->
            presenter.onUnfinishedGameResult()
        }
    }

    // Shows the last opened gift on the end screen once the board animation starts.
    private fun preLoadImage() {
        binding.gameView.setStartAnim {
            // Replaced with an empty callback at once so the gift image is set only for the first
            // animation start.
            binding.gameView.setStartAnim {
            }
            binding.endGameView.setGift(binding.gameView.lastGiftType, imageManager)
        }
    }

    override fun showBonusResult(
        result: Float,
        bonus: GameBonus,
        isNewBonusGame: Boolean,
        newBalance: Double,
        accountId: Long
    ) {
        preLoadImage()
        // A bonus outcome has no cash win, so the win sum and coefficient are 0. A non-positive
        // result is replaced by the current bet.
        setEndAnimAction(0F, if (result <= 0F) casinoBetView.value else result, 0, bonus, isNewBonusGame, newBalance, accountId)
        binding.gameView.playAnimation()
    }

    override fun showBonusWin(
        result: Float,
        oldBet: Float,
        winningGiftId: Int,
        bonus: GameBonus,
        isNewBonusGame: Boolean,
        newBalance: Double,
        accountId: Long
    ) {
        preLoadImage()
        // An oldBet of 0 or less is replaced by the current bet, so the end screen and replay
        // always have a positive stake.
        setEndAnimAction(result, if (oldBet <= 0F) casinoBetView.value else oldBet, winningGiftId, bonus, isNewBonusGame, newBalance, accountId)
        binding.gameView.playAnimation()
    }

    /**
     * The bet controls and the gift board are exclusive. Showing the controls deactivates the game
     * view, and hiding them activates it.
     */
    private fun setBoardVisible(isVisible: Boolean) {
        casinoBetView.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.blackView.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.description.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.gameView.setActive(!isVisible)
    }

    @ProvidePresenter
    fun providePresenter(): GetBonusPresenter {
        return getBonusPresenterFactory.create(FragmentHelper.routerFrom(this))
    }

    private fun setGameClickListener() {
        binding.gameView.setClick()
    }

    // Shows the round result and updates the balance once the board animation ends.
    private fun setEndAnimAction(winSum: Float, betSum: Float, coef: Int, bonus: GameBonus, replayAvailable: Boolean, newBalance: Double, accountId: Long) {
        binding.gameView.setEndAnim {
            // Clears itself first, so the result screen and balance update run once per round even
            // if the view animates again.
            binding.gameView.setEndAnim {}
            binding.gameView.visibility = View.INVISIBLE
            binding.blackView.visibility = View.VISIBLE

            // A zero bet falls back to the minimum stake, so a replay never starts with 0.
            casinoBetView.value = if (betSum == 0F) casinoBetView.minValue else betSum
            presenter.updateBet(casinoBetView.value)

            setEndGameClick(casinoBetView.value)
            binding.endGameView.showResult(
                winSum, casinoBetView.value, coef,
                currencySymbol, bonus, replayAvailable
            )
            binding.gameView.stopAnimation()
            // The balance is updated only after the animation ends, so the new balance is not
            // shown before the gift is revealed.
            presenter.updateBalance(newBalance, accountId)
            presenter.finishAction()
            setGameFinished(true)
        }
    }

    private fun setEndGameClick(betSum: Float) {
        binding.endGameView.setListener(
            {
                presenter.resetGame()
                binding.gameView.resetBoard()
                binding.endGameView.hide()
                presenter.startGame(betSum)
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

    private fun loadImage(): Completable {
        // Preloads every gift image so opening a gift does not wait on the network.
        return Completable.mergeArray(
            imageManager.preload(requireContext(), imageManager.baseUrl() + GiftTypes.GIFT.getFullUrl()),
            imageManager.preload(requireContext(), imageManager.baseUrl() + GiftTypes.LOLLIPOP.getFullUrl()),
            imageManager.preload(requireContext(), imageManager.baseUrl() + GiftTypes.ELEPHANT.getFullUrl()),
            imageManager.preload(requireContext(), imageManager.baseUrl() + GiftTypes.SOCK.getFullUrl()),
            imageManager.preload(requireContext(), imageManager.baseUrl() + GiftTypes.HORSE.getFullUrl()),
            imageManager.preload(requireContext(), imageManager.baseUrl() + GiftTypes.BEAR_LOLLIPOP.getFullUrl()),
            imageManager.preload(requireContext(), imageManager.baseUrl() + GiftTypes.CHRISTMAS_LOLLIPOP.getFullUrl()),
            imageManager.preload(requireContext(), imageManager.baseUrl() + GiftTypes.WOOD_MAN.getFullUrl()),
            imageManager.preload(requireContext(), imageManager.baseUrl() + GiftTypes.BEAR_BLUE.getFullUrl()),
            imageManager.preload(requireContext(), imageManager.baseUrl() + GiftTypes.WARRIOR.getFullUrl()),
            imageManager.preload(requireContext(), imageManager.baseUrl() + GiftTypes.BEAR_GIFT.getFullUrl()),
            imageManager.preload(requireContext(), imageManager.baseUrl() + GiftTypes.HAP_LOLLIPOP.getFullUrl()),
            imageManager.preload(requireContext(), imageManager.baseUrl() + GiftTypes.BEAR_WHITE.getFullUrl()),
            imageManager.preload(requireContext(), imageManager.baseUrl() + GiftTypes.TRAIN.getFullUrl()),
            imageManager.preload(requireContext(), imageManager.baseUrl() + GiftTypes.SWEET_BOX.getFullUrl()),
            imageManager.preload(requireContext(), imageManager.baseUrl() + GiftTypes.CAR.getFullUrl())
        )
    }

    companion object {
        fun create(name: String, gameBonus: LuckyWheelBonus): Fragment {
            val fragment = NewYearBonusFragment()

            // The bonus and name are stored before the fragment is attached, so they are set
            // before views are initialised.
            fragment.setLuckyWheelBonus(gameBonus)
            fragment.setGameName(name)

            return fragment
        }
    }
}
