/*
 * A game screen that implements NervesOfStealView by showing, hiding and filling views from its
 * binding and the inherited casinoBetView. User input goes to the presenter: the bet button sends
 * the bet view's value to setBet, a cell tap sends its coordinates to makeActionAt, and take-prize
 * calls loadCurrentWinGame. The same Dagger-injected presenter serves as the Moxy presenter and as
 * the bonus presenter. Game outcomes appear through the base class's finish-casino dialog, and the
 * background image is loaded through the injected ImageLoader.
 */
package com.melvorix.onexgames.features.nervesofsteal

import android.view.View
import com.melvorix.onexgames.features.common.activities.base.NewBaseGameWithBonusActivity
import com.melvorix.onexgames.features.common.presenters.NewLuckyWheelBonusPresenter
import com.melvorix.onexgames.features.nervesofsteal.presenters.NervesOfStealPresenter
import com.melvorix.onexgames.utils.FinishCasinoDialogUtils
import di.GamesComponent
import databinding.ActivityNervesOfStealBinding
import javax.inject.Inject
import io.reactivex.Completable
import kotlin.LazyThreadSafetyMode
import managers.ImageLoader
import models.NervesOfStealModel
import modules.NervesOfStealModule
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.melvorix.ui_common.utils.setDebouncedClickListener

class NervesOfStealActivity : NewBaseGameWithBonusActivity(), NervesOfStealView {

    /**
     * The binding is inflated on first access, for example through getRootView, without
     * synchronization, so it must be touched only on the main thread.
     */
    private val binding: ActivityNervesOfStealBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityNervesOfStealBinding.inflate(layoutInflater)
    }

    @Inject
    lateinit var gamesImageManager: ImageLoader

    /**
     * The field is filled by Dagger and also marked for Moxy, and providePresenter hands this same
     * instance to Moxy.
     */
    @Inject
    @InjectPresenter
    lateinit var nervesOfStealPresenter: NervesOfStealPresenter

    override fun getRootView(): View = binding.root

    /**
     * The bonus logic in the base activity works through the game presenter itself.
     */
    override val bonusPresenter: NewLuckyWheelBonusPresenter<*>
        get() = nervesOfStealPresenter

    override fun setAttemptsCount(count: Int) {
        binding.vAttempts.updateAttempts(count)
    }

    override fun setMakeBetVisible(visible: Boolean) {
        binding.makeBetTv.visibility = if (visible) View.VISIBLE else View.GONE
        casinoBetView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setFieldEnabled(enabled: Boolean) {
        binding.vField.setCardsEnabled(enabled)
        // Besides the cards, the presenter's own action flag is updated, so taps and the presenter
        // stay in step.
        nervesOfStealPresenter.setActionEnabled(enabled)
    }

    override fun setCoefText(text: String) {
        binding.tvCoef.setText(text)
    }

    override fun setWinText(text: String) {
        binding.tvWin.setText(text)
    }

    override fun setTakePrizeEnabled(enabled: Boolean) {
        binding.btnTakePrize.isEnabled = enabled
    }

    override fun setBetInputEnabled(enabled: Boolean) {
        casinoBetView.setInputEnabled(enabled)
        // Disabling the input also clears the typed sum.
        if (!enabled) {
            casinoBetView.sumEditText.setText("")
        }
    }

    override fun setTakePrizeVisible(visible: Boolean) {
        binding.btnTakePrize.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setGameResultVisible(visible: Boolean) {
        binding.llGameResult.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setProgressVisible(visible: Boolean) {
        binding.progress.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setSumText(text: String) {
        casinoBetView.sumEditText.setText(text)
    }

    override fun showLoseDialog() {
        // A loss is reported with a zero sum, while a win passes the won amount converted to
        // Float.
        showFinishCasinoDialog(0f, FinishCasinoDialogUtils.FinishState.LOSE, 1500, true)
    }

    override fun showWinDialog(sum: Double) {
        showFinishCasinoDialog(sum.toFloat(), FinishCasinoDialogUtils.FinishState.WIN, 0, true)
    }

    override fun loadBackground(): Completable =
        gamesImageManager.loadImage(
            "/static/img/android/games/background/nervesofsteal/background.png",
            binding.backgroundImage
        )

    override fun injectDependencies(gamesComponent: GamesComponent) {
        gamesComponent.nervesOfStealComponent(NervesOfStealModule()).inject(this)
    }

    override fun showSelectedCards(selectedCards: MutableList<NervesOfStealModel.Cell>) {
        // The bonus visibility is refreshed only after the card-opening callback fires.
        binding.vField.openCards(selectedCards) {
            nervesOfStealPresenter.updateBonusVisibility()
        }
    }

    override fun showCoins(coins: MutableList<NervesOfStealModel.Cell>) {
        binding.vField.placeCoins(coins)
    }

    override fun resetField() {
        binding.vField.clear()
    }

    override fun resetAttempts() {
        binding.vAttempts.reset()
    }

    override fun onInitViews() {
        // The base setup runs first, and the bet, prize and field listeners are wired after it.
        super.onInitViews()

        casinoBetView.setOnButtonClick {
            onPlaceBetClick(it)
        }

        binding.btnTakePrize.setDebouncedClickListener {
            nervesOfStealPresenter.loadCurrentWinGame()
        }

        initField()

        binding.vAttempts.init()
    }

    private fun initField() {
        binding.vField.init()
        // The x and y values are the tapped cell's position on the field, passed unchanged to the
        // presenter.
        binding.vField.setCardClickCallback { x, y ->
            nervesOfStealPresenter.makeActionAt(x, y)
        }
    }

    fun onPlaceBetClick(view: View) {
        // The bet is read from the casino bet view when the button is tapped, not from the clicked
        // view.
        val betValue = casinoBetView.value
        nervesOfStealPresenter.setBet(betValue)
    }

    @ProvidePresenter
    fun providePresenter(): NervesOfStealPresenter {
        return nervesOfStealPresenter
    }

    companion object
}
