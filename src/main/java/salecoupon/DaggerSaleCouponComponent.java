/*
 * Builds the sale coupon component and injects its fragment. create checks and stores the
 * dependencies and arguments; inject gives the fragment a date formatter and a presenter factory
 * that takes the fragment's router.
 */
package salecoupon;

import com.melvorix.bethistory.presentation.sale.SaleCouponFragment;
import com.melvorix.bethistory.presentation.sale.SaleCouponPresenter;
import dagger.internal.Preconditions;

public final class DaggerSaleCouponComponent {
  private DaggerSaleCouponComponent() {
  }

  public static SaleCouponComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements SaleCouponComponent.Factory {
    @Override
    public SaleCouponComponent create(SaleCouponDependencies dependencies, SaleCouponArgs args) {
      // A null dependencies or args fails here with NullPointerException, not later inside inject.
      Preconditions.checkNotNull(dependencies);
      Preconditions.checkNotNull(args);
      return new SaleCouponComponentImpl(dependencies, args);
    }
  }

  private static final class SaleCouponComponentImpl implements SaleCouponComponent {
    private final SaleCouponDependencies dependencies;

    private final SaleCouponArgs args;

    private SaleCouponComponentImpl(SaleCouponDependencies dependencies, SaleCouponArgs args) {
      this.dependencies = dependencies;
      this.args = args;
    }

    @Override
    public void inject(SaleCouponFragment fragment) {
      // The lambda runs once per call with a router, so each call builds a new presenter and calls
      // the interactor, analytics and other dependency getters again at that moment.
      fragment.setSaleCouponPresenterFactory(router -> new SaleCouponPresenter(
          args.getItem(),
          args.getAutoSale(),
          dependencies.saleCouponInteractor(),
          dependencies.historyAnalytics(),
          router,
          dependencies.configInteractor(),
          dependencies.lottieConfigurator(),
          dependencies.errorHandler()));
      // The formatter is taken once, at injection.
      fragment.setDateFormatter(dependencies.dateFormatter());
    }
  }
}
