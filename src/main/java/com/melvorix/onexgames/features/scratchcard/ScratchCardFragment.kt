/*
 * Hosts a scratch-card game screen, driven by an injected Moxy presenter that calls back through
 * the ScratchCardView methods. A click on the bet view's play button hides the keyboard and asks
 * the presenter to start a game with the entered bet. The presenter then answers with showGame,
 * which builds a fresh ScratchCardWidget whose callbacks go back to the presenter, or with
 * showPreview, which returns to the preview group. The current widget is kept in a nullable field,
 * so later calls such as setGameFinished and showPlayAgainButton reach only the most recent widget
 * and do nothing before the first game.
 */
package com.melvorix.onexgames.features.scratchcard

import android.view.View
import androidx.fragment.app.Fragment
import com.melvorix.onexgames.R
import com.melvorix.onexgames.databinding.ActivityScratchCardBinding
import com.melvorix.onexgames.features.common.activities.base.BaseOldGameWithBonusFragment
import com.melvorix.onexgames.features.common.presenters.NewLuckyWheelBonusPresenter
import com.melvorix.onexgames.features.scratchcard.models.results.ScratchCardResult
import com.melvorix.onexgames.features.scratchcard.presenters.ScratchCardPresenter
import com.melvorix.onexgames.features.scratchcard.views.ScratchCardWidget
import org.melvorix.ui_common.viewbinding.viewBinding
import di.GamesComponent
import io.reactivex.Completable
import javax.inject.Inject
import modules.ScratchCardModule
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import navigation.FragmentHelper
import org.melvorix.core.data.LuckyWheelBonus
import org.melvorix.core.domain.GameBonus
import org.melvorix.ui_common.utils.AndroidUtilities

class ScratchCardFragment : BaseOldGameWithBonusFragment(), ScratchCardView {

    @Inject
    lateinit var scratchCardPresenterFactory: GamesComponent.ScratchCardPresenterFactory

    @InjectPresenter
    lateinit var presenter: ScratchCardPresenter

    /**
     * Moxy calls this to build the presenter, so scratchCardPresenterFactory must already be
     * injected by injectDependencies. The router passed in comes from this fragment.
     */
    @ProvidePresenter
    fun providePresenter(): ScratchCardPresenter {
        return scratchCardPresenterFactory.create(FragmentHelper.router(this))
    }

    private val binding by viewBinding(ActivityScratchCardBinding::bind)

    /**
     * Holds the last widget added in showGame and is null until then, which the safe calls in the
     * view methods rely on.
     */
    private var scratchCardWidget: ScratchCardWidget? = null

    private val gameHeight: Float = 165f

    override fun getBonusPresenter(): NewLuckyWheelBonusPresenter<*> = presenter

    override fun getLayoutId(): Int = R.layout.activity_scratch_card

    /**
     * Completable.andThen subscribes to the second load only after the first completes, so the
     * coefficient background is loaded after the main background, and an error in the first skips
     * the second.
     */
    private fun applyBackground(imageLoad: String): Completable =
        imageLoader.loadImage(imageLoad, binding.backgroundImageView)
            .andThen(imageLoader.loadImage(imageLoad, binding.coeffsBackgroundImageView))

    override fun injectDependencies(gamesComponent: GamesComponent) {
        gamesComponent.scratchCardComponent(ScratchCardModule())
            .inject(this)
    }

    private fun onPlayButtonClick(view: View) {
        AndroidUtilities.hideKeyboard(
            requireContext(),
            binding.mainContainer,
            0
        )
        // Both the current bet and the bet view's minimum are passed, so the presenter can compare
        // them.
        presenter.startGame(binding.newCasinoBetView.value, binding.newCasinoBetView.minValue)
    }

    override fun loadBackground(): Completable {
        // The one image is applied to both background views.
        return applyBackground("/static/img/android/games/background/scratchcard/background.webp")
    }

    override fun showGame(
        result: ScratchCardResult,
        balanceValue: Float,
        currencySymbol: String,
        bonus: GameBonus
    ) {
        // Removing old views first keeps at most one widget in the container. The container stays
        // hidden until the new widget is built and the preview group is hidden.
        binding.gameContainer.removeAllViews()
        binding.gameContainer.visibility = View.GONE
        // The widget gets presenter method references as its end, restart and stop callbacks, so
        // its buttons report straight to the presenter.
        scratchCardWidget = ScratchCardWidget(
            requireContext(),
            null,
            0,
            presenter::endGame,
            presenter::restartGame,
            presenter::stopGame,
            result,
            balanceValue,
            currencySymbol,
            bonus
        )
        binding.scratchCardPreviewGroup.visibility = View.GONE
        binding.gameContainer.visibility = View.VISIBLE
        binding.gameContainer.addView(scratchCardWidget)
    }

    override fun showPreview() {
        binding.gameContainer.removeAllViews()
        binding.gameContainer.visibility = View.GONE
        binding.scratchCardPreviewGroup.visibility = View.VISIBLE
        // The widget was already removed from the container above, but the field still points to
        // it, so it is marked finished here.
        scratchCardWidget?.setFinished(true)
    }

    override fun makeBet(result: ScratchCardResult, balanceValue: Float, currencySymbol: String) {
        presenter.startGame(balanceValue, binding.newCasinoBetView.minValue)
    }

    override fun setGameFinished(status: Boolean) {
        scratchCardWidget?.setFinished(status)
        // Finishing a round also re-enables the bet button through unblockScreen.
        unblockScreen()
    }

    override fun unblockScreen() {
        binding.newCasinoBetView.setBetEnabled(true)
    }

    override fun showPlayAgainButton(newBalance: Float, currency: String) {
        scratchCardWidget?.setPlayAgainButton(newBalance, currency)
    }

    override fun showProgress(process: Boolean) {
        binding.progress.visibility = if (process) View.VISIBLE else View.GONE
    }

    override fun setCoeffs(coeffs: List<Int>) {
        binding.expandableCoeffs.setCoeffs(coeffs)
    }

    override fun initViews() {
        super.initViews()

        binding.newCasinoBetView.initView(appContext).setButtonClick { _, _ -> onPlayButtonClick(binding.newCasinoBetView) }

        // The views are read from the binding once here, so the expand and collapse lambdas below
        // capture these references directly.
        val expandableCoeffs = binding.expandableCoeffs
        val coeffsBackgroundImageView = binding.coeffsBackgroundImageView
        val overlapView = binding.overlapView
        val balanceView = binding.gameBalance

        // When the coefficient list expands, its background and overlap view are shown and the
        // balance is set to INVISIBLE rather than GONE, so the layout keeps its space. Collapsing
        // reverses these three changes.
        binding.expandableCoeffs.setOnExpand {
            expandableCoeffs.requestFocus()
            coeffsBackgroundImageView.visibility = View.VISIBLE
            overlapView.visibility = View.VISIBLE
            balanceView.visibility = View.INVISIBLE
        }

        binding.expandableCoeffs.setOnCollapse {
            coeffsBackgroundImageView.visibility = View.INVISIBLE
            overlapView.visibility = View.INVISIBLE
            balanceView.visibility = View.VISIBLE
        }
    }

    companion object {

        /**
         * Both the bonus and the game name are set on the new fragment inside apply, before it is
         * returned.
         */
        fun newInstance(name: String, gameBonus: LuckyWheelBonus): Fragment {
            return ScratchCardFragment().apply {
                setLuckyWheelBonus(gameBonus)
                setGameName(name)
            }
        }
    }
}
