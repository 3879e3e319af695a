/*
 * Runs a coin-flip game screen with two betting modes, fixed bet and raise bet, chosen in a
 * two-item spinner. The injected presenter drives the screen through the view callbacks here:
 * setLimits fills the picker with coefficients, setCoinSide records the side to land on, and
 * startFlip begins a chain of 180-degree half-turns. The chain ends by completing or resetting the
 * game, or stops early after markGameFinished. Shared fields (state, flipCount, isGameFinished,
 * isRaiseBetMode, selectedValue) carry progress between these callbacks, the animator listeners
 * and the click handlers.
 */
package com.melvorix.onexgames.features.headsortails

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.transition.TransitionManager
import colors.ColorResolver
import com.melvorix.onexcore.utils.MoneyFormatter
import com.melvorix.onexcore.utils.NumberParser
import com.melvorix.onexgames.R
import com.melvorix.onexgames.databinding.ActivityHeadAndTailXBinding
import com.melvorix.onexgames.features.common.activities.base.BaseOldGameWithBonusFragment
import com.melvorix.onexgames.features.common.presenters.NewLuckyWheelBonusPresenter
import com.melvorix.onexgames.features.headsortails.presenters.HeadsOrTailsPresenter
import com.melvorix.onexgames.utils.AdapterViewOnItemSelectedHelper
import com.melvorix.ui_core.utils.animation.AnimatorHelper
import di.GamesComponent
import io.reactivex.Completable
import java.util.Locale
import javax.inject.Inject
import limits.SearchQueryHandler
import modules.HeadsOrTailsModule
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import navigation.FragmentHelper
import org.melvorix.core.data.LuckyWheelBonus
import org.melvorix.ui_common.utils.setDebouncedClickListener
import resources.IdRes
import theme.ThemeUtils
import org.melvorix.ui_common.viewbinding.viewBinding

class HeadsOrTailsFragment : BaseOldGameWithBonusFragment(), HeadsOrTailsView {

    @InjectPresenter
    lateinit var presenter: HeadsOrTailsPresenter

    @Inject
    lateinit var headsOrTailsPresenterFactory: GamesComponent.HeadsOrTailsPresenterFactory

    private val binding by viewBinding(ActivityHeadAndTailXBinding::bind)

    @ProvidePresenter
    fun providePresenter(): HeadsOrTailsPresenter {
        // Moxy calls this provider, so headsOrTailsPresenterFactory must already be filled by
        // injectDependencies before the presenter is first requested.
        return headsOrTailsPresenterFactory.create(FragmentHelper.router(this))
    }

    fun getGamePresenter(): HeadsOrTailsPresenter = presenter

    /**
     * Last amount from the presenter, handed back to it when a flip is reset.
     */
    private var betAmount = 0f
    /**
     * Set by the spinner (position 1 means raise) or by restoreSelection; it changes which limits
     * load and which controls enableViews allows.
     */
    private var isRaiseBetMode = false
    /**
     * Side the spinning coin must land on; NONE while no result is known.
     */
    private var state = State.NONE
    /**
     * Raise step index, mirrored into the number picker and sent with raise plays and withdrawals.
     */
    private var selectedValue = 0
    /**
     * Set only by restoreSelection; decides whether completeGame runs before the reset once the
     * coin settles.
     */
    private var isWithdrawAllowed = false
    private var isBonusActive = false

    override fun setLimits(limits: SearchQueryHandler) {
        binding.numberPicker.visibility = View.VISIBLE
        // The mode picks which of the two arrays becomes the picker's choices and the source for
        // fixed-bet coefficients.
        coefficients = if (!isRaiseBetMode) {
            limits.fixBetValues
        } else {
            limits.raiseBetValues
        }
        val values = coefficients ?: FloatArray(0)

        // Each value goes to a plain money string, is parsed back to a number, then is formatted
        // again with the currency to make the label.
        val intervalBet = values
            .map { formatBet(it) }
            .map { MoneyFormatter.format(NumberParser.parse(it), currency) }
            .toTypedArray()

        binding.numberPicker.apply {
            // Labels are cleared before the range changes and set again after it, so the old label
            // array is never paired with the new range.
            displayedValues = null
            maxValue = values.size - 1
            wrapSelectorWheel = false
            displayedValues = intervalBet
        }
    }

    override fun startFlip() {
        // Starts only the first half-turn; each further one is started from the previous
        // animator's end listener.
        createAnimator().start()
    }

    /**
     * Clears the side and the half-turn counter so the next flip starts its minimum spin count
     * from zero.
     */
    private fun resetGame() {
        presenter.onGameReset(betAmount)
        state = State.NONE
        flipCount = 0
    }

    /**
     * Extra half-turns made since the flip started; 8 of them must pass before the side is
     * checked.
     */
    private var flipCount = 0

    /**
     * Example: from rotation 0, the first turn plus 8 more reach 1620, and 1620 % 360 is 180, so
     * HEAD stops there; TAIL needs one more turn to 1800, where % 360 gives 0.
     */
    private fun createAnimator(): Animator {
        val animator = ValueAnimator.ofFloat(binding.coinView.rotation, binding.coinView.rotation + 180)
            .setDuration(500)

        animator.interpolator = LinearInterpolator()

        // The update is skipped once the fragment has no view, since the binding needs one.
        animator.addUpdateListener { animation ->
            view?.let {
                binding.coinView.rotation = (animation.animatedValue as Float)
            }
        }

        animator.addListener(
            AnimatorHelper(
                onEnd = {
                    if (!isDestroyed && view != null) {
                        // The coin makes at least 8 more half-turns, then keeps turning until it shows the chosen side
                        when {
                            // A finished game stops the chain at the next half-turn end, whatever
                            // side shows, and without calling the presenter.
                            isGameFinished -> {
                                isGameFinished = false
                                state = State.NONE
                                flipCount = 0
                            }
                            flipCount < 8 -> {
                                flipCount += 1
                                createAnimator().start()
                            }
                            // Each animator ends exactly on its start angle plus 180, so the angle
                            // within the turn tells the side shown.
                            binding.coinView.rotation % 360 == 180f && state == State.HEAD || binding.coinView.rotation % 360 == 0f && state == State.TAIL ->
                                if (isWithdrawAllowed) {
                                    presenter.completeGame()
                                    resetGame()
                                } else {
                                    resetGame()
                                }
                            else -> {
                                // A wrong side costs one more half-turn; while state is NONE the
                                // coin keeps turning until a side is set or the game is marked
                                // finished.
                                createAnimator().start()
                            }
                        }
                    }
                },
            )
        )
        return animator
    }

    /**
     * No background to load, so the Completable finishes at once.
     */
    override fun loadBackground(): Completable =
        Completable.complete()

    override fun setCoinSide(isHead: Boolean) {
        state = when (isHead) {
            true -> State.HEAD
            false -> State.TAIL
        }
    }

    override fun setBetAmount(amount: Float) {
        betAmount = amount
    }

    /**
     * The presenter's completeGame runs from the win dialog's callback, not when the dialog
     * appears.
     */
    override fun endGame(newAccountSum: Float) {
        showWinDialog(
            newAccountSum,
            null,
        ) {
            presenter.completeGame()
        }
    }

    override fun getLayoutId() = R.layout.activity_head_and_tail_x

    private fun setupSpinner() {
        // Position 0 is the fixed bet and position 1 the raise bet, matching the position == 1
        // check in onResume.
        binding.spinner.adapter = object : BaseAdapter() {

            override fun getCount() = 2

            override fun getItem(position: Int) = position

            override fun getItemId(position: Int) = position.toLong()

            // A recycled convertView is reused as it is; otherwise the row is inflated. Either way
            // its label gets white text and the mode name.
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                var view = convertView
                var text: TextView? = null
                if (view == null) {
                    val inflater = LayoutInflater.from(requireContext())
                    view = inflater.inflate(R.layout.spinner_text_view, parent, false)
                }

                text = view?.findViewById(R.id.text)
                text?.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))

                when (position) {
                    0 -> {
                        text?.setText(R.string.coin_game_fix_bet)
                    }
                    1 -> {
                        text?.setText(R.string.coin_game_raise_bet)
                    }
                }
                return view!!
            }

            // Built through getView, then given a dark background in dark theme and the theme's
            // primary text color, which replaces the white set by getView.
            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                var view = convertView
                var text: TextView? = null
                if (view == null) {
                    view = getView(position, null, parent)
                }

                if (ThemeUtils.isDarkTheme(requireContext()) && view != null) {
                    view.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.content_background_dark))
                }

                text = view?.findViewById(R.id.text)
                text?.setTextColor(
                    ColorResolver.getAttrColor(requireContext(), R.attr.textColorPrimary)
                )
                return view!!
            }
        }
    }

    fun getCoinSize(): Float {
        return 200f
    }

    override fun injectDependencies(gamesComponent: GamesComponent) {
        // Fills headsOrTailsPresenterFactory, which providePresenter needs.
        gamesComponent.headsOrTailsComponent(HeadsOrTailsModule()).inject(this)
    }

    companion object {
        /**
         * Bundle key under which the ordinal of the current State is saved.
         */
        private const val SAVED_STATE = "_state"

        fun newInstance(name: String, gameBonus: LuckyWheelBonus): Fragment {
            return HeadsOrTailsFragment().apply {
                setLuckyWheelBonus(gameBonus)
                setGameName(name)
            }
        }
    }

    /**
     * In raise mode with a non-zero step the price is refreshed and the raise goes on; in fixed
     * mode, or in raise mode at step 0, the win dialog is shown, and at step 0 the price is
     * refreshed first.
     */
    override fun onBonusApplied(newAccountSum: Float) {
        if (isRaiseBetMode) {
            showPlayPrice(selectedValue, isBonusActive)
            if (selectedValue != 0) {
                presenter.continueRaise()
            }
        }
        if (!isRaiseBetMode || selectedValue == 0) endGame(newAccountSum)
    }

    override fun getBonusPresenter(): NewLuckyWheelBonusPresenter<*> = presenter

    private fun setWithdrawVisible(visible: Boolean) {
        // The delayed transition animates the withdraw button as it appears or disappears.
        TransitionManager.beginDelayedTransition(binding.gameContainer as ViewGroup)
        binding.withdraw.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun onRaiseBetStart() {
        if (isRaiseBetMode) {
            presenter.onRaiseModeSelected(true)
        }
    }

    override fun onGameFinished() {
        super.onGameFinished()
        // During a restore the presenter is not told again that the game stopped; the balance view
        // is re-enabled either way.
        if (!presenter.isInRestoreState(this)) {
            presenter.onGameStopped()
        }
        balanceView().isEnabled = true
    }

    override fun hideNumberPicker() {
        binding.numberPicker.visibility = View.INVISIBLE
    }

    private var isGameFinished = false

    override fun markGameFinished() {
        isGameFinished = true
    }

    /**
     * The withdraw button is shown only while a bonus is applied. In raise mode, step 0 zeroes the
     * bet and shows the play price; any other step locks the balance view and turns the play
     * button into the raise action.
     */
    override fun showPlayPrice(
        selectedValue: Int,
        isBonusApplied: Boolean,
    ) {
        this.selectedValue = selectedValue

        setWithdrawVisible(isBonusApplied)

        binding.numberPicker.setValueAnimated(selectedValue)

        if (isRaiseBetMode) {
            if (selectedValue == 0) {
                setBetAmount(0f)
                binding.play.text = String.format(
                    Locale.ENGLISH,
                    getString(R.string.play_price),
                    formatBet(presenter.playPrice()),
                    currency,
                )
            } else {
                balanceView().isEnabled = false
                binding.play.setText(R.string.drop_up)
            }
        }
    }

    override fun onGameStarted() {
        super.onGameStarted()
        // As in onGameFinished, a restore does not repeat the presenter call, and the balance view
        // is locked either way.
        if (!presenter.isInRestoreState(this)) {
            presenter.onGameStarted()
        }
        balanceView().isEnabled = false
    }

    override fun enableViews(enable: Boolean) {
        super.enableViews(enable)

        binding.coinChoice.isEnabled = enable
        // In raise mode the picker and the balance view stay disabled even when enable is true,
        // since the presenter drives the step there.
        binding.numberPicker.isEnabled = enable && !isRaiseBetMode
        binding.withdraw.isEnabled = enable
        binding.play.isEnabled = enable
        binding.spinner.isEnabled = enable
        balanceView().isEnabled = enable && !isRaiseBetMode
    }

    override fun restoreSelection(selectedValue: Int, isRaiseBetMode: Boolean, isWithdrawAllowed: Boolean) {
        this.selectedValue = selectedValue
        this.isRaiseBetMode = isRaiseBetMode
        this.isWithdrawAllowed = isWithdrawAllowed
    }

    /**
     * Null until setLimits runs; the play click does nothing while it is null.
     */
    private var coefficients: FloatArray? = null

    override fun initViews() {
        super.initViews()

        binding.play.setDebouncedClickListener {
            coefficients?.let {
                // A play also needs a chosen coin side; with none, the click is ignored.
                val bet = binding.coinChoice.value ?: return@setDebouncedClickListener

                if (!isRaiseBetMode) {
                    // The picker index selects the coefficient, so the picker range has to match
                    // the array from setLimits.
                    val coefficient = it[binding.numberPicker.value]
                    presenter.playFixed(
                        bet,
                        coefficient,
                    )
                } else {
                    presenter.playRaise(bet, selectedValue)
                }
            }
        }
        setupSpinner()

        binding.withdraw.setDebouncedClickListener {
            presenter.withdraw(selectedValue)
        }
    }

    /**
     * Looked up through requireView, so calling this without a view throws.
     */
    private fun balanceView(): View = requireView().findViewById(IdRes.gameBalance)

    private fun formatBet(value: Float): String = MoneyFormatter.format(value.toDouble())

    /**
     * Checked in the animator's end listener so a half-turn that finishes after onDestroy starts
     * no new one.
     */
    private var isDestroyed = false
    override fun onDestroy() {
        super.onDestroy()
        isDestroyed = true
    }

    override fun onPause() {
        // The selection listener exists only between onResume and onPause, so the spinner cannot
        // switch modes while the fragment is paused.
        binding.spinner.onItemSelectedListener = null
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        binding.numberPicker.apply {
            val spinner = binding.spinner
            val playButton = binding.play

            spinner.onItemSelectedListener = AdapterViewOnItemSelectedHelper().create { position: Int ->
                isRaiseBetMode = position == 1

                isEnabled = !isRaiseBetMode
                when {
                    // Raise mode tells the presenter whether a flip is in progress (state is NONE
                    // when none is). Fixed mode returns the picker to 0, restores the play text
                    // and hides withdraw.
                    isRaiseBetMode -> presenter.onRaiseModeSelected(state == State.NONE)

                    else -> {
                        balanceView().isEnabled = true
                        setValueAnimated(0)
                        playButton.setText(R.string.play_button)
                        setWithdrawVisible(false)
                        presenter.onFixModeSelected()
                    }
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(SAVED_STATE, state.ordinal)

        // A failure while saving the coin choice is caught, so the saved state still holds the
        // flip side.
        runCatching {
            binding.coinChoice.saveState(outState)
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState ?: return
        // The side is read back by ordinal, and the picker returns to the selectedValue last set
        // by restoreSelection or showPlayPrice.
        state = State.values()[savedInstanceState.getInt(SAVED_STATE)]

        binding.coinChoice.restoreState(savedInstanceState)
        binding.numberPicker.value = selectedValue
    }

    /**
     * Saved by ordinal, so reordering these constants changes what a saved bundle restores.
     */
    enum class State {
        NONE,
        HEAD,
        TAIL,
    }
}
