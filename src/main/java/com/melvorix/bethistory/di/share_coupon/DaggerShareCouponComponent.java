/*
 * Implements ShareCouponComponent. The factory checks that both the dependencies and the module
 * are non-null. The component's inject gives the fragment a presenter factory and the share coupon
 * provider. The presenter factory is a lambda: each call with a router builds a new
 * ShareCouponPresenter from the module's coupon id and cache folder, plus three dependencies.
 */
package com.melvorix.bethistory.di.share_coupon;

import com.melvorix.bethistory.presentation.history.share_coupon.ShareCouponFragment;
import com.melvorix.bethistory.presentation.history.share_coupon.ShareCouponPresenter;
import dagger.internal.Preconditions;

public final class DaggerShareCouponComponent {
  private DaggerShareCouponComponent() {
  }

  public static ShareCouponComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements ShareCouponComponent.Factory {
    @Override
    public ShareCouponComponent create(ShareCouponDependencies dependencies, ShareCouponModule module) {
      Preconditions.checkNotNull(dependencies);
      Preconditions.checkNotNull(module);
      return new ShareCouponComponentImpl(dependencies, module);
    }
  }

  private static final class ShareCouponComponentImpl implements ShareCouponComponent {
    private final ShareCouponDependencies dependencies;

    private final ShareCouponModule module;

    private ShareCouponComponentImpl(ShareCouponDependencies dependencies, ShareCouponModule module) {
      this.dependencies = dependencies;
      this.module = module;
    }

    @Override
    public void inject(ShareCouponFragment fragment) {
      // The dependencies are read inside the lambda, so each presenter built gets them at that
      // moment, and a null throws then, not at inject.
      fragment.setShareCouponPresenterFactory(router -> new ShareCouponPresenter(
          module.getCouponId(), module.getCacheDir(),
          Preconditions.checkNotNullFromComponent(dependencies.couponDependenciesProvider()),
          Preconditions.checkNotNullFromComponent(dependencies.connectionObserver()),
          router, Preconditions.checkNotNullFromComponent(dependencies.errorHandler())));
      // Unlike the presenter's inputs, the provider is read once per inject and set directly.
      fragment.setShareCouponProvider(
          Preconditions.checkNotNullFromComponent(dependencies.shareCouponProvider()));
    }
  }
}
