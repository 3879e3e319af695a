/*
 * Runs a three-row slot game with nine selectable win lines. The fragment forwards bet, line-count
 * and play clicks to westernSlotPresenter, and the presenter calls back through WesternSlotView to
 * spin, stop and reveal results. A round goes startSpin, then stopSpin with the combination, then
 * finishGame. finishGame animates the winning line and only then swaps in the winning drawables
 * through the stored onEndLineAnim callback. selectedCircles, selectedLines and colors are
 * index-aligned lists of nine, where index i belongs to line i + 1, and initViews must fill them
 * before any presenter callback reads them.
 */
package com.melvorix.onexgames.features.slots.threerow.westernslot

import com.melvorix.onexcore.utils.AmountConverter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import colors.ColorResolver
import com.melvorix.onexcore.utils.MoneyFormatter
import com.melvorix.onexgames.R
import com.melvorix.onexgames.databinding.WesternSlotActivityBinding
import com.melvorix.onexgames.features.common.activities.base.BaseOldGameWithBonusFragment
import com.melvorix.onexgames.features.common.presenters.NewLuckyWheelBonusPresenter
import com.melvorix.onexgames.features.common.views.CasinoBetViewSlots
import com.melvorix.onexgames.features.slots.threerow.westernslot.views.BaseViewHolder
import com.melvorix.onexgames.features.slots.threerow.westernslot.views.WesternSlotOverrideRouletteView
import com.melvorix.ui_core.utils.animation.AnimatorHelper
import di.GamesComponent
import io.reactivex.Completable
import javax.inject.Inject
import modules.WesternSlotModule
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import navigation.FragmentHelper
import org.melvorix.core.data.LuckyWheelBonus
import org.melvorix.core.domain.GameBonus
import org.melvorix.ui_common.utils.AndroidUtilities
import org.melvorix.ui_common.utils.debounceClick
import org.melvorix.ui_common.utils.prepareForContainer
import org.melvorix.ui_common.viewbinding.viewBinding

class WesternSlotFragment : BaseOldGameWithBonusFragment(), WesternSlotView {

    @Inject lateinit var westernSlotsPresenterFactory: GamesComponent.WesternSlotsPresenterFactory
    @InjectPresenter lateinit var westernSlotPresenter: WesternSlotsPresenter

    private val binding: WesternSlotActivityBinding by viewBinding(WesternSlotActivityBinding::bind)

    /**
     * Lazy, so the roulette view is built on first use in initViews, where requireContext() is
     * valid because the fragment is attached.
     */
    private val rouletteView by lazy { WesternSlotOverrideRouletteView(requireContext()) }
    @Inject lateinit var toolbox: BaseViewHolder
    /**
     * Numbered line markers; a marker is highlighted by giving it the colour at the same index in
     * colors.
     */
    private lateinit var selectedCircles: List<TextView>
    /**
     * Line overlays that are shown or hidden only through alpha (0 or 1), never through
     * visibility.
     */
    private lateinit var selectedLines: List<ImageView>
    private lateinit var colors: List<Int>
    private lateinit var casinoBetViewSlots: CasinoBetViewSlots

    // Invoked once the win line animation has finished
    private var onEndLineAnim: () -> Unit = {}

    override fun getLayoutId() = R.layout.western_slot_activity

    override fun injectDependencies(gamesComponent: GamesComponent) {
        gamesComponent.westernSlotComponent(WesternSlotModule()).inject(this)
    }

    @ProvidePresenter
    fun providePresenter(): WesternSlotsPresenter {
        return westernSlotsPresenterFactory.create(FragmentHelper.router(this))
    }

    override fun getBonusPresenter(): NewLuckyWheelBonusPresenter<*> = westernSlotPresenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Looked up before super.onViewCreated, because the lateinit field would throw if any code
        // reached through super read it before assignment.
        casinoBetViewSlots = view.findViewById(R.id.casinoBetView)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initViews() {
        super.initViews()

        setupBetView()
        casinoBetViewSlots.betSumViewX.setHint(getString(R.string.enter_your_rate_for_one_line))
        // setPadding takes raw pixels, so the 40 is not scaled by screen density.
        casinoBetViewSlots.sumEditText.setPadding(0, 40, 0, 40)
        selectedCircles = listOf(
            binding.westernSlotWinLines.oneWinLine, binding.westernSlotWinLines.twoWinLine,
            binding.westernSlotWinLines.threeWinLine, binding.westernSlotWinLines.fourWinLine,
            binding.westernSlotWinLines.fiveWinLine, binding.westernSlotWinLines.sixWinLine,
            binding.westernSlotWinLines.sevenWinLine, binding.westernSlotWinLines.eightWinLine,
            binding.westernSlotWinLines.nineWinLine
        )

        selectedLines = listOf(
            binding.westernSlotWinLines.winLine1, binding.westernSlotWinLines.winLine2, binding.westernSlotWinLines.winLine3,
            binding.westernSlotWinLines.winLine4, binding.westernSlotWinLines.winLine5, binding.westernSlotWinLines.winLine6,
            binding.westernSlotWinLines.winLine7, binding.westernSlotWinLines.winLine8, binding.westernSlotWinLines.winLine9
        )
        colors = listOf(
            R.color.pandora_slots_win_line_1,
            R.color.pandora_slots_win_line_2,
            R.color.pandora_slots_win_line_3,
            R.color.pandora_slots_win_line_4,
            R.color.pandora_slots_win_line_5,
            R.color.pandora_slots_win_line_6,
            R.color.pandora_slots_win_line_7,
            R.color.pandora_slots_win_line_8,
            R.color.pandora_slots_win_line_9
        )

        // Fills rouletteContainer so the reels cover the whole area under the line overlays.
        rouletteView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        rouletteView.prepareForContainer()
        binding.westernSlotWinLines.rouletteContainer.addView(rouletteView)

        // Starts a new round with the current bet; the take-prize button is disabled so both
        // actions cannot run for the same result.
        binding.btnPlayAgain.debounceClick {
            setDefaultColorCircles()
            binding.btnTakePrise.isEnabled = false
            westernSlotPresenter.playGame(casinoBetViewSlots.value)
        }
        // The prize is already on the account: taking it returns the screen to its start state.
        binding.btnTakePrise.debounceClick {
            setDefaultColorCircles()
            binding.btnPlayAgain.isEnabled = false
            enableButtons(false)
            startState()

            blockAccountSpinner(true)
            showChooseLinesLayout(true)
            enableCasinoBetView(true)
        }
        // Each time the roulette view reports an end, the presenter is asked for the next step of
        // the round.
        rouletteView.setListener {
            westernSlotPresenter.playNextStep()
        }
        binding.btnForward.setOnClickListener(::onLinesIncreaseClick)
        binding.btnBack.setOnClickListener(::onLinesDecreaseClick)
        updateRouletteResources()
        // Raises the win-lines layer above siblings with default z, so the line overlays draw on
        // top of the reels.
        binding.westernSlotWinLines.root.z = 1f

    }

    /**
     * initResources runs before getSlotDrawables so the roulette view receives the prepared set of
     * symbols.
     */
    private fun updateRouletteResources() {
        toolbox.initResources()
        rouletteView.setResources(toolbox.getSlotDrawables())
    }

    private fun setupBetView() = with(casinoBetViewSlots) {
        setOnButtonClick(::onBetButtonClick)
    }

    /**
     * The line count is read back from tvLines after the presenter has changed it, which assumes
     * setAmountOfLinesText already ran. toInt throws on text that is not a plain integer, whereas
     * onBonusLoaded uses toIntOrNull.
     */
    private fun onLinesIncreaseClick(v: View) {
        westernSlotPresenter.increaseLines()
        setDefaultColorCircles()
        showWinLines(binding.tvLines.text.trim().toString().toInt())
    }

    private fun onLinesDecreaseClick(v: View) {
        westernSlotPresenter.decreaseLines()
        setDefaultColorCircles()
        showWinLines(binding.tvLines.text.trim().toString().toInt())
    }

    /**
     * Hides the keyboard before starting so the typed bet is final, then hides the start hint.
     */
    private fun onBetButtonClick(view: View) {
        AndroidUtilities.hideKeyboard(requireContext(), binding.rootLayout, 0)
        westernSlotPresenter.playGame(casinoBetViewSlots.value)
        binding.startText.setVisibility(View.GONE)
    }

    override fun setAmountOfLinesText(value: String) {
        binding.tvLines.text = value
    }

    /**
     * winLine is 1-based, so 3 animates winLine3. For a value outside 1..9 no line animation
     * starts. Assigning onEndLineAnim after animateWinLine still works, because the callback first
     * runs at the end of the 400 ms fade-in, well after this method returns.
     */
    override fun finishGame(drawables: Array<Int>, map: List<Pair<Int, Int>>, winLine: Int, amountOfLines: Int, winLinesList: List<Int>, combination: Array<IntArray>) {
        when (winLine) {
            1 -> animateWinLine(binding.westernSlotWinLines.winLine1)
            2 -> animateWinLine(binding.westernSlotWinLines.winLine2)
            3 -> animateWinLine(binding.westernSlotWinLines.winLine3)
            4 -> animateWinLine(binding.westernSlotWinLines.winLine4)
            5 -> animateWinLine(binding.westernSlotWinLines.winLine5)
            6 -> animateWinLine(binding.westernSlotWinLines.winLine6)
            7 -> animateWinLine(binding.westernSlotWinLines.winLine7)
            8 -> animateWinLine(binding.westernSlotWinLines.winLine8)
            9 -> animateWinLine(binding.westernSlotWinLines.winLine9)
        }

        onEndLineAnim = {
            rouletteView.setWinResources(drawables, map, toolbox.getWinDrawables(), toolbox.getSlotDrawables(), winLine, combination)
        }
    }

    override fun enableCasinoBetView(enabled: Boolean) {
        casinoBetViewSlots.setVisibility(if (enabled) View.VISIBLE else View.GONE)
    }

    override fun setCirclesAlpha(alpha: Float) {
        selectedCircles.forEach { it.alpha = alpha }
    }

    override fun showProgress(show: Boolean) {
        binding.progress.setVisibility(if (show) View.VISIBLE else View.GONE)
    }

    override fun clearBetSum() {
        casinoBetViewSlots.sumEditText.text.clear()
    }

    override fun highlightWinLines(lines: List<Int>) {
        lines.forEach {
            selectedCircles[it - 1].apply {
                alpha = 1f
                setTextColor(ColorResolver.getColor(requireContext().applicationContext, colors[it - 1]))
            }
        }
    }

    override fun setLinesAmount(lines: Int) {
        casinoBetViewSlots.setLinesAmount(lines)
    }

    override fun startSpin() {
        casinoBetViewSlots.setVisibility(View.GONE)
        rouletteView.startRotation()
    }

    override fun stopSpin(combination: Array<IntArray>) {
        rouletteView.stopRotation(combination, toolbox.getCombinationDrawables(combination))
    }

    /**
     * Resets all nine markers to the default colour and hides all nine overlays, so a later
     * showWinLines starts from a blank state.
     */
    override fun setDefaultColorCircles() {
        selectedCircles.forEachIndexed { index, textView ->
            textView.setTextColor(ColorResolver.getColor(requireContext().applicationContext, R.color.western_slot_win_line_default))
            selectedLines[index].alpha = 0f
        }
    }

    /**
     * null is ignored. For lines = 5, overlays 1–5 become opaque and markers 1–5 take their own
     * colours, while 6–9 keep whatever state they had, which is why callers reset first. 0 changes
     * nothing, and more than 9 throws.
     */
    override fun showWinLines(lines: Int?) {
        if (lines == null) return

        for (i in 0 until lines) {
            selectedLines[i].alpha = 1f
        }
        for (i in 0 until lines) {
            selectedCircles[i].setTextColor(ColorResolver.getColor(requireContext().applicationContext, colors[i]))
        }
    }

    /**
     * With isStart, the screen is reset to nine lines. The presenter gets index 4 while nine lines
     * are shown; forward is disabled and back enabled because nine is the highest count. Without
     * isStart, the current line count is kept, but casinoBetViewSlots is still told 9 lines.
     */
    override fun startState(isStart: Boolean) {
        if (isStart) westernSlotPresenter.setLinesIndex(4)
        startAlphaState(true)
        casinoBetViewSlots.setVisibility(View.VISIBLE)
        binding.chooseLines.setVisibility(View.VISIBLE)
        setDefaultColorCircles()
        if (isStart) {
            showWinLines(9)
            binding.tvLines.text = getString(R.string.lines_count, "9")
            enableBtnForward(false)
            enableBtnBack(true)
        }
        binding.startText.setVisibility(View.VISIBLE)
        casinoBetViewSlots.setLinesAmount(9)
    }

    /**
     * Both buttons are always re-enabled whatever the flag; only their visibility and the result
     * text follow enabled. The play-more label is refreshed from the bet view's total stake.
     */
    override fun enableButtons(enabled: Boolean) {
        binding.btnPlayAgain.isEnabled = true
        binding.btnTakePrise.isEnabled = true
        binding.tvGameResult.setVisibility(if (enabled) View.VISIBLE else View.GONE)
        binding.btnPlayAgain.setVisibility(if (enabled) View.VISIBLE else View.GONE)
        binding.btnTakePrise.setVisibility(if (enabled) View.VISIBLE else View.GONE)

        setPlayMoreText(casinoBetViewSlots.generalRateValue, currency)
    }

    /**
     * Converts the amount, formats it and inserts it with the currency into the play-more string.
     */
    fun setPlayMoreText(start: Float, currencySymbol: String) {
        val startText = MoneyFormatter.format(AmountConverter.convert(start))

        binding.btnPlayAgain.text = getString(R.string.play_more, startText, currencySymbol)
    }

    /**
     * Loads the game background from a server-relative path into the background image view.
     */
    override fun loadBackground(): Completable = imageLoader.loadImage(
        "/static/img/android/games/background/westernslot/background.webp",
        binding.backgroundImageWesternSlot
    )

    /**
     * Inverts the flag: blocking the account spinner disables the balance view.
     */
    override fun blockAccountSpinner(isBlock: Boolean) {
        setEnabledBalanceView(!isBlock)
    }

    override fun showChooseLinesLayout(show: Boolean) {
        binding.chooseLines.setVisibility(if (show) View.VISIBLE else View.GONE)
    }

    override fun showGameFinishDialog(value: String) {
        binding.tvGameResult.setText(value)
    }

    override fun startAlphaState(startState: Boolean) {
        binding.westernSlotWinLines.westernSlotAlpha.setVisibility(if (startState) View.VISIBLE else View.GONE)
    }

    /**
     * Acts only while the play-again button is visible, that is after a finished round; it then
     * both relabels the button and forces that amount into the bet field.
     */
    override fun updatePlayAgainButton(maxBetAmount: Float, currency: String) {
        if (binding.btnPlayAgain.isVisible) {
            setPlayMoreText(maxBetAmount, currency)
            casinoBetViewSlots.setBetForce(maxBetAmount)
        }
    }

    /**
     * Disabled buttons are dimmed to half opacity; enabled ones are fully opaque.
     */
    override fun enableBtnForward(isEnabled: Boolean) {
        binding.btnForward.isEnabled = isEnabled

        if (!isEnabled) binding.btnForward.alpha = 0.5f else binding.btnForward.alpha = 1f
    }

    override fun enableBtnBack(isEnabled: Boolean) {
        binding.btnBack.isEnabled = isEnabled

        if (!isEnabled) binding.btnBack.alpha = 0.5f else binding.btnBack.alpha = 1f
    }

    /**
     * A non-default free-bet bonus fixes the line count: the presenter resets it and the line
     * chooser is hidden. Any other bonus restores the count and the chooser. Both paths redraw the
     * markers from tvLines, and a non-numeric value there leaves them blank.
     */
    override fun onBonusLoaded(bonus: GameBonus) {
        super.onBonusLoaded(bonus)
        if (!bonus.isDefault && bonus.bonusType.isFreeBetBonus) {
            westernSlotPresenter.resetLinesCount()
            setDefaultColorCircles()
            showWinLines(binding.tvLines.text.trim().toString().toIntOrNull())
            showChooseLinesLayout(false)
        } else {
            westernSlotPresenter.showLinesCount()
            setDefaultColorCircles()
            showWinLines(binding.tvLines.text.trim().toString().toIntOrNull())
            showChooseLinesLayout(true)
        }
    }

    /**
     * An empty listener replaces the one that calls the presenter, so a rotation ending after
     * destruction no longer starts playNextStep.
     */
    override fun onDestroy() {
        super.onDestroy()
        rouletteView.setListener {}
    }

    /**
     * The balance view stays enabled only while a game result is on screen; otherwise it is
     * blocked on resume.
     */
    override fun onResume() {
        super.onResume()
        blockAccountSpinner(!binding.tvGameResult.isVisible)
    }

    /**
     * Fades the line in over 400 ms, then hands off to appearRouletteAnim.
     */
    private fun animateWinLine(view: ImageView) {
        val appearAnim = AnimatorSet()
        val appearRouletteAnim = AnimatorSet()
        val alpha = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f)

        appearAnim.duration = 400L
        appearAnim.play(alpha)
        appearAnim.addListener(AnimatorHelper(
            onStart = {},
            onEnd = {
                appearRouletteAnim(view, appearRouletteAnim, alpha)
            }))
        appearAnim.start()
    }

    /**
     * Timeline after the fade-in: the line is held opaque, fades out over 500 ms from 300 ms, and
     * at 800 ms onEndLineAnim runs. With the 400 ms fade-in, the winning symbols appear about 1200
     * ms after finishGame, just as the fade-out ends.
     */
    private fun appearRouletteAnim(
        view: ImageView,
        appearRouletteAnim: AnimatorSet,
        alpha: ObjectAnimator
    ) {
        // Forces full opacity in case the fade-in ended short of 1.
        view.alpha = 1f
        appearRouletteAnim.duration = 500L
        appearRouletteAnim.removeAllListeners()
        appearRouletteAnim.removeAllListeners()
        view.apply {
            postDelayed({
                animate().alpha(0f).setDuration(500).start()
            }, 300)
            postDelayed({
                alpha.cancel()
                onEndLineAnim()
            }, 800)
        }
    }

    companion object {

        /**
         * The bonus and game name are stored on the new instance before it is attached, so the
         * base class has them when its view is created.
         */
        fun newInstance(name: String, gameBonus: LuckyWheelBonus): Fragment {
            return WesternSlotFragment().apply {
                setLuckyWheelBonus(gameBonus)
                setGameName(name)
            }
        }
    }

}
