/*
 * Builds the casino filter screen's graph from one dependencies object, which create null-checks
 * and the component keeps. inject gives the fragment a lambda that makes a new
 * HistoryCasinoFilterPresenter each time it is called, from the history interactor, the caller's
 * router and the error handler.
 */
package com.melvorix.bethistory.di.casino_filter;

import com.melvorix.bethistory.presentation.filter.HistoryCasinoFilterFragment;
import com.melvorix.bethistory.presentation.filter.HistoryCasinoFilterPresenter;
import dagger.internal.Preconditions;

public final class DaggerCasinoFilterComponent {
  private DaggerCasinoFilterComponent() {
  }

  public static CasinoFilterComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements CasinoFilterComponent.Factory {
    @Override
    public CasinoFilterComponent create(CasinoFilterDependencies dependencies) {
      // Throws NullPointerException at once on a null argument.
      Preconditions.checkNotNull(dependencies);
      return new CasinoFilterComponentImpl(dependencies);
    }
  }

  private static final class CasinoFilterComponentImpl implements CasinoFilterComponent {
    private final CasinoFilterDependencies dependencies;

    private CasinoFilterComponentImpl(CasinoFilterDependencies dependencies) {
      this.dependencies = dependencies;
    }

    @Override
    public void inject(HistoryCasinoFilterFragment fragment) {
      fragment.setCasinoFilterPresenterFactory(router -> new HistoryCasinoFilterPresenter(
          dependencies.betHistoryInteractor(), router, dependencies.errorHandler()));
    }
  }
}
