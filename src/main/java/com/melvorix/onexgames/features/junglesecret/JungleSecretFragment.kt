/*
 * Runs the Jungle Secret game screen as a Moxy view. It sends user input to JungleSecretPresenter
 * and draws whatever the presenter pushes back through JungleSecretView. Play moves across three
 * layouts: the first screen for choosing an animal and colour, the roulette screen for a spin
 * result, and the bonus field for the follow-up game. Each layout is shown by switching the others
 * off. Win and lose overlays sit above these layouts, and their buttons hand control back to the
 * presenter. The factory must be injected before Moxy asks for the presenter.
 */
package com.melvorix.onexgames.features.junglesecret

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.melvorix.onexcore.utils.MoneyFormatter
import com.melvorix.onexgames.R
import com.melvorix.onexgames.databinding.ActivityJungleSecretBinding
import com.melvorix.onexgames.features.common.activities.base.BaseOldGameWithBonusFragment
import com.melvorix.onexgames.features.common.presenters.NewLuckyWheelBonusPresenter
import com.melvorix.onexgames.features.common.views.betViewNew.CasinoBetViewNew
import com.melvorix.onexgames.features.junglesecret.models.JungleSecretAnimalChoice
import org.melvorix.junglesecrets.domain.models.JungleSecretAnimalTypeEnum as JungleSecretAnimalType
import com.melvorix.onexgames.features.junglesecret.models.JungleSecretColorChoice as JungleSecretColorElement
import org.melvorix.junglesecrets.domain.models.JungleSecretColorTypeEnum as JungleSecretColorType
import com.melvorix.onexgames.features.junglesecret.models.JungleSecretGameResult
import com.melvorix.onexgames.features.junglesecret.presenters.JungleSecretPresenter
import com.melvorix.onexuser.domain.balance.model.Balance
import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import di.GamesComponent
import io.reactivex.Completable
import org.melvorix.ui_common.viewbinding.viewBinding
import javax.inject.Inject
import module.JungleSecretModule
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import navigation.FragmentHelper
import org.melvorix.core.data.LuckyWheelBonus

class JungleSecretFragment : BaseOldGameWithBonusFragment(), JungleSecretView {

    /**
     * Filled by injectDependencies. If it is read by provideJungleSecretPresenter before
     * injection, Kotlin throws an uninitialized-property exception.
     */
    @Inject
    lateinit var jungleSecretPresenterFactory: GamesComponent.JungleSecretPresenterFactory

    /**
     * The binding is tied to the fragment's view, so it may only be touched while that view
     * exists.
     */
    private val binding by viewBinding(ActivityJungleSecretBinding::bind)

    @InjectPresenter
    lateinit var presenter: JungleSecretPresenter

    /**
     * Moxy calls this to build the presenter, passing a router taken from this fragment.
     */
    @ProvidePresenter
    fun provideJungleSecretPresenter(): JungleSecretPresenter =
        jungleSecretPresenterFactory.create(FragmentHelper.router(this))

    override fun getLayoutId(): Int = R.layout.activity_jungle_secret

    private fun getCasinoBetView(): CasinoBetViewNew = binding.casinoBetView

    /**
     * The base class handles the limits first, then the same bounds are applied to the bet input.
     */
    override fun showLimits(min: Float, max: Float, currency: String, type: OneXGamesType) {
        super.showLimits(min, max, currency, type)
        getCasinoBetView().setLimits(min, max)
    }

    /**
     * Only the bet control is switched here; the other views keep their state.
     */
    override fun enableViews(enabled: Boolean) {
        getCasinoBetView().setBetEnabled(enabled)
    }

    override fun injectDependencies(gamesComponent: GamesComponent) {
        gamesComponent.jungleSecretComponent(JungleSecretModule()).inject(this)
    }

    /**
     * The game presenter also acts as the bonus presenter the base class works with.
     */
    override fun getBonusPresenter(): NewLuckyWheelBonusPresenter<*> = presenter

    override fun loadBackground(): Completable =
        imageLoader.loadImage(BACKGROUND_IMAGE_URL, binding.backgroundImage)

    override fun initViews() {
        super.initViews()
        // The click lambda ignores its second argument and starts a game with the chosen sum
        // alone.
        getCasinoBetView().initView(appContext).setButtonClick { sum, _ -> presenter.createGame(sum) }
    }

    override fun setBonus(active: Boolean) {
        binding.rouletteScreen.bonusIndicator.setBackgroundResource(
            if (active) R.drawable.jungle_secret_bonus_active
            else R.drawable.jungle_secret_bonus_inactive
        )
    }

    override fun showCharacteristics(
        animalCharacteristics: List<JungleSecretAnimalChoice>,
        colorCharacteristics: List<JungleSecretColorElement>
    ) {
        binding.firstScreen.characterCharacteristicsTable.setVisibility(View.VISIBLE)
        // Choosing an animal unlocks colour selection before the presenter hears of it, so a
        // colour can only be picked after an animal.
        binding.firstScreen.animalsView.setAnimalsCharacteristics(animalCharacteristics) {
            binding.firstScreen.colorsView.enableSelection()
            presenter.onAnimalChoiceChanged(it)
        }
        binding.firstScreen.colorsView.setColorsCharacteristics(colorCharacteristics, presenter::onColorChoiceChanged)
    }

    /**
     * Goes back to the choice screen and hides both result layouts.
     */
    override fun resetView() {
        binding.bonusScreen.root.setVisibility(View.GONE)
        binding.rouletteScreen.root.setVisibility(View.GONE)
        binding.firstScreen.root.setVisibility(View.VISIBLE)
    }

    override fun showGameField(
        selectedAnimal: JungleSecretAnimalType,
        animalsMap: List<List<JungleSecretAnimalType>>
    ) {
        // The three layouts are switched together so that only the bonus field stays visible.
        binding.firstScreen.root.setVisibility(View.GONE)
        binding.rouletteScreen.root.setVisibility(View.GONE)
        binding.bonusScreen.root.setVisibility(View.VISIBLE)
        with(binding.bonusScreen.bonusView) {
            setDefaultState()
            setSelectedAnimal(selectedAnimal)
            // Tapped cells are passed on as a coordinate plus the opened card, and the presenter
            // decides the outcome.
            setOnClickListener { coord, openedCard -> presenter.makeActionBonusGame(coord, openedCard) }
            // When an animal is revealed, the presenter is asked to show the win dialog in the
            // currency held by the base class.
            setOpenedAnimalListener {
                presenter.onShowWinDialog(currency)
            }
            setAnimalsMap(animalsMap)
        }
    }

    override fun showResult(
        spinResult: JungleSecretGameResult, selectedAnimal: JungleSecretAnimalType,
        selectedColor: JungleSecretColorType, coef: String,
    ) {
        binding.bonusScreen.root.setVisibility(View.GONE)
        binding.firstScreen.root.setVisibility(View.GONE)
        binding.rouletteScreen.root.setVisibility(View.VISIBLE)
        // The first flag is true only when a real colour was chosen, meaning anything other than
        // NO_COLOR. The wheel stops on the result's animal and colour, and the win dialog is
        // requested only after the spin ends.
        binding.rouletteScreen.rouletteView.startSpin(
            selectedColor != JungleSecretColorType.NO_COLOR,
            spinResult.rouletteResult.animal,
            spinResult.rouletteResult.color,
        ) {
            presenter.onShowWinDialog(currency)
        }
        // The animal slot shows its inactive icon with no coefficient, while the colour slot
        // carries the coefficient text.
        binding.rouletteScreen.animalElement.findViewById<ImageView>(R.id.element_characteristic)
            .setImageResource(selectedAnimal.getInactiveAnimalResId())
        binding.rouletteScreen.animalElement.findViewById<TextView>(R.id.element_coef).setVisibility(View.GONE)
        binding.rouletteScreen.colorElement.findViewById<ImageView>(R.id.element_characteristic)
            .setImageResource(selectedColor.getInactiveColorResId())
        binding.rouletteScreen.colorElement.findViewById<TextView>(R.id.element_coef).setText(coef)
        binding.rouletteScreen.colorElement.setSelectedCoef()
    }

    override fun showProgress(show: Boolean) {
        binding.progress.setVisibility(if (show) View.VISIBLE else View.GONE)
    }

    /**
     * Clears the dimmed backdrop together with both result overlays.
     */
    override fun hideBetView() {
        binding.alertBlackBack.setVisibility(View.GONE)
        binding.winScreen.root.setVisibility(View.GONE)
        binding.loseScreen.root.setVisibility(View.GONE)
    }

    /**
     * The repeat flag decides whether the bonus offer is shown. When it is false, the bonus text
     * is emptied and the button hidden.
     */
    override fun showWinDialog(sumWin: String, bonusWinSum: String, repeat: Boolean, currencySymbol: String) {
        binding.alertBlackBack.setVisibility(View.VISIBLE)
        binding.winScreen.root.setVisibility(View.VISIBLE)
        binding.winScreen.winStatus.setText(getString(R.string.jungle_secret_win_status, sumWin, currencySymbol))
        binding.winScreen.bonusGameText.setText(
            if (repeat) getString(R.string.jungle_secret_bonus_game, bonusWinSum, currencySymbol)
            else ""
        )
        // INVISIBLE is used rather than GONE, so the button keeps its space in the layout.
        binding.winScreen.bonusGameButton.setVisibility(if (repeat) View.VISIBLE else View.INVISIBLE)
        binding.winScreen.bonusGameButton.setOnClickListener { presenter.getBonusGame() }
        binding.winScreen.newGameButton.setOnClickListener { presenter.getMoney() }
    }

    override fun onGameFinished() {
        super.onGameFinished()
        presenter.onNewGameResult()
    }

    override fun showLoseDialog(sum: Float, currencySymbol: String) {
        binding.alertBlackBack.setVisibility(View.VISIBLE)
        binding.loseScreen.root.setVisibility(View.VISIBLE)

        // A zero sum falls back to the minimum bet. For example, if sum is 0f and the minimum is
        // 0.5, 0.5 is shown; if sum is 2.0, 2.0 is kept.
        getCasinoBetView().value = if(sum == 0f) getCasinoBetView().minValue else sum

        binding.loseScreen.playMore.setText(
            getString(R.string.play_more, getCasinoBetView().value.toString(), currencySymbol)
        )
        binding.loseScreen.playMore.setOnClickListener { presenter.onAgainClick() }
        binding.loseScreen.newBet.setOnClickListener { presenter.resetGame() }
        // Bet input is enabled again so a new stake can be entered after a loss.
        enableViews(true)
    }

    override fun updatePlayAgainButton(sum: Float, currency: String) {
        // Only acts while the lose screen's replay button is visible. isVisible checks that view's
        // own visibility flag.
        if (binding.loseScreen.playMore.isVisible) {
            getCasinoBetView().value = if(sum == 0f) getCasinoBetView().minValue else sum
            binding.loseScreen.playMore.setText(
                getString(
                    R.string.play_more,
                    MoneyFormatter.format(getCasinoBetView().value.toDouble()),
                    currency
                )
            )
            // The presenter gets the raw sum, not the minimum substituted above. For example, a
            // sum of 0 shows the minimum bet but calls applyBet(0).
            presenter.applyBet(sum)
        }
    }

    override fun updateCurrentBalance(balance: Balance) {
        super.updateCurrentBalance(balance)
        // Reads the base class's selectedBalance rather than the parameter, which the lambda
        // parameter shadows. If no balance is selected, the presenter's balance fields stay
        // unchanged.
        selectedBalance?.let { balance ->
            presenter.balanceId = balance.id
            presenter.amount = balance.money
        }
    }

    override fun showActiveGame() {
        binding.firstScreen.root.setVisibility(View.GONE)
    }

    override fun clearGameField() {
        binding.bonusScreen.bonusView.setDefaultState()
    }

    override fun updateBonusField(added: List<List<JungleSecretAnimalType>>) {
        binding.bonusScreen.bonusView.setAnimalsMap(added)
    }

    /**
     * The androidx isVisible setter maps false to GONE, unlike the INVISIBLE used in
     * showWinDialog.
     */
    override fun setActionButtonsVisible(visible: Boolean) {
        binding.winScreen.bonusGameButton.isVisible = visible
    }

    companion object {
        /**
         * A relative path that loadBackground passes to the image loader.
         */
        private const val BACKGROUND_IMAGE_URL =
            "/static/img/android/games/background/jungle/background.webp"

        /**
         * Builds a fresh fragment with the wheel bonus and game name set before it is attached.
         */
        fun newInstance(name: String, gameBonus: LuckyWheelBonus): Fragment {
            return JungleSecretFragment().also {
                it.setLuckyWheelBonus(gameBonus)
                it.setGameName(name)
            }
        }
    }
}
