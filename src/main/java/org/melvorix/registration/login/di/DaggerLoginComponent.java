/*
 * Builds the login screen's component by hand from the app's LoginDependencies and the screen's
 * LoginParams. factory() hands out a Factory whose create checks both arguments and wraps them in
 * LoginComponentImpl. Its inject fills the LoginFragment's fields from those dependencies and
 * gives the fragment a presenter factory that needs only the host's router.
 */
package org.melvorix.registration.login.di;

import dagger.internal.Preconditions;
import org.melvorix.registration.login.presenter.login.LoginPresenter;
import org.melvorix.registration.login.ui.LoginFragment;

public final class DaggerLoginComponent {
  private DaggerLoginComponent() {
  }

  public static LoginComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements LoginComponent.Factory {
    @Override
    public LoginComponent create(LoginDependencies dependencies, LoginParams params) {
      // A null argument fails here, when the component is created, and not later inside inject.
      Preconditions.checkNotNull(dependencies);
      Preconditions.checkNotNull(params);
      return new LoginComponentImpl(dependencies, params);
    }
  }

  private static final class LoginComponentImpl implements LoginComponent {
    private final LoginDependencies loginDependencies;

    private final LoginParams params;

    private LoginComponentImpl(LoginDependencies loginDependencies, LoginParams params) {
      this.loginDependencies = loginDependencies;
      this.params = params;
    }

    @Override
    public void inject(LoginFragment fragment) {
      // Each provided value is checked as it is read, so a dependency that returns null makes
      // inject throw and does not leave a field null.
      fragment.imageManagerProvider = Preconditions.checkNotNullFromComponent(loginDependencies.imageManagerProvider());
      fragment.appSettingsManager = Preconditions.checkNotNullFromComponent(loginDependencies.appSettingsManager());
      fragment.serviceModuleProvider = Preconditions.checkNotNullFromComponent(loginDependencies.serviceModule());
      fragment.shortcutHelperProvider = Preconditions.checkNotNullFromComponent(loginDependencies.shortcutHelperProvider());
      fragment.appScreenProvider = Preconditions.checkNotNullFromComponent(loginDependencies.appScreensProvider());
      fragment.settingsNavigator = Preconditions.checkNotNullFromComponent(loginDependencies.settingsScreenProvider());
      // The repositories are read from the dependencies at each call of this factory, so every
      // call builds a new LoginPresenter with the given router and the params held since create.
      fragment.loginPresenterFactory = router -> new LoginPresenter(
          router,
          Preconditions.checkNotNullFromComponent(loginDependencies.tokenAuthRepository()),
          params,
          Preconditions.checkNotNullFromComponent(loginDependencies.phoneCountriesRepository()),
          Preconditions.checkNotNullFromComponent(loginDependencies.settingsRepository()));
    }
  }
}
