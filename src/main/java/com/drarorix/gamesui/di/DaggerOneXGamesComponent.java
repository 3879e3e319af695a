/*
 * Builds the games section's presenters and fills its fragments' fields from one
 * OneXGamesDependencies. factory().create checks the dependencies for null and wraps them in the
 * component; each inject or presenter factory then pulls what it needs from them. Nothing is
 * cached: every call makes new helpers such as the analytics, the games service generator and the
 * favourites manager, and a presenter is only built when its factory's lambda is called with a
 * router.
 */
package com.drarorix.gamesui.di;

import analytics.OneXGamesAnalytics;
import casino.CasinoUrlDataSource;
import com.drarorix.gamesui.features.favorites.fragments.OneXGamesFavoritesFragment;
import com.drarorix.gamesui.features.favorites.presenters.OneXGamesFavoriteGamesPresenter;
import com.drarorix.gamesui.features.games.fragments.OneXGamesFilterFragment;
import com.drarorix.gamesui.features.games.fragments.OneXGamesFragment;
import com.drarorix.gamesui.features.games.presenters.OneXGamesAllGamesWithFavoritesPresenter;
import com.drarorix.gamesui.features.games.presenters.OneXGamesFilterPresenter;
import com.drarorix.gamesui.features.games.presenters.OneXGamesPresenter;
import dagger.internal.Preconditions;
import favorites.OneXGamesFavoritesManager;
import cashback.CashBackInteractor;
import com.melvorix.onexcore.utils.LogManager;
import featuregames.FeatureGamesManager;
import org.melvorix.games_section.feature.cashback.presentation.presenters.CashBackChoosingPresenter;
import org.melvorix.core.domain.usecases.EnableNYPromotionForSessionUseCase;
import searchanalytics.SearchAnalytics;
import services.GamesServiceGenerator;

/**
 * Only the static factory is public; the private constructor keeps the class itself from being
 * made.
 */
public final class DaggerOneXGamesComponent {
  private DaggerOneXGamesComponent() {
  }

  public static OneXGamesComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Hands out a component for the given dependencies; a null argument fails here, before any
   * presenter is built.
   */
  private static final class Factory implements OneXGamesComponent.Factory {
    @Override
    public OneXGamesComponent create(OneXGamesDependencies dependencies) {
      Preconditions.checkNotNull(dependencies);
      return new OneXGamesComponentImpl(dependencies);
    }
  }

  private static final class OneXGamesComponentImpl implements OneXGamesComponent {
    /**
     * The only state the component keeps; every method reads its dependencies through it on each
     * call.
     */
    private final OneXGamesDependencies oneXGamesDependencies;

    private OneXGamesComponentImpl(OneXGamesDependencies oneXGamesDependenciesParam) {
      this.oneXGamesDependencies = oneXGamesDependenciesParam;
    }

    /**
     * A new analytics object per call, built on the dependencies' context;
     * checkNotNullFromComponent throws if the dependency gives null.
     */
    private OneXGamesAnalytics oneXGamesAnalytics() {
      return new OneXGamesAnalytics(Preconditions.checkNotNullFromComponent(oneXGamesDependencies.context()));
    }

    /**
     * The presenter is made when the fragment calls the lambda with its router, so the user
     * interactor and error handler are read at that moment, not at inject time.
     */
    private OneXGamesComponent.OneXGamesPresenterFactory oneXGamesPresenterFactory() {
      return router -> new OneXGamesPresenter(
          Preconditions.checkNotNullFromComponent(oneXGamesDependencies.userInteractor()),
          oneXGamesAnalytics(),
          router,
          Preconditions.checkNotNullFromComponent(oneXGamesDependencies.errorHandler()));
    }

    /**
     * Fills the games fragment's fields; a presenter factory is handed over rather than a
     * presenter, so the fragment builds it once it has a router.
     */
    @Override
    public void inject(OneXGamesFragment fragment) {
      fragment.oneXGamesPresenterFactory = oneXGamesPresenterFactory();
      fragment.screenRouter = Preconditions.checkNotNullFromComponent(oneXGamesDependencies.appSettingsManager());
      fragment.appScreensProvider = Preconditions.checkNotNullFromComponent(oneXGamesDependencies.appScreensProvider());
      fragment.gamesFragmentFactory = new GamesFragmentFactory();
    }
  
    /**
     * Wraps the dependencies' service generator in a new GamesServiceGenerator each time, so the
     * favourites manager, feature games manager and cash-back interactor each get their own.
     */
    private GamesServiceGenerator gamesServiceGenerator() {
      return new GamesServiceGenerator(Preconditions.checkNotNullFromComponent(oneXGamesDependencies.serviceGenerator()));
    }

    /**
     * Private, unlike the other presenter factories: it is reached only through inject for the
     * favourites fragment.
     */
    private OneXGamesComponent.OneXGamesFavoriteGamesPresenterFactory oneXGamesFavoriteGamesPresenterFactory() {
      return router -> new OneXGamesFavoriteGamesPresenter(
          new OneXGamesFavoritesManager(gamesServiceGenerator()),
          oneXGamesAnalytics(),
          Preconditions.checkNotNullFromComponent(oneXGamesDependencies.userManager()),
          Preconditions.checkNotNullFromComponent(oneXGamesDependencies.connectionObserver()),
          Preconditions.checkNotNullFromComponent(oneXGamesDependencies.testRepository()),
          Preconditions.checkNotNullFromComponent(oneXGamesDependencies.userInteractor()),
          Preconditions.checkNotNullFromComponent(oneXGamesDependencies.shortcutsNavigationProvider()),
          new FeatureGamesManager(gamesServiceGenerator()),
          Preconditions.checkNotNullFromComponent(oneXGamesDependencies.balanceInteractor()),
          router,
          Preconditions.checkNotNullFromComponent(oneXGamesDependencies.errorHandler()),
          Preconditions.checkNotNullFromComponent(oneXGamesDependencies.screenBalanceInteractor()),
          Preconditions.checkNotNullFromComponent(oneXGamesDependencies.blockPaymentNavigator()),
          Preconditions.checkNotNullFromComponent(oneXGamesDependencies.lottieConfigurator()));
    }

    @Override
    public OneXGamesComponent.OneXGamesAllGamesPresenterFactory oneXGamesAllGamesPresenterFactory() {
      // Takes the OneXGamesManager from the dependencies instead of making one, as the filter
      // presenter does, so the type, sort and category the filter saves reach this list when both
      // get the same instance.
      return router -> new OneXGamesAllGamesWithFavoritesPresenter(
          Preconditions.checkNotNullFromComponent(oneXGamesDependencies.oneXGamesManager()),
          new OneXGamesFavoritesManager(gamesServiceGenerator()),
          oneXGamesAnalytics(),
          Preconditions.checkNotNullFromComponent(oneXGamesDependencies.userManager()),
          Preconditions.checkNotNullFromComponent(oneXGamesDependencies.userInteractor()),
          Preconditions.checkNotNullFromComponent(oneXGamesDependencies.shortcutsNavigationProvider()),
          Preconditions.checkNotNullFromComponent(oneXGamesDependencies.testRepository()),
          Preconditions.checkNotNullFromComponent(oneXGamesDependencies.balanceInteractor()),
          Preconditions.checkNotNullFromComponent(oneXGamesDependencies.screenBalanceInteractor()),
          new SearchAnalytics(Preconditions.checkNotNullFromComponent(oneXGamesDependencies.context())),
          new FeatureGamesManager(gamesServiceGenerator()),
          router,
          Preconditions.checkNotNullFromComponent(oneXGamesDependencies.errorHandler()),
          Preconditions.checkNotNullFromComponent(oneXGamesDependencies.blockPaymentNavigator()),
          Preconditions.checkNotNullFromComponent(oneXGamesDependencies.connectionObserver()),
          new EnableNYPromotionForSessionUseCase(),
          Preconditions.checkNotNullFromComponent(oneXGamesDependencies.lottieConfigurator()));
    }

    @Override
    public OneXGamesComponent.CashBackChoosingPresenterFactory cashBackChoosingPresenterFactory() {
      // Combines the games catalogue, for picking games, with a new CashBackInteractor, for
      // sending the picked ones to the server.
      return router -> new CashBackChoosingPresenter(
          Preconditions.checkNotNullFromComponent(oneXGamesDependencies.oneXGamesManager()),
          new CashBackInteractor(gamesServiceGenerator()),
          oneXGamesAnalytics(),
          Preconditions.checkNotNullFromComponent(oneXGamesDependencies.userManager()),
          new LogManager(),
          Preconditions.checkNotNullFromComponent(oneXGamesDependencies.connectionObserver()),
          router,
          Preconditions.checkNotNullFromComponent(oneXGamesDependencies.lottieConfigurator()),
          Preconditions.checkNotNullFromComponent(oneXGamesDependencies.errorHandler()));
    }

    @Override
    public void inject(OneXGamesFilterFragment fragment) {
      // The filter presenter factory is set straight on the fragment, and it needs only the
      // manager, the router and the error handler.
      fragment.oneXGamesFilterPresenterFactory = router -> new OneXGamesFilterPresenter(
          Preconditions.checkNotNullFromComponent(oneXGamesDependencies.oneXGamesManager()),
          router,
          Preconditions.checkNotNullFromComponent(oneXGamesDependencies.errorHandler()));
    }

    @Override
    public void inject(OneXGamesFavoritesFragment fragment) {
      // The image loader and the URL data source are made new for each injected fragment; the data
      // source supplies the paths of the games' pictures on the server.
      fragment.oneXGamesFavoriteGamesPresenterFactory = oneXGamesFavoriteGamesPresenterFactory();
      fragment.appSettingsManager = Preconditions.checkNotNullFromComponent(oneXGamesDependencies.appSettingsManager());
      fragment.gamesManager = new GamesImageLoader();
      fragment.casinoUrlDataSource = new CasinoUrlDataSource();
    }
  }
}
