package com.drarorix.gamesui.di;

import analytics.OneXGamesAnalytics;
import com.drarorix.gamesui.features.games.fragments.OneXGamesFragment;
import com.drarorix.gamesui.features.games.presenters.OneXGamesPresenter;
import dagger.internal.Preconditions;

public final class DaggerOneXGamesComponent {
  private DaggerOneXGamesComponent() {
  }

  public static OneXGamesComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements OneXGamesComponent.Factory {
    @Override
    public OneXGamesComponent create(OneXGamesDependencies dependencies) {
      Preconditions.checkNotNull(dependencies);
      return new OneXGamesComponentImpl(dependencies);
    }
  }

  private static final class OneXGamesComponentImpl implements OneXGamesComponent {
    private final OneXGamesDependencies oneXGamesDependencies;

    private OneXGamesComponentImpl(OneXGamesDependencies oneXGamesDependenciesParam) {
      this.oneXGamesDependencies = oneXGamesDependenciesParam;
    }

    private OneXGamesAnalytics oneXGamesAnalytics() {
      return new OneXGamesAnalytics(Preconditions.checkNotNullFromComponent(oneXGamesDependencies.context()));
    }

    private OneXGamesComponent.OneXGamesPresenterFactory oneXGamesPresenterFactory() {
      return router -> new OneXGamesPresenter(
          Preconditions.checkNotNullFromComponent(oneXGamesDependencies.userInteractor()),
          oneXGamesAnalytics(),
          router,
          Preconditions.checkNotNullFromComponent(oneXGamesDependencies.errorHandler()));
    }

    @Override
    public void inject(OneXGamesFragment fragment) {
      fragment.oneXGamesPresenterFactory = oneXGamesPresenterFactory();
      fragment.screenRouter = Preconditions.checkNotNullFromComponent(oneXGamesDependencies.appSettingsManager());
      fragment.appScreensProvider = Preconditions.checkNotNullFromComponent(oneXGamesDependencies.appScreensProvider());
      fragment.gamesFragmentFactory = new GamesFragmentFactory();
    }
  }
}
