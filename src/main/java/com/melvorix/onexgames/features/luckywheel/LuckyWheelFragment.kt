/*
 * The code runs a lucky-wheel game screen that an injected presenter drives. The spin button asks
 * the presenter for a spin, and the wheel's stop callback reports back to it. The presenter calls
 * back through spinWheel/updateWheel to animate and place the wheel, through updateSpinState to
 * switch between free-spin text and a one-second countdown held in timerDisposable, and through
 * showBonusDialog to show the result after a delay. The dialog's buttons return through the
 * "REQUEST_TRY_AGAIN" result listeners set in initViews. The dialog's delay is added to
 * destroyDisposable, which is cleared in onDestroy; the countdown is disposed on reset, in
 * onDestroyView and when it runs out.
 */
package com.melvorix.onexgames.features.luckywheel

import android.os.Build
import android.text.Html
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.doOnLayout
import androidx.fragment.app.Fragment
import androidx.transition.TransitionManager
import com.melvorix.onexgames.R
import com.melvorix.onexgames.databinding.FragmentLuckyWheelXBinding
import com.melvorix.onexgames.features.common.activities.base.BaseOldGameWithBonusFragment
import com.melvorix.onexgames.features.common.presenters.NewLuckyWheelBonusPresenter
import com.melvorix.onexgames.features.luckywheel.presenters.LuckyWheelPresenter
import di.GamesComponent
import rx.DisposableDelegate
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import wheel.OnStopListener
import models.LuckyWheelResponse
import modules.LuckyWheelModule
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import navigation.FragmentHelper
import org.melvorix.core.data.LuckyWheelBonus
import org.melvorix.core.domain.GameBonusType as LuckyWheelBonusType
import org.melvorix.ui_common.snackbar.showSnackbar
import org.melvorix.ui_common.utils.Timeout
import org.melvorix.ui_common.utils.setDebouncedClickListener
import org.melvorix.ui_common.utils.setNegativeResultListener as setDialogNegativeListener
import org.melvorix.ui_common.utils.setPositiveResultListener as setDialogPositiveListener
import org.melvorix.ui_common.utils.setVisible
import org.melvorix.ui_common.viewcomponents.dialogs.BaseActionDialog
import org.melvorix.ui_common.viewbinding.viewBinding

class LuckyWheelFragment : BaseOldGameWithBonusFragment(), LuckyWheelView {

    @Inject
    lateinit var luckyWheelPresenterFactory: GamesComponent.LuckyWheelPresenterFactory

    @InjectPresenter
    lateinit var presenter: LuckyWheelPresenter

    /**
     * Share of the screen width used as the left and right margin of the wheel views; on a 1080 px
     * wide screen, 1080 * 0.033 = 35.64, truncated to 35 px.
     */
    private val marginRatio = 0.033
    /**
     * Share of the screen width used for the square arrow's side; 1080 * 0.16 = 172.8, truncated
     * to 172 px.
     */
    private val sizeRatio = 0.16

    /** What runs until the screen goes: the countdown and the bonus dialog's delay. */
    private val destroyDisposable = CompositeDisposable()

    /**
     * Null means no countdown is running; updateSpinState checks this so repeated state updates
     * don't start a second timer.
     */
    private var timerDisposable: Disposable? by DisposableDelegate(destroyDisposable)
    private val binding: FragmentLuckyWheelXBinding by viewBinding(FragmentLuckyWheelXBinding::bind)

    /**
     * Moxy builds the presenter here with the factory, so injectDependencies must have filled the
     * lateinit factory first, or reading it throws.
     */
    @ProvidePresenter
    fun providePresenter(): LuckyWheelPresenter = luckyWheelPresenterFactory.create(FragmentHelper.router(this))

    /**
     * The base class's bonus handling goes to the same presenter that runs the game.
     */
    override fun getBonusPresenter(): NewLuckyWheelBonusPresenter<*> = presenter

    override fun injectDependencies(gamesComponent: GamesComponent) {
        gamesComponent.luckyWheelComponent(LuckyWheelModule()).inject(this)
    }

    override fun getLayoutId() = R.layout.fragment_lucky_wheel_x

    /** The presenter names the background's picture ([setBackgroundImage]). */
    override fun loadBackground(): Completable = Completable.complete()

    override fun initViews() {
        super.initViews()

        val wheelView = binding.luckyWheel
        val spinButton = binding.spinButton
        // Taps within the 500 ms debounce are ignored, and a tap reaches the presenter only when
        // the wheel reports it can spin.
        spinButton.setDebouncedClickListener(Timeout.TIMEOUT_500) {
            if (wheelView.canSpin()) {
                presenter.onSpinClicked()
            }
        }
        wheelView.setOnStopListener(object : OnStopListener {
            override fun stop() {
                // The active section is shown before the presenter learns the wheel stopped.
                binding.luckyWheelActiveSection.setVisibility(View.VISIBLE)
                presenter.onWheelStopped()
            }
        })

        // The countdown views stay hidden until startTimer, and the wheel group stays hidden until
        // updateWheel shows it.
        binding.timerLabel.setVisibility(View.INVISIBLE)
        binding.timerLuckyWheel.setVisibility(View.INVISIBLE)
        adjustWheelSize()
        binding.wheelGroup.setVisibility(View.GONE)
        // Both listeners use the same request key that showBonusDialog passes to
        // BaseActionDialog.show.
        setDialogPositiveListener("REQUEST_TRY_AGAIN") {
            presenter.onDialogPositiveClick()
        }
        setDialogNegativeListener("REQUEST_TRY_AGAIN") {
            presenter.onDialogNegativeClick()
        }
    }

    override fun resetWheel() {
        binding.luckyWheel.stopAt(0)
    }

    override fun spinWheel(
        response: LuckyWheelResponse,
        restore: Boolean
    ) {
        val wheelView = binding.luckyWheel
        // doOnLayout runs the block once the wheel has been laid out, or at once if it already has
        // been, so the spin starts on a measured view.
        wheelView.doOnLayout {
            showActiveSection()
            updateWheel(response, restore)
        }
    }

    override fun showActiveSection() {
        binding.luckyWheelActiveSection.setVisible(true)
        binding.luckyWheel.startSpin()
    }

    override fun updateWheel(
        response: LuckyWheelResponse,
        restore: Boolean
    ) {
        // The layout transition is skipped while the presenter restores state, so a restored
        // screen appears without animation.
        if (!presenter.isInRestoreState(this)) {
            TransitionManager.beginDelayedTransition(binding.mainContainer)
        }
        binding.wheelGroup.setVisibility(View.VISIBLE)
        // winPosition is 1-based, with 0 meaning no position; with 8 coefs and winPosition 3, the
        // active section gets (8, coefs[2]) and the wheel stops at index 2.
        if (response.winPosition != 0) {
            val arr = response.coefs
            if (!arr.isNullOrEmpty()) {
                binding.luckyWheelActiveSection.setCoefs(arr.size, arr[response.winPosition - 1])
            }
        }
        // The first call on an empty wheel only loads the coefs (null becomes an empty list) and
        // does not stop it; later calls stop it at the win index, or at 0.
        if (binding.luckyWheel.hasCoefs()) {
            binding.luckyWheel.stopAt(if (response.winPosition != 0) response.winPosition - 1 else 0)
        } else {
            binding.luckyWheel.setCoefs(response.coefs ?: emptyList())
        }
    }

    override fun disableControls() {
        binding.spinButton.setEnabled(false)
    }

    override fun enableControls() {
        binding.spinButton.setEnabled(true)
    }

    override fun showBalanceError() {
        showSnackbar(messageId = R.string.get_balance_list_error)
    }

    override fun updateSpinState(
        response: LuckyWheelResponse,
        restore: Boolean
    ) {
        // Zero seconds means a free spin is available now; a restore leaves any running countdown
        // alone, and otherwise it is stopped.
        if (response.secondsToNextSpin == 0L) {
            presenter.setFreeSpinAvailable(true)
            if (!restore)
                stopTimer()
            setSpinButtonText(response.freeSpinsCount, restore)
        } else {
            presenter.setFreeSpinAvailable(false)
            if (timerDisposable == null)
                startTimer(response.secondsToNextSpin, restore)
            binding.spinButton.setText(R.string.lucky_wheel_spin_for_money)
        }
    }

    override fun showBonusDialog(lastResponse: LuckyWheelResponse) {
        // The dialog is built 600 ms later, and the timer fires on the computation scheduler but
        // is observed on the main thread so views and the fragment manager are used there.
        val subscription = Observable.timer(600L, TimeUnit.MILLISECONDS, Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ _ ->
                    val bonus = lastResponse.luckyWheelBonus
                    var title = getString(R.string.congratulations)
                    var message = bonus?.bonusDescription
                    // A NOTHING bonus replaces the congratulation and bonus description with the
                    // bad-luck title and try-again text.
                    if (bonus?.bonusType == LuckyWheelBonusType.NOTHING) {
                        title = getString(R.string.game_bad_luck)
                        message = getString(R.string.game_try_again)
                    }
                    var negativeButton = getString(R.string.ok)
                    // Only these three bonus types save the bonus and offer an activate button,
                    // with "continue" as the negative text; any other type resets the bonus with
                    // -1 and passes an empty positive text.
                    val positiveButton = when (bonus?.bonusType) {
                        LuckyWheelBonusType.DOUBLE_BONUS,
                        LuckyWheelBonusType.RETURN_HALF,
                        LuckyWheelBonusType.FREE_BET -> {
                            negativeButton = getString(R.string.continue_action)
                            lastResponse.luckyWheelBonus?.let {
                                presenter.saveBonus(it.gameTypeId, lastResponse.luckyWheelBonus)
                            }
                            getString(R.string.activate)
                        }
                        else -> {
                            presenter.resetBonus(-1)
                            ""
                        }
                    }
                    // The HTML is parsed and then flattened with toString, so the dialog gets the
                    // text without its tags or styling.
                    val messageSpanned = toSpanned(message)
                    BaseActionDialog.show(
                        title,
                        messageSpanned.toString(),
                        childFragmentManager,
                        "REQUEST_TRY_AGAIN",
                        positiveButton,
                        negativeText = negativeButton
                    )
                },
                Throwable::printStackTrace
            )
        // The subscription is added to destroyDisposable so the dialog callback is bound to the
        // fragment's lifetime.
        destroyDisposable.add(subscription)
    }

    override fun setBackgroundImage(url: String) {
        presenter.setGameStateProvider(imageLoader.loadImage(url, binding.backgroundImageView))
    }

    private fun startTimer(timerValue: Long, restore: Boolean) {
        binding.timerLabel.setVisibility(View.VISIBLE)
        binding.timerLuckyWheel.setVisibility(View.VISIBLE)
        // Ticks 0, 1, 2 and so on arrive once a second on the main thread, starting at once;
        // onBackpressureDrop discards ticks the subscriber can't keep up with.
        timerDisposable = Flowable.interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .onBackpressureDrop()
            .subscribe(
                { time -> updateTimer(timerValue, restore, time) },
                Throwable::printStackTrace
            )
    }

    private fun setSpinButtonText(unfinishedCount: Int, restore: Boolean) {
        if (!restore) {
            binding.timerLabel.setVisibility(View.INVISIBLE)
            binding.timerLuckyWheel.setVisibility(View.INVISIBLE)
        }
        // A positive count is shown in the free-spin label; zero or less shows the paid-spin text.
        if (unfinishedCount > 0) {
            binding.spinButton.setText(getString(R.string.lucky_wheel_free_spin_with_count, unfinishedCount))
        } else {
            binding.spinButton.setText(getString(R.string.lucky_wheel_spin_for_money))
        }
    }

    @Suppress("DEPRECATION", "")
    private fun toSpanned(message: String?) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY)
    else
        Html.fromHtml(message)

    private fun updateTimer(timerValue: Long, restore: Boolean, it: Long) {
        // Example: timerValue 3725 at tick 0 gives 3725 s, shown as "01 : 02 : 05"; at tick 3726
        // timeLeft is -1, so the free spin opens, the button shows a count of 1 and the timer
        // stops. Hours are not wrapped, so 90000 s shows 25.
        val timeLeft: Long = timerValue - it
        if (timeLeft < 0) {
            presenter.setFreeSpinAvailable(true)
            setSpinButtonText(1, restore)
            stopTimer()
            return
        }
        val secs: Int = (timeLeft % 60).toInt()
        val mins: Int = (timeLeft / 60 % 60).toInt()
        val hours: Int = (timeLeft / 3600).toInt()
        binding.timerLuckyWheel.text = String.format(Locale.ENGLISH, "%02d : %02d : %02d", hours, mins, secs)
    }

    private fun adjustWheelSize() {
        // If there is no activity, the metrics keep their zero width, so the margins and arrow
        // size come out as 0.
        val displayMetrics = DisplayMetrics()
        val windowManager = activity?.windowManager
        windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        val marginPx = (displayMetrics.widthPixels * marginRatio).toInt()

        //margins
        var params = binding.wheelCover.layoutParams as FrameLayout.LayoutParams
        params.leftMargin = marginPx
        params.rightMargin = marginPx
        binding.wheelCover.requestLayout()
        binding.wheelCover.layoutParams = params
        params = binding.luckyWheel.layoutParams as FrameLayout.LayoutParams
        // The wheel and its active section sit one pixel further in on each side than the cover.
        params.leftMargin = marginPx + 1
        params.rightMargin = marginPx + 1
        binding.luckyWheel.requestLayout()
        binding.luckyWheel.layoutParams = params
        params = binding.luckyWheelActiveSection.layoutParams as FrameLayout.LayoutParams
        params.leftMargin = marginPx + 1
        params.rightMargin = marginPx + 1
        binding.luckyWheelActiveSection.requestLayout()
        binding.luckyWheelActiveSection.layoutParams = params

        // arrow size
        val arrowSize = (displayMetrics.widthPixels * sizeRatio).toInt()
        // The arrow's existing layout params are changed in place and kept square.
        binding.wheelArrow.requestLayout()
        binding.wheelArrow.layoutParams.height = arrowSize
        binding.wheelArrow.layoutParams.width = arrowSize
    }

    override fun reset() {
        super.reset()
        stopTimer()
    }

    /**
     * Calling this twice is harmless, and setting the field to null lets updateSpinState start a
     * new countdown.
     */
    override fun stopTimer() {
        timerDisposable?.dispose()
        timerDisposable = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        stopTimer()
    }

    override fun onDestroy() {
        // clear() disposes the pending dialog delay but leaves the composite usable; this runs
        // before the base class is destroyed.
        destroyDisposable.clear()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The presenter is told on every resume, not only on the first one.
        presenter.onViewResumed()
    }

    companion object {
        /**
         * The bonus and game name are handed to the base class's setters before the fragment is
         * returned.
         */
        fun newInstance(name: String, gameBonus: LuckyWheelBonus): Fragment {
            val fragment = LuckyWheelFragment()
            fragment.setLuckyWheelBonus(gameBonus)
            fragment.setGameName(name)
            return fragment
        }
    }
}
