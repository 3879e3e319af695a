/*
 * Runs the screen of a slot game with five columns and three rows, selectable pay lines, coin
 * collection and a bonus level, and acts as the view that the presenter calls back. initViews
 * builds lookup lists of views and resource ids, wires each button to a presenter method and
 * attaches the roulette view, whose spin-end listener calls presenter.nextStep. After a spin,
 * finishGame flashes the winning line and stores the roulette win display in onEndLineAnim, which
 * runs only when that flash has faded out. Coin and bonus animations are chained through delayed
 * Handler posts and animator listeners, and animateCoins ends by calling presenter.nextStep, so
 * the presenter's step sequence waits on these callbacks. Grid positions are Pairs whose first
 * value is 0..4 and second 0..2, turned into view ids by when tables.
 */
package com.melvorix.onexgames.features.slots.threerow.pandoraslots

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Handler
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import colors.ColorResolver
import com.melvorix.onexcore.utils.MoneyFormatter
import com.melvorix.onexcore.utils.toPreciseDouble
import com.melvorix.onexgames.R
import com.melvorix.onexgames.databinding.PandoraSlotsActivityBinding
import com.melvorix.onexgames.features.common.activities.base.BaseOldGameWithBonusFragment
import com.melvorix.onexgames.features.common.presenters.NewLuckyWheelBonusPresenter
import com.melvorix.onexgames.features.slots.threerow.westernslot.views.BaseViewHolder
import com.melvorix.onexgames.features.slots.threerow.westernslot.views.WesternSlotOverrideRouletteView
import com.melvorix.onexgames.features.slots.threerow.pandoraslots.waterfall.WaterfallAdapter
import com.melvorix.ui_core.utils.animation.AnimatorHelper
import org.melvorix.ui_common.viewbinding.viewBinding
import di.GamesComponent
import io.reactivex.Completable
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.melvorix.core.data.LuckyWheelBonus
import org.melvorix.core.domain.GameBonus
import org.melvorix.ui_common.utils.AndroidUtilities
import org.melvorix.ui_common.utils.Timeout
import org.melvorix.ui_common.utils.prepareForContainer
import org.melvorix.ui_common.utils.setDebouncedClickListener
import org.melvorix.ui_common.utils.throttleClick
import pandoraslotsdi.PandoraSlotsModule
import navigation.FragmentHelper

class PandoraSlotsFragment : BaseOldGameWithBonusFragment(), PandoraSlotsView {

    /**
     * Supplies the slot, win and combination drawables; initResources must run before any drawable
     * is read, which setupResources does.
     */
    @Inject
    lateinit var toolbox: BaseViewHolder

    @Inject
    lateinit var pandoraSlotsPresenterFactory: GamesComponent.PandoraSlotsPresenterFactory

    /**
     * Moxy creates this through providePresenter, so the factory field must be injected first.
     */
    @InjectPresenter
    lateinit var pandoraSlotsPresenter: PandoraSlotsPresenter

    /**
     * Nine pairs of (circle number text, win line image); index i belongs to line i + 1, and
     * colors uses the same indexing.
     */
    private lateinit var selectedCirclesAndLines: List<Pair<TextView, ImageView>>
    /**
     * The three collected-coin slots; the col argument of animateCoins picks which one lights up.
     */
    private lateinit var coinsInContainers: List<ImageView>
    /**
     * These five lists hold the upper bonus coin ids per column; upperCoinIds picks the list by
     * the first value of a position and the entry by the second.
     */
    private lateinit var upperCoinsFirstColumn: List<Int>
    private lateinit var upperCoinsSecondColumn: List<Int>
    private lateinit var upperCoinsThirdColumn: List<Int>
    private lateinit var upperCoinsFourthColumn: List<Int>
    private lateinit var upperCoinsFifthColumn: List<Int>
    /**
     * All 30 bonus frames (15 grid frames, then 15 animated frames) so that resetBonusLevel can
     * hide them in one loop.
     */
    private lateinit var bonusLevelCoins: List<FrameLayout>
    private lateinit var colors: List<Int>
    /**
     * Set by animateCoins and read again by its delayed restore step.
     */
    private var lastWinCoinId = 0
    /**
     * Created on first access, which happens in initViews, so a context must already be attached.
     */
    val rouletteView by lazy { WesternSlotOverrideRouletteView(requireContext()) }
    val binding: PandoraSlotsActivityBinding by viewBinding(PandoraSlotsActivityBinding::bind)
    /**
     * Pending action for the end of a win line flash; finishGame replaces it and animationLines
     * calls it. The default does nothing.
     */
    private var onEndLineAnim: () -> Unit = {}

    /**
     * Changes only the circle number texts; the line images keep their alpha.
     */
    override fun alphaCircles(alpha: Float) {
        for (item in selectedCirclesAndLines) {
            item.first.alpha = alpha
        }
    }

    val waterfallAdapter by lazy { WaterfallAdapter() }

    override fun getLayoutId(): Int = R.layout.pandora_slots_activity

    @ProvidePresenter
    fun providePresenter(): PandoraSlotsPresenter = pandoraSlotsPresenterFactory.create(FragmentHelper.router(this))

    override fun injectDependencies(gamesComponent: GamesComponent) {
        gamesComponent.pandoraSlotsComponent(PandoraSlotsModule()).inject(this)
    }

    /**
     * Replacing the listener with a no-op means a spin that ends after destruction no longer calls
     * presenter.nextStep.
     */
    override fun onDestroy() {
        super.onDestroy()
        rouletteView.setListener {}
    }

    /**
     * Completes when the image loader has put the background image into the background view.
     */
    override fun loadBackground(): Completable =
        imageLoader.loadImage("/static/img/android/games/background/pandoraslots/back_android.webp",
            binding.backgroundImagePandoraSlots)

    override fun initViews() {
        super.initViews()
        binding.casinoBetView.betSumViewX.setHint(getString(R.string.enter_general_rate_sum))
        selectedCirclesAndLines = listOf(
            Pair(binding.pandoraSlotsLines.circleLine1, binding.pandoraSlotsLines.winLine1),
            Pair(binding.pandoraSlotsLines.circleLine2, binding.pandoraSlotsLines.winLine2),
            Pair(binding.pandoraSlotsLines.circleLine3, binding.pandoraSlotsLines.winLine3),
            Pair(binding.pandoraSlotsLines.circleLine4, binding.pandoraSlotsLines.winLine4),
            Pair(binding.pandoraSlotsLines.circleLine5, binding.pandoraSlotsLines.winLine5),
            Pair(binding.pandoraSlotsLines.circleLine6, binding.pandoraSlotsLines.winLine6),
            Pair(binding.pandoraSlotsLines.circleLine7, binding.pandoraSlotsLines.winLine7),
            Pair(binding.pandoraSlotsLines.circleLine8, binding.pandoraSlotsLines.winLine8),
            Pair(binding.pandoraSlotsLines.circleLine9, binding.pandoraSlotsLines.winLine9),
            )
        coinsInContainers = listOf(
            binding.pandoraSlotsCoins.coinInContainer1,
            binding.pandoraSlotsCoins.coinInContainer2,
            binding.pandoraSlotsCoins.coinInContainer3
        )
        upperCoinsFirstColumn = listOf(
            R.id.anim_bonus_frame_1_1,
            R.id.anim_bonus_frame_1_2,
            R.id.anim_bonus_frame_1_3
        )
        upperCoinsSecondColumn = listOf(
            R.id.anim_bonus_frame_2_1,
            R.id.anim_bonus_frame_2_2,
            R.id.anim_bonus_frame_2_3
        )
        upperCoinsThirdColumn = listOf(
            R.id.anim_bonus_frame_3_1,
            R.id.anim_bonus_frame_3_2,
            R.id.anim_bonus_frame_3_3
        )
        upperCoinsFourthColumn = listOf(
            R.id.anim_bonus_frame_4_1,
            R.id.anim_bonus_frame_4_2,
            R.id.anim_bonus_frame_4_3
        )
        upperCoinsFifthColumn = listOf(
            R.id.anim_bonus_frame_5_1,
            R.id.anim_bonus_frame_5_2,
            R.id.anim_bonus_frame_5_3
        )
        // Grid frames are listed row by row (second index 0, then 1, then 2) and are followed by
        // the animated frames.
        bonusLevelCoins = listOf(
            binding.pandoraSlotsBonusLevel.bonusFrame00,
            binding.pandoraSlotsBonusLevel.bonusFrame10,
            binding.pandoraSlotsBonusLevel.bonusFrame20,
            binding.pandoraSlotsBonusLevel.bonusFrame30,
            binding.pandoraSlotsBonusLevel.bonusFrame40,
            binding.pandoraSlotsBonusLevel.bonusFrame01,
            binding.pandoraSlotsBonusLevel.bonusFrame11,
            binding.pandoraSlotsBonusLevel.bonusFrame21,
            binding.pandoraSlotsBonusLevel.bonusFrame31,
            binding.pandoraSlotsBonusLevel.bonusFrame41,
            binding.pandoraSlotsBonusLevel.bonusFrame02,
            binding.pandoraSlotsBonusLevel.bonusFrame12,
            binding.pandoraSlotsBonusLevel.bonusFrame22,
            binding.pandoraSlotsBonusLevel.bonusFrame32,
            binding.pandoraSlotsBonusLevel.bonusFrame42,
            binding.pandoraSlotsBonusLevel.animBonusFrame11,
            binding.pandoraSlotsBonusLevel.animBonusFrame21,
            binding.pandoraSlotsBonusLevel.animBonusFrame31,
            binding.pandoraSlotsBonusLevel.animBonusFrame41,
            binding.pandoraSlotsBonusLevel.animBonusFrame51,
            binding.pandoraSlotsBonusLevel.animBonusFrame12,
            binding.pandoraSlotsBonusLevel.animBonusFrame22,
            binding.pandoraSlotsBonusLevel.animBonusFrame32,
            binding.pandoraSlotsBonusLevel.animBonusFrame42,
            binding.pandoraSlotsBonusLevel.animBonusFrame52,
            binding.pandoraSlotsBonusLevel.animBonusFrame13,
            binding.pandoraSlotsBonusLevel.animBonusFrame23,
            binding.pandoraSlotsBonusLevel.animBonusFrame33,
            binding.pandoraSlotsBonusLevel.animBonusFrame43,
            binding.pandoraSlotsBonusLevel.animBonusFrame53,
        )
        // Parallel to selectedCirclesAndLines: colors[i] is the highlight color of line i + 1.
        colors = listOf(R.color.pandora_slots_win_line_1,
            R.color.pandora_slots_win_line_2,
            R.color.pandora_slots_win_line_3,
            R.color.pandora_slots_win_line_4,
            R.color.pandora_slots_win_line_5,
            R.color.pandora_slots_win_line_6,
            R.color.pandora_slots_win_line_7,
            R.color.pandora_slots_win_line_8,
            R.color.pandora_slots_win_line_9)

        // The roulette fills its container, so the container's size sets the reel area.
        rouletteView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        rouletteView.prepareForContainer()
        binding.pandoraSlotsCoins.rouletteContainer.addView(rouletteView)

        setStartState()
        // Hides the keyboard before starting so that the entered bet sum is final.
        binding.casinoBetView.setOnButtonClick {
            AndroidUtilities.hideKeyboard(
                requireContext(),
                binding.gameContainer,
                0
            )
            pandoraSlotsPresenter.startGame(binding.casinoBetView.value)
        }
        // The 1000 ms debounce stops a double tap from starting two games. Disabling Take Prize
        // first keeps the two result buttons from both acting on the same round.
        binding.btnPlayAgain.setDebouncedClickListener(Timeout.TIMEOUT_1000) {
            binding.btnTakePrise.isEnabled = false
            showWinLines(0)
            pandoraSlotsPresenter.startGame(binding.casinoBetView.value)
        }
        // Returns to the setup state. Index 4 is the index that setStartState(true) pairs with the
        // "9" lines label.
        binding.btnTakePrise.throttleClick {
            binding.btnPlayAgain.isEnabled = false
            showWinLines(0)
            enableButtons(false)
            setStartState()
            showChooseLinesLayout(true)
            enableCasinoBetView(true)
            pandoraSlotsPresenter.setLinesIndex(4)
        }
        rouletteView.setListener {
            pandoraSlotsPresenter.nextStep()
        }
        // Parses the last character of the lines label as the line count, e.g. a label ending in
        // "7" gives 7. This works only for counts 1..9 and only if the presenter has already
        // updated the label.
        binding.btnForward.setOnClickListener {
            pandoraSlotsPresenter.increaseLines()
            showWinLines(binding.tvLines.text.last().toString().toInt())
        }
        binding.btnBack.setOnClickListener {
            pandoraSlotsPresenter.decreaseLines()
            showWinLines(binding.tvLines.text.last().toString().toInt())
        }
        // The 2500 ms debounce covers the bonus animation window, during which animateBonusLevel
        // also disables this button.
        binding.btnStart.setDebouncedClickListener(Timeout.TIMEOUT_2500) {
            pandoraSlotsPresenter.requestBonusGame(
                binding.casinoBetView.value, true)
        }
        // Closes the bonus result and hides the bonus level, then clears its frames and the
        // presenter's win state before going back to the start state.
        binding.bonusResultDialog.btnResume.throttleClick {
            binding.bonusResultDialog.root.visibility = View.GONE
            binding.pandoraSlotsBonusLevel.root.visibility = View.GONE
            binding.tvGameResultBonus.visibility = View.GONE
            resetBonusLevel()
            pandoraSlotsPresenter.resetWinState()
            setStartState()
        }
        setupResources()

        // z = 1 keeps the line overlay drawn above the reels. The waterfall gets a one-item list
        // and starts scrolling at once.
        with(binding) {
            pandoraSlotsLines.root.z = 1f
            pandoraSlotsBonusLevel.waterfall.adapter = waterfallAdapter
            waterfallAdapter.update(listOf(0))
            pandoraSlotsBonusLevel.waterfall.startScroll()
        }
    }

    /**
     * Order matters: getSlotDrawables reads what initResources prepared.
     */
    fun setupResources() {
        toolbox.initResources()
        rouletteView.setResources(toolbox.getSlotDrawables())
    }

    /**
     * Moves the coin at grid position pair into the col container by pinning its edges there,
     * animated by applyCoinConstraints. After 600 ms the matching container coin lights up, and
     * after another 400 ms the coin returns to its saved constraints, is hidden and
     * presenter.nextStep runs. The whole cycle takes about 1000 ms.
     */
    override fun animateCoins(pair: Pair<Int, Int>, col: Int) {
        val coinAndContainerResList = coinAndContainerIds(pair, col)
        lastWinCoinId = coinAndContainerResList.first
        val container = coinAndContainerResList.second
        val coin = requireActivity().findViewById<ImageView>(lastWinCoinId).apply {
            alpha = 1f
        }
        // The cast requires the coin to sit directly in a ConstraintLayout. Its four anchors are
        // saved so that the restore step can put it back.
        val layoutParams = coin.layoutParams as ConstraintLayout.LayoutParams
        val beforeTopId = layoutParams.topToTop
        val beforeStartId = layoutParams.startToStart
        val beforeEndId = layoutParams.endToEnd
        val beforeBottomId = layoutParams.bottomToBottom
        // Passing the container id for all four edges places the coin over the container.
        applyCoinConstraints(lastWinCoinId, container, container, container, container)
        Handler().postDelayed({
            // Any col other than 0 or 1 lights the third slot.
            when (col) {
                0 -> coinsInContainers[0].alpha = 1f
                1 -> coinsInContainers[1].alpha = 1f
                else -> coinsInContainers[2].alpha = 1f
            }
            // lastWinCoinId is read when this callback runs, not when it is posted. A second
            // animateCoins call within 1000 ms makes both restores use the newer id.
            Handler().postDelayed({
                // Moves the coin back to where it was before flying into the container
                applyCoinConstraints(lastWinCoinId, beforeTopId, beforeBottomId, beforeStartId, beforeEndId)
                coin.alpha = 0f
                pandoraSlotsPresenter.nextStep()
            }, 400)
        }, 600)
    }

    /**
     * Maps a grid position and a column to (coin view id, container id). For example, Pair(3, 1)
     * with col 1 gives (coin_3_1, circle_container_2). A pair outside the table gives 0 as the
     * coin id, and any col above 1 gives the third container.
     */
    fun coinAndContainerIds(pair: Pair<Int, Int>, col: Int): Pair<Int, Int> {
        val coinId = when (pair) {
            Pair(0, 0) -> R.id.coin_0_0
            Pair(0, 1) -> R.id.coin_0_1
            Pair(0, 2) -> R.id.coin_0_2
            Pair(1, 0) -> R.id.coin_1_0
            Pair(1, 1) -> R.id.coin_1_1
            Pair(1, 2) -> R.id.coin_1_2
            Pair(2, 0) -> R.id.coin_2_0
            Pair(2, 1) -> R.id.coin_2_1
            Pair(2, 2) -> R.id.coin_2_2
            Pair(3, 0) -> R.id.coin_3_0
            Pair(3, 1) -> R.id.coin_3_1
            Pair(3, 2) -> R.id.coin_3_2
            Pair(4, 0) -> R.id.coin_4_0
            Pair(4, 1) -> R.id.coin_4_1
            Pair(4, 2) -> R.id.coin_4_2
            else -> 0
        }
        val container = when (col) {
            0 -> R.id.circle_container_1
            1 -> R.id.circle_container_2
            else -> R.id.circle_container_3
        }
        return Pair(coinId, container)
    }

    /**
     * Uses alpha rather than visibility, so the frames keep their place in the layout.
     */
    fun resetBonusLevel() {
        for (item in bonusLevelCoins) {
            item.alpha = 0f
        }
    }

    /**
     * Hiding the bet view during the spin blocks a new bet until the round ends; stopSpin halts
     * the reels later.
     */
    override fun startSpin() {
        binding.casinoBetView.visibility = View.GONE
        rouletteView.startRotation()
    }

    override fun showGameFinishDialog(value: String) {
        binding.tvGameResult.text = value
    }

    /**
     * winLine values 1..9 flash that line. Any other value starts no flash, so the stored win
     * display waits for a later line animation. Assigning onEndLineAnim after starting the flash
     * is fine because the animator's end callback fires at least 400 ms later.
     */
    override fun finishGame(
        drawables: Array<Int>,
        map: List<Pair<Int, Int>>,
        winLine: Int,
        winSum: Int,
        winLinesList: List<Int>,
        combination: Array<IntArray>
    ) {
        when (winLine) {
            1 -> animationLines(binding.pandoraSlotsLines.winLine1)
            2 -> animationLines(binding.pandoraSlotsLines.winLine2)
            3 -> animationLines(binding.pandoraSlotsLines.winLine3)
            4 -> animationLines(binding.pandoraSlotsLines.winLine4)
            5 -> animationLines(binding.pandoraSlotsLines.winLine5)
            6 -> animationLines(binding.pandoraSlotsLines.winLine6)
            7 -> animationLines(binding.pandoraSlotsLines.winLine7)
            8 -> animationLines(binding.pandoraSlotsLines.winLine8)
            9 -> animationLines(binding.pandoraSlotsLines.winLine9)
        }
        onEndLineAnim = {
            rouletteView.setWinResources(
                drawables,
                map,
                toolbox.getWinDrawables(),
                toolbox.getSlotDrawables(),
                winLine,
                combination
            )
        }
    }

    /**
     * count is clamped to the three slots and the first count slots get alpha. For example, count
     * 2 sets slots 0 and 1, count 5 sets all three, and count 0 or less sets none.
     */
    override fun visibilityCoinsInContainers(count: Int, alpha: Float) {
        val range = when {
            count > 3 -> 2
            else -> count - 1
        }
        if (range >= 0) {
            for (i in 0..range) {
                coinsInContainers[i].alpha = alpha
            }
        }
    }

    /**
     * Fades the line in over 400 ms, then out over 400 ms, and only then calls onEndLineAnim,
     * about 800 ms in all. The action is read when the fade-out ends, so the most recent
     * assignment runs.
     */
    fun animationLines(view: ImageView) {
        val animator = AnimatorSet()
        val alphaAnim = AnimatorSet()
        var lineAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f)
        animator.duration = 400
        animator.play(lineAnimator)
        animator.addListener(AnimatorHelper(onStart = {}, onEnd = {
            // Fades the line out again, then runs the pending end-of-line action
            lineAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f)
            alphaAnim.duration = 400
            alphaAnim.play(lineAnimator)
            alphaAnim.addListener(AnimatorHelper(onEnd = { onEndLineAnim() }))
            alphaAnim.start()
        }))
        animator.start()
    }

    /**
     * Only the coin id is used; col 0 is passed just to satisfy coinAndContainerIds, and slotWin
     * becomes the coin's alpha.
     */
    override fun findCoins(i: Int, j: Int, slotWin: Float) {
        requireActivity().findViewById<ImageView>(coinAndContainerIds(Pair(i, j), 0).first).alpha = slotWin
    }

    override fun disableBalanceView() = setEnabledBalanceView(false)

    override fun alphaStartState(visible: Boolean) {
        binding.pandoraSlotsAlpha.root.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Only acts while Play Again is shown; it writes the balance into that button's label and
     * forces it into the bet field.
     */
    override fun updatePlayAgainButton(balance: Float, currency: String) {
        if (binding.btnPlayAgain.visibility == View.VISIBLE) {
            updateBetText(balance, currency)
            binding.casinoBetView.setBetForce(balance)
        }
    }

    /**
     * Clears every frame first, then shows one frame per combination position and writes coefsText
     * into its second child, which must be a TextView. coefsText is indexed by the filtered id
     * list, so it needs at least as many entries as that list.
     */
    override fun showBonusLevel(attemptsCount: Int, coefsText: List<String>, combination: List<Pair<Int, Int>>, winText: String) {
        resetBonusLevel()
        with(binding) {
            pandoraSlotsBonusLevel.root.z = 1f
            casinoBetView.visibility = View.GONE
            chooseLines.visibility = View.GONE
            tvGameResultBonus.visibility = View.VISIBLE
            tvGameResultBonus.text = winText
            tvBonus.text = getString(R.string.pandora_slots_attempts, attemptsCount.toString())
            pandoraSlotsBonusLevel.root.visibility = View.VISIBLE
            btnStart.visibility = View.VISIBLE
            tvBonus.visibility = View.VISIBLE
        }
        val coins = coinIdsForCombination(combination)
        for ((coinNum, coin) in coins.withIndex()) {
            requireActivity().findViewById<FrameLayout>(coin).apply {
                alpha = 1f
                val textView = getChildAt(1) as TextView
                textView.text = coefsText[coinNum]
            }
        }
    }

    /**
     * Pairs not in the table are skipped, so the result can be shorter than rows and later entries
     * move up one index.
     */
    fun coinIdsForCombination(rows: List<Pair<Int, Int>>): MutableList<Int> {
        val coins = mutableListOf<Int>()
        for (coinsPositionIndex in rows) {
            when (coinsPositionIndex) {
                Pair(0, 0) -> coins += R.id.bonus_frame_0_0
                Pair(0, 1) -> coins += R.id.bonus_frame_0_1
                Pair(0, 2) -> coins += R.id.bonus_frame_0_2
                Pair(1, 0) -> coins += R.id.bonus_frame_1_0
                Pair(1, 1) -> coins += R.id.bonus_frame_1_1
                Pair(1, 2) -> coins += R.id.bonus_frame_1_2
                Pair(2, 0) -> coins += R.id.bonus_frame_2_0
                Pair(2, 1) -> coins += R.id.bonus_frame_2_1
                Pair(2, 2) -> coins += R.id.bonus_frame_2_2
                Pair(3, 0) -> coins += R.id.bonus_frame_3_0
                Pair(3, 1) -> coins += R.id.bonus_frame_3_1
                Pair(3, 2) -> coins += R.id.bonus_frame_3_2
                Pair(4, 0) -> coins += R.id.bonus_frame_4_0
                Pair(4, 1) -> coins += R.id.bonus_frame_4_1
                Pair(4, 2) -> coins += R.id.bonus_frame_4_2
            }
        }
        return coins
    }

    /**
     * Timeline: at 0 the texts of the combination frames fade out over 300 ms. At delay the upper
     * coins drop onto their rows, and at delay + 300 the new texts fade in. At delay + 300 + delay
     * the upper coins are hidden again, and at delay + 1000 the waterfall and Start button are
     * restored. delay is 1200 ms with no positions and 600 ms otherwise.
     */
    override fun animateBonusLevel(
        attemptsCount: Int,
        targetPositions: List<Pair<Int, Int>>,
        textInAllCoins: Pair<List<Pair<Int, Int>>, List<String>>,
        positions: List<Int>,
        winAmount: Float,
        winText: String,
        attemptsText: String
    ) {
        with(binding) {
            val bonusLevelAnimation = pandoraSlotsBonusLevel
            val startBtn = btnStart
            // The waterfall runs with a 20000 duration and 0.5 alpha during the animation and
            // returns to 100000 and 0.2 at the end. Start stays disabled until then.
            bonusLevelAnimation.waterfall.setDuration(20000L)
            bonusLevelAnimation.waterfall.alpha = 0.5f
            startBtn.isEnabled = false
            val coins = coinIdsForCombination(textInAllCoins.first)
            for (coin in coins) {
                val anim = ObjectAnimator.ofFloat(requireActivity().findViewById<FrameLayout>(coin).getChildAt(1), View.ALPHA, 0f)
                anim.apply {
                    duration = 300
                    start()
                }
            }
            val delay = when {
                positions.isEmpty() -> 1200L
                else -> 600L
            }
            val coinsIds = upperCoinIds(targetPositions)
            Handler().postDelayed({
                // Drops the upper coins onto their target rows
                for ((index, coinNum) in positions.withIndex()) {
                    // coinsIds is indexed by the position index, so it needs at least as many
                    // entries as positions. It lines up with targetPositions only when every first
                    // value is 0..4.
                    val coin = requireActivity().findViewById<FrameLayout>(coinsIds[index])
                    // The coin number picks the target row: 0 and 2 use the y of the first frame
                    // in that row, 1 uses that y scaled by 1.07, and any other value sends the
                    // coin to y = 0.
                    val height =
                        when (coinNum) {
                            0 -> bonusLevelAnimation.bonusFrame00.y
                            1 -> bonusLevelAnimation.bonusFrame01.y * 1.07f
                            2 -> bonusLevelAnimation.bonusFrame02.y
                            else -> 0f
                        }
                    coin.alpha = 1f
                    // Animates the "y" property by name to the absolute target height, with
                    // acceleration like a fall.
                    val anim = ObjectAnimator.ofFloat(requireActivity().findViewById<FrameLayout>(coinsIds[index]), "y", height)
                    anim.apply {
                        duration = 600
                        interpolator = AccelerateInterpolator()
                        start()
                    }
                }
                Handler().postDelayed({
                    // textInAllCoins.second needs at least as many entries as the filtered coin
                    // ids.
                    for ((i, coin) in coins.withIndex()) {
                        val currentCoin = requireActivity().findViewById<FrameLayout>(coin)
                        (currentCoin.getChildAt(1) as TextView).text = textInAllCoins.second[i]
                        ObjectAnimator.ofFloat(currentCoin.getChildAt(1) as TextView, View.ALPHA, 1f).apply {
                            duration = 300
                            // Runs once per coin; when no attempts are left, each run opens the
                            // result dialog, and repeat calls set the same values.
                            addListener(AnimatorHelper(onEnd = {
                                tvBonus.text = attemptsText
                                tvGameResultBonus.text = winText
                                if (attemptsCount == 0) showBonusResultDialog(winAmount, this@with)
                            }))
                            start()
                        }
                        // Each coin posts its own hide of all upper coins and then shows its grid
                        // frame, so upper and grid coins swap after the drop has finished.
                        Handler().postDelayed({
                            for (coinId in coinsIds) {
                                requireActivity().findViewById<FrameLayout>(coinId).alpha = 0f
                            }
                            currentCoin.alpha = 1f
                        }, delay)
                    }
                }, 300)
            }, delay)
            Handler().postDelayed({
                bonusLevelAnimation.waterfall.setDuration(100000L)
                bonusLevelAnimation.waterfall.alpha = 0.2f
                startBtn.isEnabled = true
            }, delay + 1000)
        }
    }

    /**
     * The first value picks the column list and the second the row within it. For example, Pair(2,
     * 1) gives anim_bonus_frame_3_2. A first value outside 0..4 is skipped, and a second value
     * outside 0..2 throws.
     */
    fun upperCoinIds(rows: List<Pair<Int, Int>>): MutableList<Int> {
        val coins = mutableListOf<Int>()
        for (coinsPositionIndex in rows) {
            val coin = when (coinsPositionIndex.first) {
                0 -> { upperCoinsFirstColumn[coinsPositionIndex.second] }
                1 -> { upperCoinsSecondColumn[coinsPositionIndex.second] }
                2 -> { upperCoinsThirdColumn[coinsPositionIndex.second] }
                3 -> { upperCoinsFourthColumn[coinsPositionIndex.second] }
                4 -> { upperCoinsFifthColumn[coinsPositionIndex.second] }
                else -> { continue }
            }
            coins += coin
        }
        return coins
    }

    override fun showWinLines(linesToHighlight: Int?) {
        for (item in selectedCirclesAndLines) {
            item.first.setTextColor(ColorResolver.getColor(
                requireContext().applicationContext,
                R.color.pandora_slots_win_line_default
            ))
            item.second.alpha = 0f
        }
        if (linesToHighlight != null) {
            for (i in 0 until linesToHighlight) {
                selectedCirclesAndLines[i].second.alpha = 1f
                selectedCirclesAndLines[i].first.setTextColor(ColorResolver.getColor(
                    requireContext().applicationContext,
                    colors[i])
                )
            }
        }
    }

    /**
     * Takes 1-based line numbers and colors only the circles; line images and lines not listed
     * keep their current state.
     */
    override fun highlightWinLines(winLines: List<Int>) {
        for (item in winLines) {
            selectedCirclesAndLines[item - 1].first.alpha = 1f
            selectedCirclesAndLines[item - 1].first.setTextColor(
                ColorResolver.getColor(
                requireContext().applicationContext,
                colors[item - 1])
            )
        }
    }

    /**
     * The drawables are built from the same combination the reels stop on, so symbols and images
     * stay in step.
     */
    override fun stopSpin(combination: Array<IntArray>) {
        rouletteView.stopRotation(combination, toolbox.getCombinationDrawables(combination))
    }

    override fun showProgress(visible: Boolean) {
        binding.progress.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Always shows the overlay, bet view and line chooser. With withBalance it also resets to 9
     * lines (index 4), disables Forward because 9 is the top, and enables Back.
     */
    override fun setStartState(withBalance: Boolean) {
        if (withBalance) pandoraSlotsPresenter.setLinesIndex(4)
        alphaStartState(true)
        binding.casinoBetView.visibility = View.VISIBLE
        binding.chooseLines.visibility = View.VISIBLE
        if (withBalance) {
            showWinLines(9)
            binding.tvLines.text = getString(R.string.lines_count, "9")
            enableBtnForward(false)
            enableBtnBack(true)
        }
    }

    /**
     * Disabled buttons are dimmed to 0.5 alpha as well as made non-clickable.
     */
    override fun enableBtnForward(value: Boolean) {
        binding.btnForward.isEnabled = value
        binding.btnForward.alpha = if (value) 1f else 0.5f
    }

    override fun setAlphaButtonForward(alpha: Float) {
        binding.btnForward.alpha = alpha
    }

    override fun enableBtnBack(value: Boolean) {
        binding.btnBack.isEnabled = value
        binding.btnBack.alpha = if (value) 1f else 0.5f
    }

    override fun setAlphaButtonBack(alpha: Float) {
        binding.btnBack.alpha = alpha
    }

    override fun unblockBtnPlay(visible: Boolean) {
        binding.casinoBetView.setButtonsEnabled(visible)
    }

    override fun clearBetSum() {
        binding.casinoBetView.sumEditText.text.clear()
    }

    override fun getBonusPresenter(): NewLuckyWheelBonusPresenter<*> = pandoraSlotsPresenter

    /**
     * A free bet bonus that is not the default hides the line chooser and resets the lines. Both
     * branches then redraw the lines from the label, where a last character that is not a digit
     * gives null and clears every line.
     */
    override fun onBonusLoaded(bonus: GameBonus) {
        super.onBonusLoaded(bonus)
        if (!bonus.isDefault && bonus.bonusType.isFreeBetBonus) {
            showChooseLinesLayout(false)
            pandoraSlotsPresenter.resetLines()
            showWinLines(binding.tvLines.text.last().toString().toIntOrNull())
        } else {
            showChooseLinesLayout(true)
            showWinLines(binding.tvLines.text.last().toString().toIntOrNull())
        }
    }

    override fun showChooseLinesLayout(enabled: Boolean) {
        binding.chooseLines.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    override fun enablePlayButtons(enabled: Boolean) {
        binding.btnPlayAgain.isEnabled = enabled
        binding.btnTakePrise.isEnabled = enabled
    }

    /**
     * Both buttons are enabled whatever the argument, which undoes the disabling done in the click
     * handlers; enabled controls only visibility. The Play Again label is rebuilt from the current
     * bet value.
     */
    override fun enableButtons(enabled: Boolean) {
        with(binding) {
            btnPlayAgain.isEnabled = true
            btnTakePrise.isEnabled = true
            tvGameResult.visibility = if (enabled) View.VISIBLE else View.GONE
            btnPlayAgain.visibility = if (enabled) View.VISIBLE else View.GONE
            btnTakePrise.visibility = if (enabled) View.VISIBLE else View.GONE
            updateBetText(binding.casinoBetView.value, currency)
        }
    }

    override fun setAmountOfLinesText(value: String) {
        binding.tvLines.text = value
    }

    override fun enableCasinoBetView(enabled: Boolean) {
        binding.casinoBetView.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * The bonus and game name are set on the instance before it is attached.
         */
        fun newInstance(name: String, gameBonus: LuckyWheelBonus): Fragment {
            return PandoraSlotsFragment().apply {
                setLuckyWheelBonus(gameBonus)
                setGameName(name)
            }
        }
    }

    /**
     * Clones the current constraints of the coin layout and replaces all four edges of coinId,
     * each tied to the same edge of its target. Parameters come in the order top, bottom, start,
     * end. beginDelayedTransition has to run before applyTo so the change is animated rather than
     * applied at once.
     */
    fun applyCoinConstraints(coinId: Int, top: Int, bottom: Int, start: Int, end: Int) {
        val newSet = ConstraintSet()
            .apply {
                clone(binding.pandoraSlotsCoins.coinsLayout)
                clear(coinId, ConstraintSet.TOP)
                clear(coinId, ConstraintSet.BOTTOM)
                clear(coinId, ConstraintSet.START)
                clear(coinId, ConstraintSet.END)

                connect(
                    coinId,
                    ConstraintSet.TOP,
                    top,
                    ConstraintSet.TOP
                )

                connect(
                    coinId,
                    ConstraintSet.BOTTOM,
                    bottom,
                    ConstraintSet.BOTTOM
                )

                connect(
                    coinId,
                    ConstraintSet.START,
                    start,
                    ConstraintSet.START,
                )

                connect(
                    coinId,
                    ConstraintSet.END,
                    end,
                    ConstraintSet.END
                )
            }
        TransitionManager.beginDelayedTransition(binding.pandoraSlotsCoins.coinsLayout)
        newSet.applyTo(binding.pandoraSlotsCoins.coinsLayout)
    }

    /**
     * Shows the dialog with winAmount as written by toString together with the currency, and hides
     * the result and bonus texts and the Start button.
     */
    fun showBonusResultDialog(winAmount: Float, binding: PandoraSlotsActivityBinding) {
        with(binding) {
            bonusResultDialog.root.visibility = View.VISIBLE
            this@PandoraSlotsFragment.binding.bonusResultDialog.tvWinStatus.text =
                getString(R.string.jungle_secret_win_status, winAmount.toString(), currency)
            tvGameResult.visibility = View.GONE
            tvBonus.visibility = View.GONE
            btnStart.visibility = View.GONE
        }
    }

    /**
     * Formats the amount with MoneyFormatter before building the Play Again label.
     */
    fun updateBetText(balance: Float, currencySymbol: String) {
        val formattedBalance = MoneyFormatter.format(balance.toPreciseDouble())
        binding.btnPlayAgain.text = getString(R.string.play_more, formattedBalance, currencySymbol)
    }
}
