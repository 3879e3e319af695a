/*
 * Shows a row of favorite-category chips and swaps the child fragment in R.id.container to match
 * the chosen category. A Moxy presenter drives it: chip clicks go from the adapter to
 * presenter.onTypeChanged, and the presenter calls back setChips, selectChip, the show methods
 * that replace the child, and the refresh methods that reload the child only when it has the
 * matching class. The fragment also switches app bar dragging on or off. It tells a parent that
 * implements HasMenuView to show or hide its menu for FavoriteMainType.FAVORITE. createPresenter
 * reads the injected presenterLazy, so injectDependencies has to run before Moxy creates the
 * presenter.
 */
package com.melvorix.favorites.ui.fragment

import android.view.Menu
import android.view.MenuInflater
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.melvorix.favorites.di.FavoriteTypesComponentProvider
import injection.PresenterLazy
import com.melvorix.favorites.databinding.FragmentFavoriteChipsBinding
import com.drarorix.gamesui.features.favorites.fragments.OneXGamesFavoritesFragment
import com.google.android.material.appbar.AppBarLayout
import com.melvorix.favorites.R
import com.melvorix.favorites.presenters.FavoriteTypesPresenter
import com.melvorix.favorites.ui.adapters.FavoriteChipsAdapter
import com.melvorix.favorites.ui.fragment.views.FavoriteTypesView
import com.melvorix.favorites.ui.item.FavoriteCasinoGamesFragment
import org.melvorix.ui_common.viewbinding.viewBinding
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.melvorix.ui_common.moxy.fragments.IntellijFragment

class FavoriteTypesFragment : IntellijFragment(), FavoriteTypesView {

    private val viewBinding by viewBinding(FragmentFavoriteChipsBinding::bind)

    @InjectPresenter
    lateinit var presenter: FavoriteTypesPresenter

    @Inject
    lateinit var presenterLazy: PresenterLazy<FavoriteTypesPresenter>

    @ProvidePresenter
    fun createPresenter(): FavoriteTypesPresenter = presenterLazy.get()

    private var expanded = false

    override fun isExpanded(): Boolean = expanded

    override fun enableAppBarDrag() {
        enableAppBarDragCallback()
    }

    /**
     * The application object must implement FavoriteTypesComponentProvider, or the cast throws
     * ClassCastException; inject fills presenterLazy.
     */
    override fun injectDependencies() {
        (requireActivity().application as FavoriteTypesComponentProvider)
            .favoriteTypesComponent()
            .inject(this)
    }

    override fun initViews() {
        // The options menu is enabled, but onCreateOptionsMenu below is empty, so this fragment
        // adds no menu items.
        setHasOptionsMenu(true)
        // This is the first read of the lazy chipsAdapter, which binds clicks to presenter, so the
        // presenter must already be attached here.
        viewBinding.chipsRv.adapter = chipsAdapter
    }

    override val statusBarColor = R.attr.statusBarColor

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        //empty
    }

    override fun onTypeSelected(type: FavoriteType) {
        presenter.onTypeSelected(type)
    }

    override fun onTypeRemoved(type: FavoriteType) {
        presenter.onTypeRemoved(type)
    }

    override fun setChips(typeList: List<FavoriteType>) {
        chipsAdapter.setData(typeList)
    }

    fun reloadTypes() {
        presenter.reloadTypes()
    }

    override fun onDragDisabled() {
        disableAppBarDrag()
    }

    /**
     * Installs a callback whose canDrag is false. If the layout params have no behavior yet,
     * nothing changes. The cast assumes any existing behavior is an AppBarLayout.Behavior.
     */
    private fun disableAppBarDrag() {
        (viewBinding.fixAppBarLayout.layoutParams as CoordinatorLayout.LayoutParams)
            .apply { if (behavior != null) (behavior as AppBarLayout.Behavior).setDragCallback(
                object :  AppBarLayout.Behavior.DragCallback() {
                    override fun canDrag(appBarLayout: AppBarLayout): Boolean = false
                }) }
    }

    private fun enableAppBarDragCallback() {
        (viewBinding.fixAppBarLayout.layoutParams as CoordinatorLayout.LayoutParams)
            .apply {
                // Unlike disableAppBarDrag, a missing behavior is created here, so the allowing
                // callback is always installed.
                if (behavior == null) behavior = AppBarLayout.Behavior()
                (behavior as AppBarLayout.Behavior).setDragCallback(
                    object : AppBarLayout.Behavior.DragCallback() {
                        override fun canDrag(appBarLayout: AppBarLayout): Boolean = true
                    })
            }
    }

    override fun selectChip(favoriteType: FavoriteType) {
        chipsAdapter.select(favoriteType)
    }

    override fun expandAppBar() {
        viewBinding.fixAppBarLayout.setExpanded(true)
    }

    /**
     * Built on first use because a constructor-time build would read the lateinit presenter before
     * Moxy sets it and throw.
     */
    private val chipsAdapter: FavoriteChipsAdapter<FavoriteType> by lazy {
        FavoriteChipsAdapter(presenter::onTypeChanged)
    }

    override fun getLayoutId(): Int = R.layout.fragment_favorite_chips

    /**
     * If there is no parent, or the parent is not a HasMenuView, the safe cast gives null and
     * nothing is notified.
     */
    override fun notifyParentMenu(needToShow: Boolean) {
        (parentFragment as? HasMenuView)?.also {
            if (needToShow) it.notifyParentMenuShow(FavoriteMainType.FAVORITE)
            else it.notifyParentMenuHide(FavoriteMainType.FAVORITE)
        }
    }

    override fun showTeamsTab() {
        replaceFragment(FavoriteTeamsFragment())
    }

    override fun showCasinoGames() {
        replaceFragment(FavoriteCasinoGamesFragment.newInstance(true))
    }

    override fun showOneXGamesTab() {
        replaceFragment(OneXGamesFavoritesFragment(true))
    }

    override fun refreshTeams() {
        // Each refresh acts only on a child of its own class. For example, while the casino child
        // is shown, refreshTeams does nothing.
        getCurrentFragment()?.let { if (it is FavoriteTeamsFragment) it.refreshActions() }
    }

    override fun refreshCasinoGames() {
        getCurrentFragment()?.let { if (it is FavoriteCasinoGamesFragment) it.refreshActions() }
    }

    override fun refreshOneXGames() {
        // For this child and the games child, a presenter method is called directly rather than
        // refreshActions.
        getCurrentFragment()?.let { if (it is OneXGamesFavoritesFragment) it.presenter.getFavoriteGames() }
    }

    /**
     * Returns null until a show method has put a fragment into the container.
     */
    fun getCurrentFragment(): Fragment? = childFragmentManager.findFragmentById(R.id.container)

    private fun replaceFragment(fragment: Fragment) {
        // The child is tagged with its simple class name. commitAllowingStateLoss lets the swap
        // run even after the host saved its state, but that swap may be missing when the state is
        // restored.
        childFragmentManager.beginTransaction().replace(R.id.container, fragment, fragment::class.java.simpleName).commitAllowingStateLoss()
    }

    override fun showGames() {
        replaceFragment(FavoriteGamesFragment())
    }

    override fun showChamps() {
        replaceFragment(FavoriteChampsFragment())
    }

    override fun refreshGames() {
        getCurrentFragment()?.let { if (it is FavoriteGamesFragment) it.presenter.startUpdates() }
    }

    override fun refreshChamps() {
        getCurrentFragment()?.let { if (it is FavoriteChampsFragment) it.refreshActions() }
    }
}
