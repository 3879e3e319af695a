/*
 * Shows the user's favourite games in a grid and acts as the Moxy view that the injected presenter
 * drives. Dagger injection must run before the lazy adapter or the presenter is first used,
 * because both read injected fields. The presenter pushes state through the view methods: balance,
 * empty or content states, game items and favourites. User actions go back to the presenter
 * through adapter callbacks and fragment-result listeners. Home-screen shortcuts are built by
 * loading a game image with Glide and falling back to a bundled placeholder when the load fails.
 */
package com.drarorix.gamesui.features.favorites.fragments

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.graphics.drawable.IconCompat
import androidx.core.view.isGone
import androidx.recyclerview.widget.GridLayoutManager
import arguments.BooleanArgDelegate
import casino.CasinoUrlDataSource
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.drarorix.gamesui.R
import com.drarorix.gamesui.databinding.FragmentCasinoGamesFgBinding
import com.drarorix.gamesui.di.DaggerOneXGamesComponent
import com.drarorix.gamesui.di.GamesImageLoader
import com.drarorix.gamesui.di.OneXGamesComponent
import com.drarorix.gamesui.di.OneXGamesDependencies
import com.drarorix.gamesui.features.adapters.games.OneXGamesAdapter
import com.drarorix.gamesui.features.favorites.presenters.OneXGamesFavoriteGamesPresenter
import com.drarorix.gamesui.features.favorites.views.OneXGamesFavoritesView
import com.drarorix.gamesui.features.games.dialogs.OneXGameActionSelectorDialog
import com.melvorix.balance.change_balance.dialog.ChangeBalanceDialog
import com.melvorix.onexuser.domain.balance.model.Balance
import com.melvorix.onexuser.domain.balance.model.BalanceType
import com.melvorix.onexuser.domain.entity.onexgame.GpResult
import org.melvorix.ui_common.dependencies.DependenciesProvider
import favorites.FavoriteGame
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.melvorix.analytics.domain.scope.games.OneXGamePrecedingScreenType
import org.melvorix.ui_common.moxy.fragments.IntellijFragment
import org.melvorix.ui_common.snackbar.showSnackbar
import org.melvorix.ui_common.utils.AndroidUtilities
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel
import settings.AppSettingsManager
import shortcuts.ShortcutsNavigationProvider
import org.melvorix.ui_common.viewbinding.viewBinding
import navigation.FragmentHelper

class OneXGamesFavoritesFragment() : IntellijFragment(),
    OneXGamesFavoritesView {

    /**
     * Factory that providePresenter uses to build the presenter with this fragment's router.
     */
    @Inject lateinit var oneXGamesFavoriteGamesPresenterFactory: OneXGamesComponent.OneXGamesFavoriteGamesPresenterFactory
    @Inject lateinit var appSettingsManager: AppSettingsManager
    @Inject lateinit var gamesManager: GamesImageLoader
    @Inject lateinit var casinoUrlDataSource: CasinoUrlDataSource

    private val binding: FragmentCasinoGamesFgBinding by viewBinding(FragmentCasinoGamesFgBinding::bind)

    /**
     * Built on first access, which must come after injectDependencies because it reads
     * appSettingsManager and casinoUrlDataSource. The image base URL is the service URL followed
     * by the games image path. The last argument tells the adapter whether home-screen pinning is
     * available; it is false when the fragment has no activity.
     */
    private val adapter by lazy {
        OneXGamesAdapter(
            appSettingsManager.serviceUrl() + casinoUrlDataSource.gamesImagePath(),
            { type, gameName ->
                presenter.onGameClicked(type, gameName, OneXGamePrecedingScreenType.OneXFavourite)
            },
            presenter::savePendingGame,
            presenter::toggleFavorite,
            activity?.applicationContext?.let { ShortcutManagerCompat.isRequestPinShortcutSupported(it) }
                ?: false
        )
    }

    /**
     * Backed by a delegate under the "isAuthorized" key, so the value is held by the delegate
     * rather than in a plain field.
     */
    private var bundleAuthorized: Boolean by BooleanArgDelegate("isAuthorized")

    @InjectPresenter
    lateinit var presenter: OneXGamesFavoriteGamesPresenter

    /**
     * The empty primary constructor stays available for the framework; this one also sets the
     * authorized flag.
     */
    constructor(isAuthorized: Boolean) : this() {
        bundleAuthorized = isAuthorized
    }

    /**
     * Requires the Application to implement DependenciesProvider and to expose
     * OneXGamesDependencies; any other setup throws instead of leaving the lateinit fields unset.
     */
    override fun injectDependencies() {
        val application = requireActivity().application
        if (application is DependenciesProvider && application.dependencies() is OneXGamesDependencies) {
            DaggerOneXGamesComponent.factory()
                .create(application.dependencies() as OneXGamesDependencies)
                .inject(this)
        } else {
            throw IllegalStateException("Can not find dependencies provider for $this")
        }
    }

    /**
     * Listeners are registered first so dialog results are caught once the view exists. The grid
     * uses 3 columns on tablets and 2 otherwise.
     */
    override fun initViews() {
        setupResultListeners()
        binding.recyclerView.apply {
            layoutManager = GridLayoutManager(
                context,
                if (AndroidUtilities.isTablet(context)) 3 else 2
            )
            val padding = AndroidUtilities.dp(binding.recyclerView.context, 8F)
            setPadding(padding, padding, padding, padding)
            // Lets items scroll through the 8dp padding instead of being clipped at it.
            clipToPadding = false
            this@OneXGamesFavoritesFragment.binding.toolbar.setNavigationOnClickListener {
                presenter.onBackClicked()
            }
        }
    }

    /**
     * Registered on parentFragmentManager because showActionSelectorDialog shows the dialog there
     * with the same request key. Passing this as lifecycle owner ties the listener to this
     * fragment's lifecycle. If a bundle holds both keys, only retryPendingGame runs, because the
     * favourite key is checked first.
     */
    private fun setupResultListeners() {
        parentFragmentManager.setFragmentResultListener(REQUEST_ACTION_SELECTOR_DIALOG_KEY, this) { requestKey, bundle ->
            if (requestKey != REQUEST_ACTION_SELECTOR_DIALOG_KEY) return@setFragmentResultListener
            if (bundle.containsKey(CHANGE_FAVORITE_STATUS_KEY)) {
                presenter.retryPendingGame()
            } else if (bundle.containsKey(ADD_TO_HOME_SCREEN_KEY)) {
                presenter.showPendingShortcut()
            }
        }
    }

    /**
     * Moxy calls this to create the presenter, which is why the factory must already be injected.
     */
    @ProvidePresenter
    fun providePresenter(): OneXGamesFavoriteGamesPresenter =
        oneXGamesFavoriteGamesPresenterFactory.create(FragmentHelper.router(this))

    override fun getLayoutId() = R.layout.fragment_casino_games_fg

    override fun getTitleRes() = R.string.favorites_name

    override val statusBarColor = R.attr.statusBarColor

    /**
     * Passing false only hides the view. Each call with true registers the listener again;
     * FragmentManager keeps one listener per request key, so the newer one replaces the older.
     */
    override fun showBalanceView(show: Boolean) = with(binding) {
        balanceView.isGone = !show
        if (show) {
            // Registered on childFragmentManager because showChangeBalanceDialog shows the dialog
            // on that manager with this key.
            childFragmentManager.setFragmentResultListener(SELECT_BALANCE_REQUEST_KEY, this@OneXGamesFavoritesFragment) { key, bundle ->
                if (key != SELECT_BALANCE_REQUEST_KEY) return@setFragmentResultListener
                if (bundle.containsKey(RESULT_ON_ITEM_SELECTED_LISTENER_KEY)) {
                    (bundle.getSerializable(RESULT_ON_ITEM_SELECTED_LISTENER_KEY) as Balance).let { item ->
                        presenter.updateBalance(item)
                    }
                }
            }

            // Refresh re-subscribes to the balance, change opens the balance picker, and pay asks
            // the presenter to open its balance dialog.
            binding.balanceView.apply {
                setOnUpdatePressed { presenter.subscribeBalance() }
                setOnChangeBalancePressed { showChangeBalanceDialog() }
                setOnPayPressed { presenter.openBalanceDialog() }
            }
        }
    }

    override fun setBalance(balance: String) {
        binding.balanceView.setBalance(balance)
    }

    override fun showChangeBalanceDialog() {
        ChangeBalanceDialog.show(
            type = BalanceType.GAMES,
            childFragmentManager = childFragmentManager,
            requestKey = SELECT_BALANCE_REQUEST_KEY
        )
    }

    override fun showProgress(show: Boolean) {
        binding.progressBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * The three empty-state methods below behave the same way: they hide the list and show the
     * Lottie empty view with the given config.
     */
    override fun showEmptyView(lottieConfig: EmptyViewModel) {
        binding.recyclerView.visibility = View.GONE
        binding.emptyView.setLottieConfig(lottieConfig)
        binding.emptyView.visibility = View.VISIBLE
    }

    override fun showEmptyLottie(lottieConfig: EmptyViewModel) {
        binding.recyclerView.visibility = View.GONE
        binding.emptyView.setLottieConfig(lottieConfig)
        binding.emptyView.visibility = View.VISIBLE
    }

    override fun showEmptyPlaceholder(lottieConfig: EmptyViewModel) {
        binding.recyclerView.visibility = View.GONE
        binding.emptyView.setLottieConfig(lottieConfig)
        binding.emptyView.visibility = View.VISIBLE
    }

    /**
     * Reverses the empty state; the progress bar is managed separately by showProgress.
     */
    override fun showContent() {
        binding.emptyView.visibility = View.GONE
        binding.recyclerView.visibility = View.VISIBLE
    }

    /**
     * Reading adapter here can create it before showGames attaches it to the RecyclerView.
     */
    override fun setAdapterAuthorized(isAuthorized: Boolean) {
        adapter.setAuthorized(isAuthorized)
    }

    /**
     * The adapter is attached only on the first call; later calls just replace its items.
     */
    override fun showGames(oneXGamesTypes: List<GpResult>) {
        if (binding.recyclerView.adapter == null) {
            binding.recyclerView.adapter = adapter
        }

        adapter.setItems(oneXGamesTypes)
    }

    override fun showFavorites(favorites: List<FavoriteGame>) {
        adapter.setFavorites(favorites)
    }

    /**
     * The image URL is the service URL, then the shortcut image path, then gameUrl. submit()
     * starts the load without a view target, and the listener hands the result on. Nothing happens
     * when the fragment has no activity.
     */
    override fun loadGameShortcut(
        gameId: Int,
        gameName: String,
        gameUrl: String,
        shortcutsNavigationProvider: ShortcutsNavigationProvider
    ) {
        activity?.applicationContext?.let { context ->
            gamesManager.load(context, appSettingsManager.serviceUrl() + casinoUrlDataSource.shortcutImagePath() + gameUrl)
                .listener(object : RequestListener<Bitmap> {
                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: Target<Bitmap>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        deliverShortcut(shortcutsNavigationProvider, gameId, gameName, resource)
                        // Returning true tells Glide this listener has handled the bitmap, so it
                        // is not passed on to the target.
                        return true
                    }

                    // Returning false keeps Glide's normal failure handling; the shortcut is still
                    // delivered with the placeholder. The !! throws if the placeholder drawable
                    // cannot be resolved.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Fall back to the bundled placeholder icon
                        deliverShortcut(
                            shortcutsNavigationProvider,
                            gameId,
                            gameName,
                            AppCompatResources.getDrawable(context, R.drawable.ic_game_round_placeholder)!!.toBitmap()
                        )
                        return false
                    }
                }).submit()
        }
    }

    /**
     * Checks pin support again at delivery time, after the asynchronous image load. The shortcut
     * id is the game id as text, so one game always maps to the same id. For example, gameId 42
     * gives id "42" and data "<scheme>://open/games?id=42", where the scheme comes from the
     * deeplink_scheme string.
     */
    private fun deliverShortcut(
        shortcutsNavigationProvider: ShortcutsNavigationProvider,
        gameId: Int,
        gameName: String,
        bitmap: Bitmap
    ) {
        activity?.applicationContext?.let { context ->
            if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
                val scheme = getString(R.string.deeplink_scheme)
                val shortcutInfo = ShortcutInfoCompat.Builder(context, gameId.toString())
                    .setIntent(
                        shortcutsNavigationProvider.getIntent(context)
                            .setData(Uri.parse("$scheme://open/games?id=$gameId"))
                            .setAction(Intent.ACTION_VIEW)
                    )
                    .setShortLabel(gameName)
                    .setIcon(IconCompat.createWithBitmap(bitmap))
                    .build()
                // Passing null means no callback is registered for the pin result.
                ShortcutManagerCompat.requestPinShortcut(context, shortcutInfo, null)
            }
        }
    }

    /**
     * The tag and request key are the same string, and it matches the listener set up in
     * setupResultListeners.
     */
    override fun showActionSelectorDialog(isCurrentlyFavorite: Boolean) {
        OneXGameActionSelectorDialog(isCurrentlyFavorite, REQUEST_ACTION_SELECTOR_DIALOG_KEY)
            .show(parentFragmentManager, REQUEST_ACTION_SELECTOR_DIALOG_KEY)
    }

    override fun showBalanceListError() {
        showSnackbar(messageId = R.string.get_balance_list_error)
    }

    companion object {

        /**
         * The request keys must match what each dialog is given. The bundle keys are the ones the
         * listeners above check for.
         */
        private const val REQUEST_ACTION_SELECTOR_DIALOG_KEY = "REQUEST_ACTION_SELECTOR_DIALOG_KEY"
        private const val CHANGE_FAVORITE_STATUS_KEY = "CHANGE_FAVORITE_STATUS_KEY"
        private const val ADD_TO_HOME_SCREEN_KEY = "ADD_TO_HOME_SCREEN_KEY"
        private const val SELECT_BALANCE_REQUEST_KEY = "SELECT_BALANCE_REQUEST_KEY"
        private const val RESULT_ON_ITEM_SELECTED_LISTENER_KEY = "RESULT_ON_ITEM_SELECTED_LISTENER_KEY"
    }
}
