/*
 * Runs the Santa card game: the control view starts a round and shows the card field, and tapping
 * a card sends the choice to SantaPresenter. When the presenter calls showGame back, the info
 * view, points and finish hook are updated only after the card animations end. Moxy creates the
 * presenter through providePresenter, which depends on injectDependencies having set
 * santaPresenterFactory first.
 */
package com.melvorix.onexgames.features.santa

import androidx.fragment.app.Fragment
import com.melvorix.onexgames.R
import com.melvorix.onexgames.databinding.ActivitySantaBinding
import com.melvorix.onexgames.features.common.activities.base.BaseOldGameWithBonusFragment
import com.melvorix.onexgames.features.santa.models.SantaCardsType
import com.melvorix.onexgames.features.santa.presenters.SantaPresenter
import org.melvorix.ui_common.viewbinding.viewBinding
import di.GamesComponent
import javax.inject.Inject
import io.reactivex.Completable
import models.PlayResult
import modules.SantaModule
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.melvorix.core.data.LuckyWheelBonus
import org.melvorix.ui_common.utils.setVisible
import navigation.FragmentHelper

class SantaFragment : BaseOldGameWithBonusFragment(), SantaView {

    companion object {
        /**
         * Only the game name is set on the new fragment.
         */
        fun newInstance(name: String, gameBonus: LuckyWheelBonus): Fragment {
            return SantaFragment().apply {
                setGameName(name)
            }
        }
    }

    @Inject
    lateinit var santaPresenterFactory: GamesComponent.SantaPresenterFactory

    private val binding by viewBinding(ActivitySantaBinding::bind)

    @InjectPresenter
    lateinit var lateInitPresenter: SantaPresenter

    @ProvidePresenter
    fun providePresenter(): SantaPresenter = santaPresenterFactory.create(FragmentHelper.router(this))

    override fun reset() {
    }

    override fun initViews() {
        super.initViews()
        with(binding) {
            gameField.setImageManager(imageLoader)
            // The first action starts a round: it shows the card field and hides the controls and
            // the result info.
            controlView.setActionsFromClick({
                onGameStarted()
                enableGameField(true)
                setControlViewVisible(false)
                setInfoViewVisible(false)
            }, {
                // When no balance is selected, the lambda returns without calling the presenter.
                lateInitPresenter.loadAvailableGames(selectedBalance?.id ?: return@setActionsFromClick)
            })
        }
    }

    /**
     * Swaps the preview image for the card field, clears the field and sets its click listener
     * again, so every round begins from an empty field.
     */
    private fun enableGameField(toVisible: Boolean) {
        with(binding) {
            previewImage.setVisible(!toVisible)
            gameField.setVisible(toVisible)
            gameField.reset()
            gameField.setClickListener {
                // A tapped card's value goes to the presenter as a Long, and the controls stay
                // hidden while it plays.
                lateInitPresenter.playChoice(it.toLong())
                setControlViewVisible(false)
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_santa

    override fun injectDependencies(gamesComponent: GamesComponent) {
        gamesComponent.santaComponent(SantaModule()).inject(this)
    }

    /**
     * Called from showGame's end-of-animation callback with the bonus and the balance; the
     * multiplier is shown only when the bonus is positive.
     */
    override fun showPoints(bonus: Long, needShowMultiplier: Boolean, points: Long) {
        with(binding) {
            controlView.setBonus(bonus)
            controlView.setMultiplierVisible(needShowMultiplier)
            setControlViewVisible(true)
            pointsText.text = getString(R.string.santa_points, points.toString())
        }
    }

    private fun setControlViewVisible(visible: Boolean) = binding.controlView.setVisible(visible)

    /**
     * The info view and the ripple view are always shown or hidden together.
     */
    private fun setInfoViewVisible(visible: Boolean) {
        with(binding) {
            santaInfoView.setVisible(visible)
            rippleView.setVisible(visible)
        }
    }

    override fun showGame(state: PlayResult) {
        with(binding) {
            gameField.showGame(state.cards)
            // This runs only after every card has finished animating, so the result, points and
            // onGameFinished appear once the cards are revealed.
            gameField.animationAllCardsEnd = {
                binding.santaInfoView.setGameState(imageLoader, state)
                showPoints(state.bonus, state.bonus > 0, state.balance)
                setInfoViewVisible(true)
                onGameFinished()
            }
        }
    }

    override fun loadBackground(): Completable =
        imageLoader.loadImage("/static/img/android/games/background/1xgifts/background.webp", binding.imageBackground)
}
