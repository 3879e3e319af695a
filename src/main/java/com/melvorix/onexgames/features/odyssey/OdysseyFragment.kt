/*
 * Drives the Odyssey crystal game screen as a Moxy view. Taps on the crystal field, bet view and
 * finish-screen buttons go to OdysseyPresenter, which answers through the OdysseyView methods to
 * show progress, enable controls, fill the field and show results. The six coefficient views are
 * sorted once by crystalType and then paired by position with the coefficient entries in
 * updateField. The play-again button's visibility and text come from the last result amount, or
 * from the current bet when the result carries none.
 */
package com.melvorix.onexgames.features.odyssey

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.melvorix.onexcore.utils.MoneyFormatter
import com.melvorix.onexgames.features.common.activities.base.BaseOldGameWithBonusFragment
import com.melvorix.onexgames.R
import com.melvorix.onexgames.features.common.presenters.NewLuckyWheelBonusPresenter
import com.melvorix.onexgames.features.common.views.betViewNew.CasinoBetViewNew
import com.melvorix.onexgames.features.odyssey.presenters.OdysseyPresenter
import databinding.ActivityOdysseyBinding
import di.GamesComponent
import io.reactivex.Completable
import org.melvorix.ui_common.viewbinding.viewBinding
import io.OdysseyGame.CoefficientsData
import module.OdysseyModule
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import navigation.FragmentHelper
import org.melvorix.core.data.LuckyWheelBonus
import javax.inject.Inject

class OdysseyFragment : BaseOldGameWithBonusFragment(), OdysseyView {

    /**
     * Set in injectDependencies. It must be set before Moxy calls createPresenter, or reading the
     * lateinit throws.
     */
    @Inject
    lateinit var odysseyPresenterFactory: GamesComponent.OdysseyPresenterFactory

    @InjectPresenter
    lateinit var odysseyPresenter: OdysseyPresenter

    val binding by viewBinding(ActivityOdysseyBinding::bind)

    /**
     * Lazy, so binding is read only on first use, once the view exists. Index i of this sorted
     * list pairs with the i-th coefficient entry in updateField.
     */
    val coefViews by lazy {
        listOf(
            binding.firstCoefView,
            binding.secondCoefView,
            binding.thirdCoefView,
            binding.fourthCoefView,
            binding.fifthCoefView,
            binding.sixthCoefView
        ).sortedWith(CrystalTypeComparator())
    }

    @ProvidePresenter
    fun createPresenter(): OdysseyPresenter = odysseyPresenterFactory.create(FragmentHelper.router(this))

    private fun casinoBetView(): CasinoBetViewNew = binding.casinoBetView

    override fun updatePlayAgainButton(amount: Float, currency: String) {
        // The amount is passed on only while the play-again button is showing, so hidden replays
        // keep their earlier text and bet.
        if (binding.finishScreen.playAgainBtn.isVisible) {
            setPlayMoreText(amount, currency)
            odysseyPresenter.setBetAmount(amount)
        }
    }

    override fun initViews() {
        super.initViews()
        // Both values from a crystal click reach makeAction as one two-item list.
        binding.crystalField.setOnCrystalClick { k1, k2 ->
            odysseyPresenter.makeAction(listOf(k1, k2))
        }
        // Only the sum from the bet button is used, and the second callback value is ignored.
        casinoBetView().initView(appContext).setButtonClick { sum, _ ->
            odysseyPresenter.placeBet(sum)
        }
        binding.finishScreen.newGameBtn.setOnClickListener {
            odysseyPresenter.resetGame()
        }
        binding.finishScreen.playAgainBtn.setOnClickListener {
            odysseyPresenter.repeatBet()
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_odyssey

    override fun showProgress(show: Boolean) {
        binding.odysseyProgress.isVisible = show
    }

    override fun injectDependencies(gamesComponent: GamesComponent) {
        gamesComponent.odysseyComponent(OdysseyModule()).inject(this)
    }

    override fun enableControls(enabled: Boolean) {
        binding.crystalField.enableCrystals(enabled)
    }

    override fun getBonusPresenter(): NewLuckyWheelBonusPresenter<*> = odysseyPresenter

    override fun updateField(data: CoefficientsData) {
        // zip stops at the shorter list, so entries or views beyond the shorter count are skipped.
        // In each entry, index 0 is the coefficient, 1 the progress and 2 the count, and a missing
        // index gives 0.
        coefViews.zip(data.coefficients().values).forEach { (view, coefData) ->
            // Integer part when it is positive, otherwise the raw value; 0 when there is no value
            val coef = coefData.firstOrNull()?.toInt()?.takeIf { it > 0 } ?: coefData.firstOrNull() ?: 0
            // For example, 2.7 shows as 2, while 0.4 shows as 0.4 because its integer part is
            // zero.
            view.setCoefficient(getString(R.string.factor, coef.toString()))
            // Progress and count are truncated to whole numbers before display.
            view.setProgressValue(coefData.getOrNull(1)?.toInt() ?: 0)
            view.setCount((coefData.getOrNull(2)?.toInt() ?: 0).toString())
        }
        // The callback handed to the crystal field asks the presenter to restore the result.
        binding.crystalField.setCrystals(data) {
            odysseyPresenter.restoreResult()
        }
        binding.collectCrystalsTv.isVisible = true
    }

    override fun showGameResult(
        result: OdysseyPresenter.BetResult2,
        currencySymbol: String,
        canPlayAgain: Boolean
    ) {
        // The base-class finish step runs before the result texts are set.
        onGameFinished()
        binding.finishScreen.resultText.text = when (result) {
            is OdysseyPresenter.BetResult2.Lose -> getString(R.string.game_lose_status)
            is OdysseyPresenter.BetResult2.Win -> getString(R.string.fruit_blast_win_desc, MoneyFormatter.format(result.winAmount.toDouble()), currencySymbol)
        }
        // Falls back to the current bet when the result carries no amount
        val amount = result.amount.takeIf { it > 0 } ?: casinoBetView().value
        // With a result amount of 0 and a bet view value of 0, the button stays hidden. With 10
        // and canPlayAgain, it shows.
        binding.finishScreen.playAgainBtn.isVisible = amount > 0 && canPlayAgain
        setPlayMoreText(amount, currencySymbol)
        // Hides the collect prompt that updateField showed.
        binding.collectCrystalsTv.isVisible = false
    }

    override fun showBetView(visible: Boolean) {
        binding.startScreen.root.isVisible = visible
    }

    override fun showResultView(visible: Boolean) {
        binding.finishScreen.root.isVisible = visible
    }

    override fun loadBackground(): Completable =
        imageLoader.loadImage("/static/img/android/games/background/odyssey/background.webp", binding.backgroundImage)

    fun setPlayMoreText(amount: Float, currencySymbol: String) {
        binding.finishScreen.playAgainBtn.text = getString(R.string.play_more,
            MoneyFormatter.format(amount.toDouble()),
            currencySymbol
        )
    }

    companion object {

        /**
         * The bonus and the game name are set on the new fragment before it is returned.
         */
        fun newInstance(name: String, gameBonus: LuckyWheelBonus): Fragment {
            return OdysseyFragment().apply {
                setLuckyWheelBonus(gameBonus)
                setGameName(name)
            }
        }
    }
}
