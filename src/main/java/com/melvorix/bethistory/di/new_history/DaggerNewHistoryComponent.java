/*
 * Builds the bet history screens' graph from the app dependencies and a module holding the history
 * type, the balance id and the bet to open. One component injects the standard history fragment,
 * the Qatar history fragment and the status filter dialog, and it also provides the date formatter
 * and icons helper to callers. Every presenter is made inside a lambda, so it is built only when
 * the view asks for it, from the dependencies' values at that moment and the router the view
 * passes in.
 */
package com.melvorix.bethistory.di.new_history;

import com.melvorix.bethistory.presentation.dialogs.HistoryMenuPresenter;
import com.melvorix.bethistory.presentation.dialogs.HistoryStatusFilterDialog;
import com.melvorix.bethistory.presentation.filter.StatusFilterPresenter;
import com.melvorix.bethistory.presentation.history.NewHistoryFragment;
import com.melvorix.bethistory.presentation.history.NewHistoryPresenter;
import com.melvorix.bethistory.presentation.history.qatar.QatarHistoryFragment;
import com.melvorix.bethistory.presentation.history.qatar.QatarHistoryPresenter;
import com.melvorix.onexcore.utils.DateFormatter;
import dagger.internal.Preconditions;
import org.melvorix.ui_common.utils.IconsHelper;

public final class DaggerNewHistoryComponent {
  private DaggerNewHistoryComponent() {
  }

  public static NewHistoryComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements NewHistoryComponent.Factory {
    @Override
    public NewHistoryComponent create(NewHistoryDependencies dependencies, NewHistoryModule module) {
      // Null arguments fail here with NullPointerException.
      Preconditions.checkNotNull(dependencies);
      Preconditions.checkNotNull(module);
      return new NewHistoryComponentImpl(dependencies, module);
    }
  }

  private static final class NewHistoryComponentImpl implements NewHistoryComponent {
    private final NewHistoryDependencies dependencies;

    private final NewHistoryModule module;

    private NewHistoryComponentImpl(NewHistoryDependencies dependencies, NewHistoryModule module) {
      this.dependencies = dependencies;
      this.module = module;
    }

    @Override
    public void inject(NewHistoryFragment fragment) {
      // Constructor order matters here: the dependencies object itself is passed as one argument,
      // and the module's type, balance id and bet to open sit in the middle of the list.
      fragment.setNewHistoryPresenterFactory(router -> new NewHistoryPresenter(
          dependencies.betHistoryInteractor(),
          dependencies.balanceInteractor(),
          dependencies.screenBalanceInteractor(),
          dependencies.historyAnalytics(),
          dependencies.notificationAnalytics(),
          dependencies.saleCouponInteractor(),
          dependencies,
          dependencies.userInteractor(),
          dependencies.blockPaymentNavigator(),
          module.getType(),
          module.getBalanceId(),
          module.getBetIdToOpen(),
          dependencies.taxInteractor(),
          dependencies.editCouponInteractor(),
          dependencies.betHistoryScreenProvider(),
          dependencies.dateFormatter(),
          dependencies.navBarRouter(),
          dependencies.depositAnalytics(),
          dependencies.getTaxTestOnUseCase(),
          dependencies.lottieConfigurator(),
          router,
          dependencies.configInteractor(),
          dependencies.errorHandler()));
      // Both fragments use the same menu presenter factory, so the menu behaves the same on either
      // history screen.
      fragment.setHistoryMenuPresenterFactory(historyMenuPresenterFactory());
    }

    @Override
    public void inject(QatarHistoryFragment fragment) {
      // Takes a smaller set than the standard history presenter: no balance, analytics, edit or
      // date values, and no module fields.
      fragment.setQatarHistoryPresenterFactory(router -> new QatarHistoryPresenter(
          dependencies.betHistoryInteractor(),
          dependencies.screenBalanceInteractor(),
          dependencies.saleCouponInteractor(),
          dependencies.userInteractor(),
          dependencies,
          dependencies.taxInteractor(),
          dependencies.getTaxTestOnUseCase(),
          dependencies.betHistoryScreenProvider(),
          router,
          dependencies.configInteractor(),
          dependencies.errorHandler()));
      fragment.setHistoryMenuPresenterFactory(historyMenuPresenterFactory());
    }

    /**
     * Returns a new lambda on each call; each time that lambda is invoked, it builds a new
     * HistoryMenuPresenter with the given router.
     */
    private NewHistoryComponent.HistoryMenuPresenterFactory historyMenuPresenterFactory() {
      return router -> new HistoryMenuPresenter(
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
          dependencies.errorHandler());
    }

    @Override
    public void inject(HistoryStatusFilterDialog dialog) {
      // The status filter gets the same history type from the module as the list does; its
      // presenter is built only when the lambda runs, and it takes no router.
      dialog.setPresenterLazy(() -> new StatusFilterPresenter(
          dependencies.betHistoryInteractor(), module.getType(), dependencies.errorHandler()));
    }

    @Override
    public DateFormatter dateFormatter() {
      // In both provision methods, a null from the dependencies throws NullPointerException
      // instead of reaching the caller.
      return Preconditions.checkNotNullFromComponent(dependencies.dateFormatter());
    }

    @Override
    public IconsHelper iconsHelper() {
      return Preconditions.checkNotNullFromComponent(dependencies.iconsHelper());
    }
  }
}
