package com.melvorix.onexgames.features.moneywheel

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.melvorix.onexcore.utils.MoneyFormatter
import android.widget.EditText
import com.melvorix.onexgames.R
import com.melvorix.onexgames.databinding.ActivityMoneyWheelXBinding
import com.melvorix.onexgames.features.common.activities.base.BaseOldGameWithBonusFragment
import com.melvorix.onexgames.features.common.presenters.NewLuckyWheelBonusPresenter
import com.melvorix.onexgames.features.common.views.betViewNew.CasinoBetViewNew
import com.melvorix.onexgames.features.moneywheel.models.MoneyWheelCoefs
import com.melvorix.onexgames.features.moneywheel.models.MoneyWheelPlayResponse
import com.melvorix.onexgames.features.moneywheel.presenters.MoneyWheelPresenter
import com.melvorix.onexgames.features.moneywheel.views.MoneyWheel
import org.melvorix.ui_common.viewbinding.viewBinding
import di.GamesComponent
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import wheel.OnStopListener
import modules.MoneyWheelModule
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import navigation.FragmentHelper
import org.melvorix.core.data.LuckyWheelBonus
import org.melvorix.core.domain.GameBonus
import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import resources.IdRes
import org.melvorix.ui_common.utils.AndroidUtilities

class MoneyWheelFragment : BaseOldGameWithBonusFragment(), MoneyWheelView {

    private val binding by viewBinding(ActivityMoneyWheelXBinding::bind)

    @Inject
    lateinit var moneyWheelPresenterFactory: GamesComponent.MoneyWheelPresenterFactory

    @InjectPresenter
    lateinit var moneyWheelPresenter: MoneyWheelPresenter

    @ProvidePresenter
    fun createPresenter(): MoneyWheelPresenter = moneyWheelPresenterFactory.create(FragmentHelper.router(this))

    companion object {
        fun newInstance(name: String, gameBonus: LuckyWheelBonus): Fragment = MoneyWheelFragment().apply {
            setLuckyWheelBonus(gameBonus)
            setGameName(name)
        }

        // In milliseconds; paired with TimeUnit.MILLISECONDS when the play result is scheduled.
        private const val WHEEL_ANIM_TIME = 2000L
    }

    private fun setWheelCoefs(wheelView: MoneyWheel, coefs: MoneyWheelCoefs) {
        // A null coefficient list is replaced with an empty one, so the wheel is never given null.
        wheelView.setCoefs(coefs.coefList() ?: emptyList())
    }

    private fun applyPlayResponse(response: MoneyWheelPlayResponse?) {
        response?.let {
            binding.wheelView.spinTo(it.winPosition())
        }
    }

    override fun getBonusPresenter(): NewLuckyWheelBonusPresenter<*> = moneyWheelPresenter

    private fun casinoBetView(): CasinoBetViewNew = binding.casinoBetView

    /** The game's smallest bet, which a bet of nothing is raised to. */
    private var minBet = 0f

    private var spinDisposable: Disposable? = null

    override fun showLimits(min: Float, max: Float, currency: String, type: OneXGamesType) {
        super.showLimits(min, max, currency, type)
        minBet = min
        casinoBetView().setLimits(min, max)
    }

    override fun updatePlayMore(sum: Float, currency: String) {
        with(binding) {
            // The label and the presenter's play-more sum change only while the button is shown;
            // while it is hidden the presenter keeps its previous sum.
            if (playMore.visibility == View.VISIBLE) {
                playMore.text = getString(
                    R.string.play_more,
                    MoneyFormatter.format(sum.toDouble()),
                    currency
                )
                moneyWheelPresenter.setPlayMoreSum(sum)
            }
        }
    }

    override fun showLose() {
        binding.statusText.text = getString(R.string.game_lose_status)
    }

    override fun enableButtons(isEnable: Boolean) {
        with(binding) {
            playMore.isEnabled = isEnable
            newBet.isEnabled = isEnable
        }
    }

    override fun initViews() {
        super.initViews()

        casinoBetView().initView(appContext).setButtonClick { sum, _ -> onPlayClicked(sum) }

        // Only the presenter learns that the wheel has stopped; the fragment changes no state
        // here.
        binding.wheelView.setOnStopListener(object : OnStopListener {
            override fun stop() {
                moneyWheelPresenter.onWheelStopped()
            }
        })

        with(binding) {
            newBet.setOnClickListener { onNewGameClicked() }
            playMore.setOnClickListener { onPlayMoreClicked() }
        }
    }

    override fun injectDependencies(gamesComponent: GamesComponent) {
        gamesComponent
            .moneyWheelComponent(MoneyWheelModule())
            .inject(this)
    }

    override fun showCoefs(coefs: MoneyWheelCoefs) {
        with(binding) {
            // Deferred through the view's message queue, so the coefficients are applied after the
            // current UI pass and not inside this call.
            wheelView.post { setWheelCoefs(wheelView, coefs) }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_money_wheel_x

    override fun showFinishState(visiblePMore: Boolean, visibleNewGame: Boolean, viewSum: Float) {
        // A zero sum is shown as the minimum bet instead.
        val sum = if (viewSum == 0f) minBet else viewSum
        with(binding) {
            newBet.isVisible = visibleNewGame

            with(playMore) {
                isVisible = visiblePMore
                text = getString(R.string.play_more, sum.toString(), currency)
            }

            resultInfo.isVisible = visibleNewGame
        }

        // Both buttons end up disabled after every finish state, whichever ones are visible.
        enableButtons(false)
    }

    override fun startGame() {
        binding.backOverlapView.visibility = View.GONE
        binding.welcomeText.visibility = View.GONE
        casinoBetView().setVisibility(View.GONE)
        binding.wheelView.start()
    }

    override fun showPlayResult(response: MoneyWheelPlayResponse?) {
        // A null response stops the spin without a target position.
        if (response == null) {
            binding.wheelView.stop()
            return
        }

        // Disposed with the fragment's views; the stop position is applied only in the
        // success callback, and failures just print a stack trace.
        val playDisposable = Observable.just(response)
            .delay(WHEEL_ANIM_TIME, TimeUnit.MILLISECONDS, Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { applyPlayResponse(it) },
                { it.printStackTrace() }
            )

        spinDisposable = playDisposable
    }

    override fun showStartScreen(visible: Boolean) {
        binding.backOverlapView.isVisible = visible
        binding.welcomeText.isVisible = visible
        casinoBetView().setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    override fun loadBackground(): Completable =
        imageLoader.loadImage(
            "/static/img/android/games/background/moneywheel/background.webp",
            binding.background
        )

    override fun showWin(sumWin: String, coef: String) {
        with(binding.statusText) {
            val factor = getString(R.string.factor, coef)
            text = getString(R.string.win_status, factor, sumWin, currency)
        }
    }

    override fun onDestroyView() {
        spinDisposable?.dispose()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This can run after the view is gone, so any exception from binding or saveState is
        // swallowed rather than crashing the save.
        runCatching {
            binding.wheelView.saveState(outState)
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Only a recreated fragment has wheel state to restore.
        if (savedInstanceState == null) return
        binding.wheelView.restoreState(savedInstanceState)
    }

    override fun reset() {
        // The bet field is emptied before the base reset runs.
        with(casinoBetView().findViewById<EditText>(IdRes.casinoBetSum)) {
            setText("")
            clearFocus()
        }
        super.reset()
    }

    private fun onPlayClicked(value: Float) {
        // A zero bet is raised to the minimum.
        val sum = if (value == 0f) minBet else value
        AndroidUtilities.hideKeyboard(requireContext(), binding.mainContainer, 0)
        moneyWheelPresenter.play(sum)
    }

    private fun onNewGameClicked() {
        moneyWheelPresenter.newGame()
    }

    private fun onPlayMoreClicked() {
        moneyWheelPresenter.playMore()
    }

    override fun onBonusLoaded(bonus: GameBonus) {
        super.onBonusLoaded(bonus)
        // Any bonus change starts a new game.
        moneyWheelPresenter.newGame()
    }
}
