package com.melvorix.onexgames.features.junglesecret

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.melvorix.onexcore.utils.MoneyFormatter
import com.melvorix.onexcore.utils.toMoneyValue
import com.melvorix.onexgames.R
import com.melvorix.onexgames.databinding.ActivityJungleSecretBinding
import com.melvorix.onexgames.features.common.activities.base.BaseOldGameWithBonusFragment
import com.melvorix.onexgames.features.common.presenters.NewLuckyWheelBonusPresenter
import com.melvorix.onexgames.features.junglesecret.models.JungleSecretAnimalChoice
import com.melvorix.onexgames.features.junglesecret.models.JungleSecretAnimalType
import com.melvorix.onexgames.features.junglesecret.models.JungleSecretColorElement
import com.melvorix.onexgames.features.junglesecret.models.JungleSecretColorType
import com.melvorix.onexgames.features.junglesecret.models.JungleSecretGameResult
import com.melvorix.onexgames.features.junglesecret.presenters.JungleSecretPresenter
import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesType
import component.GamesComponent
import org.melvorix.ui_common.viewbinding.viewBinding
import javax.inject.Inject
import module.JungleSecretModule
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import navigation.getRouter
import org.melvorix.core.data.LuckyWheelBonus

class JungleSecretFragment : BaseOldGameWithBonusFragment(), JungleSecretView {

    @Inject
    lateinit var jungleSecretPresenterFactory: GamesComponent.JungleSecretPresenterFactory

    private val binding by viewBinding(ActivityJungleSecretBinding::bind)

    @InjectPresenter
    override lateinit var presenter: JungleSecretPresenter

    @ProvidePresenter
    fun provideJungleSecretPresenter(): JungleSecretPresenter =
        jungleSecretPresenterFactory.create(getRouter(this))

    override val contentLayoutId: Int
        get() = R.layout.activity_jungle_secret

    override fun injectDependencies(gamesComponent: GamesComponent) {
        gamesComponent.jungleSecretComponent(JungleSecretModule()).inject(this)
    }

    /**
     * The game presenter also serves as the bonus presenter.
     */
    override fun getBonusPresenter(): NewLuckyWheelBonusPresenter<*> = presenter

    override fun loadBackground() =
        getImageManager().loadImage(BACKGROUND_IMAGE_URL, binding.backgroundImage)

    override fun initViews() {
        super.initViews()
        // The bet value is read when the button is clicked, not when the listener is set.
        getCasinoBetView().setOnButtonClick { presenter.createGame(getCasinoBetView().getValue()) }
    }

    override fun setBonusActive(active: Boolean) {
        binding.rouletteScreen.bonusIndicator.setBackgroundResource(
            if (active) R.drawable.jungle_secret_bonus_active
            else R.drawable.jungle_secret_bonus_inactive
        )
    }

    override fun showCharacterCharacteristics(
        animalCharacteristics: List<JungleSecretAnimalChoice>,
        colorCharacteristics: List<JungleSecretColorElement>
    ) {
        binding.firstScreen.characterCharacteristicsTable.setVisibility(View.VISIBLE)
        // Color selection is enabled only once an animal is tapped, and before the presenter hears
        // of that animal.
        binding.firstScreen.animalsView.setAnimalsCharacteristics(animalCharacteristics) {
            binding.firstScreen.colorsView.enableSelection()
            presenter.setSelectedAnimal(it)
        }
        binding.firstScreen.colorsView.setColorsCharacteristics(colorCharacteristics, presenter::onColorClick)
    }

    override fun showSelectedCard(animal: JungleSecretAnimalType) {
        binding.bonusScreen.bonusView.setAnimal(animal) { presenter.hideLoading() }
    }

    override fun showFirstScreen() {
        // Exactly one of the three screens is left visible, here the first one.
        binding.bonusScreen.root.setVisibility(View.GONE)
        binding.rouletteScreen.root.setVisibility(View.GONE)
        binding.firstScreen.root.setVisibility(View.VISIBLE)
    }

    override fun showBonusScreen(
        selectedAnimal: JungleSecretAnimalType,
        animalsMap: List<List<JungleSecretAnimalType>>
    ) {
        binding.firstScreen.root.setVisibility(View.GONE)
        binding.rouletteScreen.root.setVisibility(View.GONE)
        binding.bonusScreen.root.setVisibility(View.VISIBLE)
        with(binding.bonusScreen.bonusView) {
            // Reset first, so every bonus round starts from the default state before the
            // selection, listeners and map are applied.
            setDefaultState()
            setSelectedAnimal(selectedAnimal)
            setOnClickListener { coord, openedCard -> presenter.makeActionBonusGame(coord, openedCard) }
            setOpenedAnimalListener {
                presenter.showFinishDialog(getCurrencySymbol())
            }
            setAnimalsMap(animalsMap)
        }
    }

    override fun showRouletteResult(
        spinResult: JungleSecretGameResult, selectedAnimal: JungleSecretAnimalType,
        selectedColor: JungleSecretColorType, coef: String,
    ) {
        binding.bonusScreen.root.setVisibility(View.GONE)
        binding.firstScreen.root.setVisibility(View.GONE)
        binding.rouletteScreen.root.setVisibility(View.VISIBLE)
        // The first argument is true whenever a color was bet, meaning anything but NO_COLOR. The
        // finish dialog is scheduled only after the spin completes.
        binding.rouletteScreen.rouletteView.startSpin(
            selectedColor != JungleSecretColorType.NO_COLOR,
            spinResult.getRouletteResult().getAnimal(),
            spinResult.getRouletteResult().getColor(),
        ) {
            presenter.scheduleFinishDialog(getCurrencySymbol())
        }
        binding.rouletteScreen.animalElement.findViewById<ImageView>(R.id.element_characteristic)
            .setImageResource(selectedAnimal.getInactiveAnimalResId())
        // Only the color element shows the coefficient and is marked selected. The animal element
        // shows just its inactive image.
        binding.rouletteScreen.animalElement.findViewById<TextView>(R.id.element_coef).setVisibility(View.GONE)
        binding.rouletteScreen.colorElement.findViewById<ImageView>(R.id.element_characteristic)
            .setImageResource(selectedColor.getInactiveColorResId())
        binding.rouletteScreen.colorElement.findViewById<TextView>(R.id.element_coef).setText(coef)
        binding.rouletteScreen.colorElement.setSelectedCoef()
    }

    override fun showProgress(show: Boolean) {
        binding.progress.setVisibility(if (show) View.VISIBLE else View.GONE)
    }

    override fun hideAlerts() {
        binding.alertBlackBack.setVisibility(View.GONE)
        binding.winScreen.root.setVisibility(View.GONE)
        binding.loseScreen.root.setVisibility(View.GONE)
    }

    override fun showWinScreen(sumWin: String, bonusWinSum: String, repeat: Boolean, currencySymbol: String) {
        binding.alertBlackBack.setVisibility(View.VISIBLE)
        binding.winScreen.root.setVisibility(View.VISIBLE)
        binding.winScreen.winStatus.setText(getString(R.string.jungle_secret_win_status, sumWin, currencySymbol))
        // Without a repeat, the bonus text is emptied and the button is made INVISIBLE rather than
        // GONE, so it still keeps its space in the layout.
        binding.winScreen.bonusGameText.setText(
            if (repeat) getString(R.string.jungle_secret_bonus_game, bonusWinSum, currencySymbol)
            else ""
        )
        binding.winScreen.bonusGameButton.setVisibility(if (repeat) View.VISIBLE else View.INVISIBLE)
        // Listeners are set on every call, replacing the ones from the previous win screen.
        binding.winScreen.bonusGameButton.setOnClickListener { presenter.startBonusGame() }
        binding.winScreen.newGameButton.setOnClickListener { presenter.newGame() }
    }

    override fun onGameStateChanged(correct: Boolean, gameType: OneXGamesType) {
        super.onGameStateChanged(correct, gameType)
        // The new-game flag is reset after the base class has handled the state change.
        presenter.resetNewGameFlag()
    }

    override fun showLoseScreen(sum: Float, currencySymbol: String) {
        binding.alertBlackBack.setVisibility(View.VISIBLE)
        binding.loseScreen.root.setVisibility(View.VISIBLE)

        // A zero sum falls back to the bet view's minimum, so the lose screen never offers a
        // repeat bet of 0.
        getCasinoBetView().setValue(if(sum == 0f) getCasinoBetView().getMinValue() else sum)

        binding.loseScreen.playMore.setText(
            getString(R.string.play_more, getCasinoBetView().getValue().toString(), currencySymbol)
        )
        binding.loseScreen.playMore.setOnClickListener { presenter.repeatBet() }
        binding.loseScreen.newBet.setOnClickListener { presenter.resetGame() }
        // Controls are re-enabled so the player can change the bet from the lose screen.
        setControlsEnabled(true)
    }

    override fun showPlayMore(sum: Float, currency: String) {
        // This only acts while the play-more button itself is visible. Otherwise the bet view, the
        // button text and the presenter's bet all stay unchanged.
        if (binding.loseScreen.playMore.isVisible) {
            getCasinoBetView().setValue(if(sum == 0f) getCasinoBetView().getMinValue() else sum)
            binding.loseScreen.playMore.setText(
                getString(
                    R.string.play_more,
                    MoneyFormatter.format(getCasinoBetView().getValue().toMoneyValue()),
                    getCurrencySymbol()
                )
            )
            // The presenter gets the incoming sum as given. The zero-to-minimum fallback above
            // changes only the bet view.
            presenter.applyBet(sum)
        }
    }

    override fun updateBalance() {
        super.updateBalance()
        // With no selected balance, the presenter keeps its previous id and sum.
        getSelectedBalance()?.let { balance ->
            presenter.setSavedId(balance.getId())
            presenter.setLastSum(balance.getMoney())
        }
    }

    companion object {
        private const val BACKGROUND_IMAGE_URL =
            "/static/img/android/games/background/jungle/background.webp"

        fun newInstance(name: String, gameBonus: LuckyWheelBonus): Fragment {
            return JungleSecretFragment().also {
                it.setLuckyWheelBonus(gameBonus)
                it.setGameName(name)
            }
        }
    }
}
