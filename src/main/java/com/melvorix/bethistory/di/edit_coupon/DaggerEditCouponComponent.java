/*
 * Builds the coupon editor's graph from the app dependencies and a module holding the new-coupon
 * flag. inject sets a presenter factory whose lambda makes a fresh EditCouponPresenter for each
 * router it is given, each with its own CouponTypeMapper and LoginUtils. It then sets the icons
 * helper and date formatter once.
 */
package com.melvorix.bethistory.di.edit_coupon;

import com.melvorix.bethistory.presentation.edit.EditCouponFragment;
import com.melvorix.bethistory.presentation.edit.EditCouponPresenter;
import com.melvorix.onexcore.utils.LoginUtils;
import dagger.internal.Preconditions;
import vz.CouponTypeMapper;

public final class DaggerEditCouponComponent {
  private DaggerEditCouponComponent() {
  }

  public static EditCouponComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements EditCouponComponent.Factory {
    @Override
    public EditCouponComponent create(EditCouponDependencies dependencies, EditCouponModule module) {
      // Null arguments throw NullPointerException here instead of inside the lambda.
      Preconditions.checkNotNull(dependencies);
      Preconditions.checkNotNull(module);
      return new EditCouponComponentImpl(dependencies, module);
    }
  }

  private static final class EditCouponComponentImpl implements EditCouponComponent {
    private final EditCouponDependencies dependencies;

    private final EditCouponModule module;

    private EditCouponComponentImpl(EditCouponDependencies dependencies, EditCouponModule module) {
      this.dependencies = dependencies;
      this.module = module;
    }

    @Override
    public void inject(EditCouponFragment fragment) {
      // configInteractor goes to the presenter directly and also into LoginUtils. The module's
      // flag sits between LoginUtils and the nav bar router, and the order must match the
      // constructor.
      fragment.setEditCouponPresenterFactory(router -> new EditCouponPresenter(
          dependencies.editCouponInteractor(),
          dependencies.betSettingsInteractor(),
          dependencies.configInteractor(),
          dependencies.taxInteractor(),
          new CouponTypeMapper(),
          dependencies.historyAnalytics(),
          dependencies.betHistoryScreenProvider(),
          new LoginUtils(dependencies.configInteractor()),
          module.getNewCoupon(),
          dependencies.navBarRouter(),
          dependencies.lottieConfigurator(),
          router,
          dependencies.errorHandler()));
      fragment.setIconsHelper(dependencies.iconsHelper());
      fragment.setDateFormatter(dependencies.dateFormatter());
    }
  }
}
