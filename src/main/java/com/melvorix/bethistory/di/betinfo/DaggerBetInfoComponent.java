/*
 * Builds the bet details screen's object graph. factory() returns a Factory whose create checks
 * both arguments and keeps them in a component; inject then hands the fragment presenter factories
 * and a few helpers. No presenter is built during inject: each factory lambda makes a new one when
 * the fragment calls it with its router, reading the dependencies and the module's item and
 * balance id at that moment.
 */
package com.melvorix.bethistory.di.betinfo;

import com.melvorix.bethistory.presentation.dialogs.HistoryMenuPresenter;
import com.melvorix.bethistory.presentation.info.BetInfoFragment;
import com.melvorix.bethistory.presentation.info.BetInfoPresenter;
import dagger.internal.Preconditions;

public final class DaggerBetInfoComponent {
  private DaggerBetInfoComponent() {
  }

  public static BetInfoComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements BetInfoComponent.Factory {
    @Override
    public BetInfoComponent create(BetInfoDependencies dependencies, BetInfoModule module) {
      // Preconditions.checkNotNull throws NullPointerException on a null argument, so a bad call
      // fails here rather than later inside a lambda.
      Preconditions.checkNotNull(dependencies);
      Preconditions.checkNotNull(module);
      return new BetInfoComponentImpl(dependencies, module);
    }
  }

  private static final class BetInfoComponentImpl implements BetInfoComponent {
    private final BetInfoDependencies dependencies;

    private final BetInfoModule module;

    private BetInfoComponentImpl(BetInfoDependencies dependencies, BetInfoModule module) {
      this.dependencies = dependencies;
      this.module = module;
    }

    @Override
    public void inject(BetInfoFragment fragment) {
      // Arguments are positional and must stay in the presenter constructor's order; the item and
      // balance id come from the module, and the router comes from the caller.
      fragment.setBetInfoPresenterFactory(router -> new BetInfoPresenter(
          dependencies.betHistoryInfoInteractor(),
          dependencies.betHistoryInteractor(),
          dependencies.saleCouponInteractor(),
          dependencies.configInteractor(),
          dependencies.historyAnalytics(),
          dependencies.gameScreensProvider(),
          module.getItem(),
          module.getBalanceId(),
          dependencies.taxInteractor(),
          dependencies.getTaxTestOnUseCase(),
          dependencies.dateFormatter(),
          dependencies.gameScreenFactory(),
          dependencies.cyberAnalyticUseCase(),
          router,
          dependencies.errorHandler(),
          dependencies.coroutineDispatchers()));
      // Uses the same argument list as the history list's menu presenter factory, repeated inline
      // here.
      fragment.setHistoryMenuPresenterFactory(router -> new HistoryMenuPresenter(
          dependencies.betHistoryInteractor(),
          dependencies.configInteractor(),
          dependencies.editCouponInteractor(),
          dependencies.couponDependenciesProvider(),
          dependencies.saleCouponInteractor(),
          dependencies.historyAnalytics(),
          dependencies.betHistoryScreenProvider(),
          dependencies.betHistoryInfoInteractor(),
          dependencies.betEventInteractor(),
          dependencies.couponInteractor(),
          dependencies.navBarRouter(),
          router,
          dependencies.errorHandler()));
      // These three are read once, at inject time, unlike the presenter arguments.
      fragment.setImageUtilitiesProvider(dependencies.imageUtilitiesProvider());
      fragment.setIconsHelper(dependencies.iconsHelper());
      fragment.setDateFormatter(dependencies.dateFormatter());
    }
  }
}
