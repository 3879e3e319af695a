/*
 * Runs the lucky card game screen as a Moxy view whose presenter is built from an injected
 * factory. injectDependencies must fill the factory before Moxy calls createPresenter. A bet from
 * the bet view goes to makeBet. Picking a card choice disables the choice view and passes the
 * choice to onChoiceClick. showCard flips the card and shows the win dialog, whose callback calls
 * finishGame. reset() puts both the presenter and the views back to the betting state.
 */
package com.melvorix.onexgames.features.luckycard

import android.view.View

import androidx.fragment.app.Fragment

import com.melvorix.onexgames.features.common.activities.base.BaseOldGameWithBonusFragment
import com.melvorix.onexgames.features.common.presenters.NewLuckyWheelBonusPresenter
import com.melvorix.onexgames.features.luckycard.models.LuckyCardChoice
import com.melvorix.onexgames.features.luckycard.models.LuckyCardResponse
import com.melvorix.onexgames.features.luckycard.presenters.LuckyCardPresenter
import com.melvorix.onexgames.features.luckycard.views.LuckyCardChoiceView
import com.melvorix.ui_core.utils.animation.AnimationUtils

import databinding.ActivityLuckyCardXBinding

import org.melvorix.ui_common.viewbinding.viewBinding

import di.GamesComponent

import io.reactivex.Completable

import javax.inject.Inject

import navigation.FragmentHelper

import modules.LuckyCardModule

import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import org.melvorix.core.data.LuckyWheelBonus

import resources.LayoutRes

class LuckyCardFragment : BaseOldGameWithBonusFragment(), LuckyCardView {

    /**
     * Bound to the fragment's inflated layout, so it is valid only while that view exists.
     */
    private val binding by viewBinding(ActivityLuckyCardXBinding::bind)

    /**
     * Set by injectDependencies(). It must be set before Moxy calls createPresenter().
     */
    @Inject
    lateinit var luckyCardPresenterFactory: GamesComponent.LuckyCardPresenterFactory

    @InjectPresenter
    lateinit var presenter: LuckyCardPresenter

    /**
     * Moxy calls this to build the presenter, passing in the router for this fragment.
     */
    @ProvidePresenter
    fun createPresenter(): LuckyCardPresenter {
        return luckyCardPresenterFactory.create(FragmentHelper.router(this))
    }

    /**
     * Builds the game's sub-component with a new module and injects its fields into this fragment.
     */
    override fun injectDependencies(gamesComponent: GamesComponent) {
        gamesComponent.luckyCardComponent(LuckyCardModule())
            .inject(this)
    }

    private fun gamePresenter(): LuckyCardPresenter = presenter

    /**
     * The game presenter also serves as the base class's bonus presenter.
     */
    override fun getBonusPresenter(): NewLuckyWheelBonusPresenter<*> = gamePresenter()

    override fun getLayoutId(): Int {
        return LayoutRes.activity_lucky_card_x
    }

    override fun initViews() {
        super.initViews()

        // Only the bet sum is sent to the presenter, and the second callback argument is ignored.
        binding.newCasinoBetView.initView(appContext).setButtonClick { sum, _ ->
            gamePresenter().makeBet(sum)
        }

        binding.contentLuckyCardX.choiceView.setListener(object : LuckyCardChoiceView.ChoiceListener {
            override fun onChoice(view: View, choice: LuckyCardChoice) {
                // The choice view is disabled as soon as a choice is tapped, so only one choice
                // goes out until enableChoice or reset turns it back on.
                binding.contentLuckyCardX.choiceView.isEnabled = false
                gamePresenter().onChoiceClick(choice)
            }
        })
    }

    override fun loadBackground(): Completable {
        // The loading runs through the returned Completable, which the caller handles.
        return imageLoader.loadImage("/static/img/android/games/background/luckycard/background.webp", binding.backgroundImage)
    }

    override fun enableChoice(enable: Boolean) {
        binding.contentLuckyCardX.choiceView.isEnabled = enable
    }

    /**
     * A null choice clears the highlight, and any other value marks that choice as selected.
     */
    override fun showSelectedChoice(choice: LuckyCardChoice?) {
        choice.apply {
            if (this == null) {
                binding.contentLuckyCardX.choiceView.clearChoice()
            } else {
                binding.contentLuckyCardX.choiceView.setSelectedType(this)
            }
        }
    }

    override fun showCard(luckyCardResponse: LuckyCardResponse) {
        // The end callback is set before the flip starts, so it is in place when the flip ends.
        // The callback passes the response's winSum to the dialog.
        binding.contentLuckyCardX.cardView.setAnimationEnd {
            showWinDialog(luckyCardResponse.winSum, null) {
                gamePresenter().finishGame()
            }
        }
        binding.contentLuckyCardX.cardView.flipCard(luckyCardResponse.card())
    }

    /**
     * The presenter is reset first, then the choice view is enabled and cleared, the card is
     * removed, and the bet view is shown again.
     */
    override fun reset() {
        super.reset()

        gamePresenter().resetGame()

        binding.contentLuckyCardX.choiceView.isEnabled = true
        binding.contentLuckyCardX.choiceView.clearChoice()
        binding.contentLuckyCardX.cardView.clear()
        showChoiceView(false)
    }

    /**
     * The two branches pass the same views in opposite order. True goes from the bet view to the
     * choice view, and false goes back.
     */
    override fun showChoiceView(visible: Boolean) {
        if (visible) {
            AnimationUtils.switchViews(binding.newCasinoBetView, binding.contentLuckyCardX.choiceView)
        } else {
            AnimationUtils.switchViews(binding.contentLuckyCardX.choiceView, binding.newCasinoBetView)
        }
    }

    companion object {

        /**
         * The bonus and the name are set on the new fragment before it is returned.
         */
        fun newInstance(name: String, gameBonus: LuckyWheelBonus): Fragment {
            val fragment = LuckyCardFragment()
            fragment.setLuckyWheelBonus(gameBonus)
            fragment.setGameName(name)

            return fragment
        }
    }
}
