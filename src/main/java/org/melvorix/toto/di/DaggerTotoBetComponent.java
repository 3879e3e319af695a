/*
 * Builds the toto bet component over TotoDependencies. The builder only holds the dependencies,
 * and inject fills a MakeBetDialog's fields from them. One of those fields is a presenter factory
 * that takes the router when a presenter is made. A null from any dependency fails with a null
 * check instead of reaching the dialog.
 */
package org.melvorix.toto.di;

import dagger.internal.Preconditions;
import org.melvorix.toto.bet.MakeBetDialog;
import org.melvorix.toto.bet.MakeBetPresenter;

public final class DaggerTotoBetComponent {
  private DaggerTotoBetComponent() {
  }

  /**
   * Fails at once when dependencies is null, before any builder step.
   */
  public static TotoBetComponent.Builder builder(TotoDependencies dependencies) {
    return new Builder(Preconditions.checkNotNull(dependencies));
  }

  private static final class Builder implements TotoBetComponent.Builder {
    private final TotoDependencies dependencies;

    private Builder(TotoDependencies dependencies) {
      this.dependencies = dependencies;
    }

    /**
     * id and module take no value and return the same builder, so calling them or not changes
     * nothing in the built component.
     */
    @Override
    public TotoBetComponent.Builder id() {
      return this;
    }

    @Override
    public TotoBetComponent.Builder module() {
      return this;
    }

    @Override
    public TotoBetComponent build() {
      return new TotoBetComponentImpl(dependencies);
    }
  }

  private static final class TotoBetComponentImpl implements TotoBetComponent {
    private final TotoDependencies dependencies;

    private TotoBetComponentImpl(TotoDependencies dependencies) {
      this.dependencies = dependencies;
    }

    @Override
    public void inject(MakeBetDialog dialog) {
      // The interactor and error handler are read, and null-checked, each time the factory runs,
      // not at inject. The icons helper and screens provider below are checked at inject.
      dialog.makeBetPresenterFactory = router -> new MakeBetPresenter(
          Preconditions.checkNotNullFromComponent(dependencies.totoInteractor()),
          router,
          Preconditions.checkNotNullFromComponent(dependencies.errorHandler()));
      dialog.uiHelper = Preconditions.checkNotNullFromComponent(dependencies.iconsHelper());
      dialog.router = Preconditions.checkNotNullFromComponent(dependencies.appScreensProvider());
    }
  }
}
