/*
 * Builds the last action types component: factory gives a new Factory, whose create wraps the
 * app's dependencies, and inject gives the fragment a presenter that is made lazily.
 */
package com.melvorix.favorites.di;

import com.melvorix.favorites.presenters.LastActionsPresenter;
import com.melvorix.favorites.ui.fragment.LastActionTypesFragment;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class DaggerLastActionTypesComponent {
  private DaggerLastActionTypesComponent() {
  }

  public static LastActionTypesComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements LastActionTypesComponent.Factory {
    @Override
    public LastActionTypesComponent create(FavoritesDependencies dependencies) {
      // A null dependencies argument fails here, at create, rather than later at inject.
      Preconditions.checkNotNull(dependencies);
      return new LastActionTypesComponentImpl(dependencies);
    }
  }

  private static final class LastActionTypesComponentImpl implements LastActionTypesComponent {
    private final FavoritesDependencies favoritesDependencies;

    private LastActionTypesComponentImpl(FavoritesDependencies favoritesDependenciesParam) {
      this.favoritesDependencies = favoritesDependenciesParam;
    }

    @Override
    public void inject(LastActionTypesFragment fragment) {
      // The presenter is built on the lazy's first get and kept for later gets, and the error
      // handler is fetched only at that point. A null handler fails then, not when inject runs.
      fragment.presenterLazy = DoubleCheck.lazy(() -> new LastActionsPresenter(
          Preconditions.checkNotNullFromComponent(favoritesDependencies.errorHandler())));
    }
  }
}
