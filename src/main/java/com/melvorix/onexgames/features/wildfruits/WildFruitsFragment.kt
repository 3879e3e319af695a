/*
 * Hosts the Wild Fruits game screen. The bet view starts a round through WildFruitsPresenter, and
 * the presenter pushes results back through the WildFruitsView callbacks. In response, the
 * fragment toggles the start screen, the bonus dialog, the finish dialog and the progress overlay.
 * When the board finishes, the fragment either opens the bonus dialog, if the game carries
 * bonuses, or reports onGameFinished; the bonus round reports the same way once it ends. The
 * presenter is built from a Dagger-injected factory through Moxy's @ProvidePresenter, so
 * injectDependencies must run before Moxy asks for it, or the lateinit factory throws.
 */
package com.melvorix.onexgames.features.wildfruits

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.melvorix.onexcore.utils.AmountConverter
import com.melvorix.onexcore.utils.MoneyFormatter
import com.melvorix.onexgames.R
import com.melvorix.onexgames.databinding.ActivityWildFruitsBinding
import com.melvorix.onexgames.features.common.activities.base.BaseOldGameWithBonusFragment
import com.melvorix.onexgames.features.common.presenters.NewLuckyWheelBonusPresenter
import com.melvorix.onexgames.features.wildfruits.presenters.WildFruitsPresenter
import navigation.FragmentHelper
import org.melvorix.ui_common.viewbinding.viewBinding
import fruits.WildFruitsGame
import di.GamesComponent
import javax.inject.Inject
import modules.WildFruitsModule
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import io.reactivex.Completable
import org.melvorix.core.data.LuckyWheelBonus
import org.melvorix.ui_common.utils.AndroidUtilities
import org.melvorix.ui_common.utils.setDebouncedClickListener

class WildFruitsFragment : BaseOldGameWithBonusFragment(), WildFruitsView {

    @Inject
    lateinit var wildFruitsPresenterFactory: GamesComponent.WildFruitsPresenterFactory

    @InjectPresenter
    lateinit var wildFruitsPresenter: WildFruitsPresenter

    private val binding: ActivityWildFruitsBinding by viewBinding(ActivityWildFruitsBinding::bind)

    // Replaced once a bonus round is offered
    private var onBonusGameStartClick: () -> Unit = {}

    override fun injectDependencies(gamesComponent: GamesComponent) {
        gamesComponent.wildFruitsComponent(WildFruitsModule()).inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.activity_wild_fruits, container, false)
    }

    override fun initViews() {
        super.initViews()
        binding.startScreen.casinoBetView.setOnButtonClick(::onStartClick)
        // The click handler reads onBonusGameStartClick at click time instead of capturing it, so
        // each replacement takes effect without rewiring the button.
        binding.bonusDialog.startBonusGameBtn.setDebouncedClickListener {
            onBonusGameStartClick()
        }
        binding.finishDialog.playMoreBtn.setDebouncedClickListener {
            wildFruitsPresenter.playMore()
            // Unlike newBet below, play-more leaves the start screen hidden.
            binding.finishDialog.root.visibility = View.GONE
        }
        binding.finishDialog.newBetBtn.setDebouncedClickListener {
            wildFruitsPresenter.newBet()
            // The order here is reset() first, then the start screen is shown again, then the
            // finish dialog is hidden.
            reset()
            binding.startScreen.root.visibility = View.VISIBLE
            binding.finishDialog.root.visibility = View.GONE
        }
    }

    override fun getBonusPresenter(): NewLuckyWheelBonusPresenter<*> = wildFruitsPresenter

    /**
     * onErrorComplete turns a failed image load into normal completion, so the error never reaches
     * the subscriber.
     */
    override fun loadBackground(): Completable = imageLoader.loadImage(
        "/static/img/android/games/background/wildfruits/background.webp",
        binding.backgroundIv
    ).onErrorComplete()

    override fun showFinishDialog(totalScore: Float, playMore: Float, currencySymbol: String) {
        // Only a positive score counts as a win; zero or a negative score shows the bad-luck
        // texts.
        if (totalScore > 0) {
            // Clears any try-again text left on screen by an earlier loss.
            binding.finishDialog.tryAgainTv.setText("")
            binding.finishDialog.resultTv.text = getString(
                R.string.fruit_blast_win_desc,
                MoneyFormatter.format(AmountConverter.convert(totalScore)),
                currencySymbol
            )
        } else {
            binding.finishDialog.resultTv.text = getString(R.string.game_bad_luck)
            binding.finishDialog.tryAgainTv.setText(getString(R.string.game_try_again))
        }

        // Without a play-more sum the current bet is offered again
        val playMoreScore = if (playMore > 0) playMore else binding.startScreen.casinoBetView.value
        // For example, playMore 0 with a bet of 10 offers 10 again, while playMore 0 with a bet of
        // 0 hides the button.
        binding.finishDialog.playMoreBtn.visibility = if (playMoreScore > 0) View.VISIBLE else View.GONE
        setPlayMoreText(playMoreScore, currencySymbol)
        binding.finishDialog.root.visibility = View.VISIBLE
    }

    override fun showProgress(show: Boolean) {
        binding.progress.isVisible = show
    }


    @ProvidePresenter
    fun provideWildFruitsPresenter(): WildFruitsPresenter =
        wildFruitsPresenterFactory.create(FragmentHelper.router(this))

    override fun updatePlayAgainButton(playMore: Float, currency: String) {
        // Updates are ignored while the button is hidden, so the presenter's play-more sum only
        // changes when that option is on screen.
        if (binding.finishDialog.playMoreBtn.isVisible) {
            setPlayMoreText(playMore, currency)
            wildFruitsPresenter.setPlayMoreSum(playMore)
        }
    }

    override fun showStartScreen(show: Boolean) {
        binding.startScreen.root.isVisible = show
    }

    override fun setGame(data: WildFruitsGame) {
        // This callback runs once the board is done; whether the game has bonuses decides if the
        // round ends now or after the bonus game.
        binding.gameView.setGame(data) {
            if (data.getBonuses().isNotEmpty()) {
                showBonusDialog(data)
            } else {
                wildFruitsPresenter.onGameFinished()
            }
        }
    }

    private fun showBonusDialog(data: WildFruitsGame) {
        // Shows how many bonuses there are, for example "3" for three entries.
        binding.bonusDialog.bonusCountTv.text = data.getBonuses().size.toString()
        // The closure captures this game's data, so the click starts the bonus game with exactly
        // these bonuses.
        onBonusGameStartClick = {
            binding.bonusDialog.root.visibility = View.GONE
            binding.gameView.startBonusGame(data.getBonuses()) {
                wildFruitsPresenter.onGameFinished()
            }
        }

        binding.bonusDialog.root.visibility = View.VISIBLE
    }

    private fun setPlayMoreText(value: Float, currencySymbol: String) {
        val formattedValue = MoneyFormatter.format(AmountConverter.convert(value))
        val text = getString(R.string.play_more, formattedValue, currencySymbol)
        binding.finishDialog.playMoreBtn.text = text
    }

    private fun onStartClick(view: View) {
        // Hides the soft keyboard first, then starts a round with the bet value as it stands at
        // click time.
        AndroidUtilities.hideKeyboard(requireContext(), binding.mainContainer, 0)
        wildFruitsPresenter.startGame(binding.startScreen.casinoBetView.value)
    }

    companion object {
        /**
         * The bonus and the name are set on the new instance before it is returned.
         */
        fun newInstance(name: String, gameBonus: LuckyWheelBonus): Fragment = WildFruitsFragment().apply {
            setLuckyWheelBonus(gameBonus)
            setGameName(name)
        }
    }
}
