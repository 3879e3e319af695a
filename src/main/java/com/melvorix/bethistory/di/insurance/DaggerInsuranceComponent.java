/*
 * Builds the bet insurance screen's graph from the app dependencies and the module's history item.
 * inject gives the fragment a factory lambda that makes a new InsurancePresenter for the insured
 * item each time it is called with a router, and it sets the date formatter once.
 */
package com.melvorix.bethistory.di.insurance;

import com.melvorix.bethistory.presentation.insurance.InsuranceFragment;
import com.melvorix.bethistory.presentation.insurance.InsurancePresenter;
import dagger.internal.Preconditions;

public final class DaggerInsuranceComponent {
  private DaggerInsuranceComponent() {
  }

  public static InsuranceComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements InsuranceComponent.Factory {
    @Override
    public InsuranceComponent create(InsuranceDependencies dependencies, InsuranceModule module) {
      // Throws NullPointerException on a null argument.
      Preconditions.checkNotNull(dependencies);
      Preconditions.checkNotNull(module);
      return new InsuranceComponentImpl(dependencies, module);
    }
  }

  private static final class InsuranceComponentImpl implements InsuranceComponent {
    private final InsuranceDependencies dependencies;

    private final InsuranceModule module;

    private InsuranceComponentImpl(InsuranceDependencies dependencies, InsuranceModule module) {
      this.dependencies = dependencies;
      this.module = module;
    }

    @Override
    public void inject(InsuranceFragment fragment) {
      // The module's item is the first constructor argument; keep the positional order when the
      // presenter changes.
      fragment.setInsurancePresenterFactory(router -> new InsurancePresenter(
          module.getItem(),
          dependencies.insuranceInteractor(),
          dependencies.betHistoryInteractor(),
          dependencies.historyAnalytics(),
          router,
          dependencies.errorHandler()));
      fragment.setDateFormatter(dependencies.dateFormatter());
    }
  }
}
