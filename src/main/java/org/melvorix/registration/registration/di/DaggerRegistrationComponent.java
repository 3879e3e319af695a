/*
 * Builds the registration screens' injector. factory() hands out a Factory whose create checks
 * both arguments for null and keeps the dependencies in RegistrationComponentImpl, which every
 * inject method reads from. Each inject method fills the fields of one screen: plain services come
 * straight from RegistrationDependencies, while presenters are given as factory lambdas so the
 * screen can supply the router or registration type it alone holds. The object keeps no state but
 * the dependencies, so every presenter a factory makes gets new RegistrationDataSource and
 * RegisterInteractor instances.
 */
package org.melvorix.registration.registration.di;

import com.melvorix.onexregistration.datasource.RegistrationDataSource;
import com.melvorix.onexuser.domain.managers.RegisterInteractor;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import org.melvorix.registration.login.presenter.pin_login.PinLoginPresenter;
import org.melvorix.registration.login.ui.pin_login.PinLoginFragment;
import org.melvorix.registration.presenter.starter.RegistrationPresenter;
import org.melvorix.registration.presenter.starter.registration.UniversalRegistrationPresenter;
import org.melvorix.registration.registration.presenter.starter.registration.RegistrationChoiceItemPresenter;
import org.melvorix.registration.registration.ui.registration.RegistrationFragment;
import org.melvorix.registration.registration.ui.registration.RegistrationRulesActivity;
import org.melvorix.registration.registration.presenter.starter.registration.SocialRegistrationPresenter;
import org.melvorix.registration.registration.ui.registration.main.SocialRegistrationFragment;
import org.melvorix.registration.registration.ui.registration.main.UniversalRegistrationFragment;
import org.melvorix.ui_common.PhotoResultLifecycleObserver;
import org.melvorix.registration.registration.ui.registration.choice.RegistrationChoiceItemDialog;
import regparams.RegParamsManager;
import settings.AppSettingsManager;

public final class DaggerRegistrationComponent {
  /**
   * A private constructor: the class is reached only through factory().
   */
  private DaggerRegistrationComponent() {
  }

  public static RegistrationComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements RegistrationComponent.Factory {
    @Override
    public RegistrationComponent create(RegistrationDependencies dependencies, RegistrationModule module) {
      // Each check throws NullPointerException on a null argument, so create fails before any
      // component exists.
      Preconditions.checkNotNull(dependencies);
      Preconditions.checkNotNull(module);
      return new RegistrationComponentImpl(dependencies);
    }
  }

  private static final class RegistrationComponentImpl implements RegistrationComponent {
    private final RegistrationDependencies registrationDependencies;

    private RegistrationComponentImpl(RegistrationDependencies registrationDependencies) {
      this.registrationDependencies = registrationDependencies;
    }

    @Override
    public void inject(RegistrationChoiceItemDialog dialog) {
      // DoubleCheck.lazy builds the presenter on the first get() and returns that same instance on
      // later calls, so the dialog's presenter is not made until asked for.
      dialog.presenterLazy = DoubleCheck.lazy((dagger.internal.Provider<RegistrationChoiceItemPresenter>) RegistrationChoiceItemPresenter::new);
      // checkNotNullFromComponent throws NullPointerException when the dependency returns null, so
      // injection fails at once rather than at first use.
      dialog.imageManager = Preconditions.checkNotNullFromComponent(registrationDependencies.imageManagerProvider());
      dialog.iconsHelper = Preconditions.checkNotNullFromComponent(registrationDependencies.iconsHelper());
    }

    @Override
    public void inject(PinLoginFragment fragment) {
      // Each call of the factory makes a new presenter with the router passed in; the repository
      // is fetched from the dependencies at that call.
      fragment.pinLoginPresenterFactory = router -> new PinLoginPresenter(
          router, Preconditions.checkNotNullFromComponent(registrationDependencies.pinLoginRepository()));
    }

    @Override
    public void inject(RegistrationFragment fragment) {
      fragment.registrationPresenterFactory = router -> new RegistrationPresenter(
          router, Preconditions.checkNotNullFromComponent(registrationDependencies.registrationTypesRepository()));
    }

    @Override
    public void inject(RegistrationRulesActivity activity) {
      // The constructor reference fits PhotoResultFactory.create, so each registry given yields a
      // new observer.
      activity.photoResultFactory = PhotoResultLifecycleObserver::new;
    }

    @Override
    public void inject(UniversalRegistrationFragment fragment) {
      // Each create builds its own data source and RegisterInteractor; the type given becomes the
      // presenter's registration type.
      fragment.presenterFactory = type -> new UniversalRegistrationPresenter(
          type, registrationDataSource(), registrationDependencies.geoInteractorProvider(),
          registrationDependencies.phoneCountriesRepository(), new RegisterInteractor(registrationDependencies.serviceGenerator()),
          registrationDependencies.appSettingsManager());
      fragment.documentsChoiceNavigator = Preconditions.checkNotNullFromComponent(registrationDependencies.documentsChoiceNavigator());
    }

    @Override
    public void inject(SocialRegistrationFragment fragment) {
      // Takes no type argument; the social presenter fixes its type itself.
      fragment.presenterFactory = () -> new SocialRegistrationPresenter(
          registrationDataSource(), registrationDependencies.geoInteractorProvider(),
          registrationDependencies.phoneCountriesRepository(), new RegisterInteractor(registrationDependencies.serviceGenerator()),
          registrationDependencies.appSettingsManager());
      fragment.documentsChoiceNavigator = Preconditions.checkNotNullFromComponent(registrationDependencies.documentsChoiceNavigator());
    }

    /**
     * A new RegistrationDataSource on every call, with a new RegParamsManager; the same
     * AppSettingsManager, read once here, goes to both.
     */
    private RegistrationDataSource registrationDataSource() {
      AppSettingsManager appSettingsManager = registrationDependencies.appSettingsManager();
      return new RegistrationDataSource(appSettingsManager, new RegParamsManager(appSettingsManager),
          registrationDependencies.geoInteractorProvider(), registrationDependencies.serviceGenerator());
    }
  }
}
