/*
 * Builds the favorite games screen's component from FavoritesDependencies and fills the fragment's
 * injected fields. factory() hands out a Factory whose create rejects a null dependencies object
 * and wraps it; inject then sets the fragment's fields in one call. Objects that need a router are
 * not built there: the fragment gets factories that call the dependencies and build a new
 * presenter each time it passes a router. Each value taken from the dependencies goes through
 * checkNotNullFromComponent, which throws if a provider returns null.
 */
package bg;

import cg.FavoritesNavigator;
import com.melvorix.favorites.data.FavoriteGamesRepository;
import com.melvorix.favorites.di.FavoritesDependencies;
import com.melvorix.favorites.presenters.FavoriteGamesPresenter;
import com.melvorix.favorites.ui.fragment.FavoriteGamesFragment;
import dagger.internal.Preconditions;
import hg.BetTypeChecker;
import hg.LongTapBetDelegate;
import org.melvorix.makebet.request.presentation.MakeBetRequestPresenter;
import org.melvorix.ui_common.viewcomponents.recycler.baseline.GameUtilsProvider;
import org.melvorix.ui_common.viewcomponents.recycler.baseline.ImageManager;

public final class DaggerFavoriteGamesComponent {
  private DaggerFavoriteGamesComponent() {
  }

  public static FavoriteGamesComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements FavoriteGamesComponent.Factory {
    @Override
    public FavoriteGamesComponent create(FavoritesDependencies dependencies) {
      Preconditions.checkNotNull(dependencies);
      return new FavoriteGamesComponentImpl(dependencies);
    }
  }

  private static final class FavoriteGamesComponentImpl implements FavoriteGamesComponent {
    private final FavoritesDependencies favoritesDependencies;

    private FavoriteGamesComponentImpl(FavoritesDependencies favoritesDependenciesParam) {
      this.favoritesDependencies = favoritesDependenciesParam;
    }

    /**
     * Called once per presenter made, so each FavoriteGamesPresenter gets its own repository.
     */
    private FavoriteGamesRepository favoriteGamesRepository() {
      return new FavoriteGamesRepository(
          Preconditions.checkNotNullFromComponent(favoritesDependencies.serviceGenerator()),
          Preconditions.checkNotNullFromComponent(favoritesDependencies.appSettingsManager()),
          Preconditions.checkNotNullFromComponent(favoritesDependencies.userManager()));
    }

    @Override
    public void inject(FavoriteGamesFragment fragment) {
      // One instance goes both to the fragment and to the LongTapBetDelegate, so the two share it
      // within one inject.
      GameUtilsProvider gameUtilsProvider = new GameUtilsProvider();
      fragment.iconsHelper = Preconditions.checkNotNullFromComponent(favoritesDependencies.iconsHelper());
      fragment.imageManager = new ImageManager();
      fragment.gameUtilsProvider = gameUtilsProvider;
      // The lambda reads the dependencies when the fragment calls it, not during inject, so a null
      // provider fails only at that point.
      fragment.favoriteGamesPresenterFactory = router -> new FavoriteGamesPresenter(
          favoriteGamesRepository(),
          router,
          Preconditions.checkNotNullFromComponent(favoritesDependencies.appScreensProvider()),
          Preconditions.checkNotNullFromComponent(favoritesDependencies.errorHandler()));
      fragment.makeBetRequestPresenterFactory = router -> new MakeBetRequestPresenter(
          Preconditions.checkNotNullFromComponent(favoritesDependencies.couponProvider()),
          router,
          Preconditions.checkNotNullFromComponent(favoritesDependencies.errorHandler()));
      fragment.longTapBetDelegate = new LongTapBetDelegate(
          Preconditions.checkNotNullFromComponent(favoritesDependencies.couponProvider()),
          Preconditions.checkNotNullFromComponent(favoritesDependencies.longTapBetUtilProvider()),
          Preconditions.checkNotNullFromComponent(favoritesDependencies.navBarRouter()),
          gameUtilsProvider);
      fragment.favoritesNavigator = new FavoritesNavigator(
          Preconditions.checkNotNullFromComponent(favoritesDependencies.feedsNavigator()));
      // BetTypeChecker and ImageManager are created fresh on each inject, with no arguments.
      fragment.betTypeChecker = new BetTypeChecker();
      fragment.dateFormatter = Preconditions.checkNotNullFromComponent(favoritesDependencies.dateFormatter());
    }
  }
}
