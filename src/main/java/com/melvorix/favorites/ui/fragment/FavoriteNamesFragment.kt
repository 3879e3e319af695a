/*
 * Shows a list of names for one favourites or last actions chip. Each subclass only chooses which
 * list to load. The base builds a vertical column of text rows, loads when the view is created,
 * and reloads when asked. A newer load cancels an older one, and destroying the view cancels any
 * load still running.
 */
package com.melvorix.favorites.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.melvorix.favorites.R
import com.melvorix.favorites.data.FavoriteListsRepository
import com.melvorix.favorites.di.FavoritesDependencies
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import org.melvorix.ui_common.dependencies.getDependenciesProvider
import rx.applySchedulers

/**
 * A list under a favourites or last actions chip: the names of its items, one a row, loaded when
 * it shows and again when the host calls [refreshActions].
 */
abstract class FavoriteNamesFragment : Fragment() {

    private var loading: Disposable? = null

    /**
     * Returns the names to show; each name becomes one row.
     */
    protected abstract fun names(lists: FavoriteListsRepository): Single<List<String>>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        refreshActions()
    }

    fun refreshActions() {
        // The provider's dependencies must implement FavoritesDependencies, or this cast throws.
        val dependencies = getDependenciesProvider().dependencies() as FavoritesDependencies
        // A new repository is built on every refresh from four of the app's services.
        val lists = FavoriteListsRepository(
            dependencies.serviceGenerator(),
            dependencies.appSettingsManager(),
            dependencies.userManager(),
            dependencies.favoriteTeamsRepository(),
        )
        // Dropping the previous load keeps a slower, older result from replacing a newer one.
        loading?.dispose()
        loading = names(lists).applySchedulers().subscribe(::show) { dependencies.errorHandler().handleError(it) }
    }

    private fun show(names: List<String>) {
        // If the view is already gone, the names are dropped.
        val list = view as? LinearLayout ?: return
        list.removeAllViews()
        // For example, ["A", "B"] gives two rows, and an empty list gives one row with the nothing
        // found text.
        names.ifEmpty { listOf(getString(R.string.nothing_found)) }
            .forEach { list.addView(TextView(list.context).apply { text = it }) }
    }

    override fun onDestroyView() {
        // Stops a running load so that no result arrives after the view is torn down.
        loading?.dispose()
        super.onDestroyView()
    }
}

class FavoriteChampsFragment : FavoriteNamesFragment() {
    override fun names(lists: FavoriteListsRepository) = lists.champs()
}

class FavoriteTeamsFragment : FavoriteNamesFragment() {
    override fun names(lists: FavoriteListsRepository) = lists.teams()
}

class AllLastActionsFragment : FavoriteNamesFragment() {
    override fun names(lists: FavoriteListsRepository) = lists.lastActions(LastActionChipType.ALL)
}

class SportLastActionsFragment : FavoriteNamesFragment() {
    override fun names(lists: FavoriteListsRepository) = lists.lastActions(LastActionChipType.SPORT)
}

class OneXGameLastActionsFragment : FavoriteNamesFragment() {
    override fun names(lists: FavoriteListsRepository) = lists.lastActions(LastActionChipType.ONEXGAMES)
}

class CasinoLastActionsFragment : FavoriteNamesFragment() {
    override fun names(lists: FavoriteListsRepository) = lists.lastActions(LastActionChipType.CASINO)
}
