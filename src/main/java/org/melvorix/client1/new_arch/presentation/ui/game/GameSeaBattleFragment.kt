/*
 * Shows a sea battle match: two scores and two fields with ships and crosses, or an error text in
 * place of the content. The fragment is built by newInstance with a game container. inject then
 * builds a Dagger component from that container and the application dependencies, and the injected
 * factory creates the presenter with this fragment's router. The presenter drives the view through
 * showSeaBattleInfo and onError.
 */
package org.melvorix.client1.new_arch.presentation.ui.game

import android.view.View
import di.DaggerSportGameComponent
import di.SportGameComponent
import di.SportGameModule
import navigation.FragmentHelper
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_sea_battle_info.*
import models.SeaBattleInfo
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.melvorix.client.ir.R
import org.melvorix.client1.common.ApplicationLoader
import org.melvorix.client1.new_arch.presentation.ui.game.entity.SportGameContainer
import org.melvorix.client1.new_arch.presentation.ui.game.presenters.SportSeaBattlePresenter
import org.melvorix.client1.new_arch.presentation.ui.game.view.GameSeaBattleView
import org.melvorix.ui_common.utils.visible

class GameSeaBattleFragment : SportGameBaseFragment(),
    GameSeaBattleView {

    @InjectPresenter
    lateinit var presenter: SportSeaBattlePresenter

    @Inject
    lateinit var sportSeaBattlePresenterFactory: SportGameComponent.SportSeaBattlePresenterFactory

    override fun initViews() {
        super.initViews()
        setHasOptionsMenu(false)
    }

    /**
     * Needs the container set by newInstance, and must run before createPresenter, which reads the
     * factory field that this call fills.
     */
    override fun inject() {
        DaggerSportGameComponent.builder()
            .appDependencies(ApplicationLoader.instance().dependencies)
            .sportGameModule(SportGameModule(gameContainer()))
            .build()
            .inject(this)
    }

    override fun layoutResId(): Int = R.layout.fragment_sea_battle_info

    override fun contentView(): View? = content_layout

    @ProvidePresenter
    fun createPresenter(): SportSeaBattlePresenter = sportSeaBattlePresenterFactory.create(FragmentHelper.router(this))

    /**
     * The throwable itself is not shown; any error only swaps the content for the error text.
     */
    override fun onError(throwable: Throwable) {
        tv_error.visible(true)
        content_layout.visible(false)
    }

    override fun showSeaBattleInfo(info: SeaBattleInfo) {
        showContent(300)
        // An empty score string shows as 0, so a score of "" displays "0" while "3" stays "3".
        tv_score_one.text = if (info.firstScore().isEmpty()) "0" else info.firstScore()
        tv_score_two.text = if (info.secondScore().isEmpty()) "0" else info.secondScore()

        field_one.setBattleSips(info.firstShips())
        field_two.setBattleSips(info.secondShips())

        field_one.setCross(info.firstCross())
        field_two.setCross(info.secondCross())
        // The stroke background is applied again on each update, after the fields are filled.
        tv_score_one.setBackgroundResource(R.drawable.sea_battle_score_stroke_bg)
        tv_score_two.setBackgroundResource(R.drawable.sea_battle_score_stroke_bg)
    }

    companion object {
        fun newInstance(gameContainer: SportGameContainer): GameSeaBattleFragment {
            val fragment = GameSeaBattleFragment()
            fragment.setGameContainer(gameContainer)
            return fragment
        }
    }
}
