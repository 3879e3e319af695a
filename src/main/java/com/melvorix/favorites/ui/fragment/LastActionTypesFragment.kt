/*
 * Shows a row of recent-action chips and puts the matching child fragment into R.id.container.
 * This follows the same presenter round trip as FavoriteTypesFragment: clicks go through the
 * adapter to presenter.onTypeChanged, and the presenter calls setChips, selectChip, the show
 * methods and the refresh methods back. Each refresh method reloads the child only when its class
 * matches. The parent HasMenuView is notified with FavoriteMainType.LAST_ACTIONS. Injection must
 * come before presenter creation, because createPresenter reads presenterLazy.
 */
package com.melvorix.favorites.ui.fragment

import android.view.Menu
import android.view.MenuInflater
import androidx.fragment.app.Fragment
import com.melvorix.favorites.di.LastActionTypesComponentProvider
import injection.PresenterLazy
import com.melvorix.favorites.databinding.FragmentFavoriteChipsBinding
import com.melvorix.favorites.R
import com.melvorix.favorites.presenters.LastActionsPresenter
import com.melvorix.favorites.ui.adapters.FavoriteChipsAdapter
import com.melvorix.favorites.ui.fragment.views.LastActionsMainView
import org.melvorix.ui_common.viewbinding.viewBinding
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.melvorix.ui_common.moxy.fragments.IntellijFragment

class LastActionTypesFragment : IntellijFragment(), LastActionsMainView {

    private val viewBinding by viewBinding(FragmentFavoriteChipsBinding::bind)

    @InjectPresenter
    lateinit var presenter: LastActionsPresenter

    @Inject
    lateinit var presenterLazy: PresenterLazy<LastActionsPresenter>

    @ProvidePresenter
    fun createPresenter(): LastActionsPresenter = presenterLazy.get()

    private var expanded = false

    override fun isExpanded(): Boolean = expanded

    /**
     * The application must implement LastActionTypesComponentProvider, or this cast throws
     * ClassCastException.
     */
    override fun injectDependencies() {
        (requireActivity().application as LastActionTypesComponentProvider)
            .lastActionTypesComponent()
            .inject(this)
    }

    override fun initViews() {
        setHasOptionsMenu(true)
        // First access builds the lazy adapter, which captures presenter::onTypeChanged, so the
        // presenter must be set by now.
        viewBinding.chipsRv.adapter = chipsAdapter
    }

    override val statusBarColor = R.attr.statusBarColor

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        //empty
    }

    override fun onTypeSelected(type: LastActionChipType) {
        presenter.onTypeSelected(type)
    }

    override fun onTypeDeselected(type: LastActionChipType) {
        presenter.onTypeDeselected(type)
    }

    override fun setChips(chipList: List<LastActionChipType>) {
        chipsAdapter.setData(chipList)
    }

    override fun selectChip(type: LastActionChipType) {
        chipsAdapter.select(type)
    }

    fun reloadChips() {
        // Asks the presenter to send the chip list again, which comes back through setChips.
        presenter.showChips()
    }

    /**
     * Created lazily so that the reference to the lateinit presenter is taken only after Moxy has
     * assigned it.
     */
    private val chipsAdapter: FavoriteChipsAdapter<LastActionChipType> by lazy {
        FavoriteChipsAdapter(presenter::onTypeChanged)
    }

    override fun getLayoutId(): Int = R.layout.fragment_favorite_chips

    /**
     * A parent that is absent or not a HasMenuView makes this a no-op.
     */
    override fun notifyParentMenu(needToShow: Boolean) {
        (parentFragment as? HasMenuView)?.also {
            if (needToShow) it.notifyParentMenuShow(FavoriteMainType.LAST_ACTIONS)
            else it.notifyParentMenuHide(FavoriteMainType.LAST_ACTIONS)
        }
    }

    override fun showSportTab() {
        replaceFragment(SportLastActionsFragment())
    }

    override fun showAllTab() {
        replaceFragment(AllLastActionsFragment())
    }

    override fun showCasinoTab() {
        replaceFragment(CasinoLastActionsFragment())
    }

    override fun showOneXGamesTab() {
        replaceFragment(OneXGameLastActionsFragment())
    }

    override fun refreshAllActions() {
        // Refreshes only a child of the matching class. For example, while the sport child is
        // shown, refreshAllActions does nothing.
        getCurrentFragment()?.let { if (it is AllLastActionsFragment) it.refreshActions() }
    }

    override fun refreshSport() {
        getCurrentFragment()?.let { if (it is SportLastActionsFragment) it.refreshActions() }
    }

    override fun refreshOneXGames() {
        getCurrentFragment()?.let { if (it is OneXGameLastActionsFragment) it.refreshActions() }
    }

    override fun refreshCasino() {
        getCurrentFragment()?.let { if (it is CasinoLastActionsFragment) it.refreshActions() }
    }

    fun getCurrentFragment(): Fragment? = childFragmentManager.findFragmentById(R.id.container)

    private fun replaceFragment(fragment: Fragment) {
        // Plain commit throws IllegalStateException if it is called after the host has saved its
        // state, unlike the commitAllowingStateLoss used in FavoriteTypesFragment.
        childFragmentManager.beginTransaction().replace(R.id.container, fragment, fragment::class.java.simpleName).commit()
    }
}
