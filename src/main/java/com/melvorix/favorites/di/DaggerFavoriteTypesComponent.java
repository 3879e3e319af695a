/*
 * Builds the favourite types component: factory gives a new Factory, whose create wraps the app's
 * dependencies, and inject gives the fragment a presenter that is made lazily.
 */
package com.melvorix.favorites.di;

import com.melvorix.favorites.presenters.FavoriteTypesPresenter;
import com.melvorix.favorites.ui.fragment.FavoriteTypesFragment;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class DaggerFavoriteTypesComponent {
  private DaggerFavoriteTypesComponent() {
  }

  public static FavoriteTypesComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements FavoriteTypesComponent.Factory {
    @Override
    public FavoriteTypesComponent create(FavoritesDependencies dependencies) {
      // A null dependencies argument fails here, at create, rather than later at inject.
      Preconditions.checkNotNull(dependencies);
      return new FavoriteTypesComponentImpl(dependencies);
    }
  }

  private static final class FavoriteTypesComponentImpl implements FavoriteTypesComponent {
    private final FavoritesDependencies favoritesDependencies;

    private FavoriteTypesComponentImpl(FavoritesDependencies favoritesDependenciesParam) {
      this.favoritesDependencies = favoritesDependenciesParam;
    }

    @Override
    public void inject(FavoriteTypesFragment fragment) {
      // The presenter is made on the lazy's first get and reused after that, and the error handler
      // is read from the dependencies only then. A null handler fails at that first get, not at
      // inject.
      fragment.presenterLazy = DoubleCheck.lazy(() -> new FavoriteTypesPresenter(
          Preconditions.checkNotNullFromComponent(favoritesDependencies.errorHandler())));
    }
  }
}
