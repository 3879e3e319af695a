/*
 * Builds the password restore component from the app's PasswordDependencies, which are its only
 * state. Injecting the e-mail tab gives it a factory rather than a presenter. Each time the
 * factory is called with a router, it builds a new presenter from the repositories the
 * dependencies return.
 */
package org.melvorix.password.di;

import com.melvorix.onexuser.domain.usecases.SendOrResendCodeUseCase;
import dagger.internal.Preconditions;
import org.melvorix.password.restore.child.email.RestoreByEmailChildFragment;
import org.melvorix.password.restore.child.email.RestoreByEmailPresenter;

public final class DaggerRestoreComponent {
  private DaggerRestoreComponent() {
  }

  public static RestoreComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements RestoreComponent.Factory {
    @Override
    public RestoreComponent create(PasswordDependencies dependencies) {
      // A null argument fails here, when the component is created, rather than later during
      // injection.
      Preconditions.checkNotNull(dependencies);
      return new RestoreComponentImpl(dependencies);
    }
  }

  private static final class RestoreComponentImpl implements RestoreComponent {
    private final PasswordDependencies passwordDependencies;

    private RestoreComponentImpl(PasswordDependencies passwordDependencies) {
      this.passwordDependencies = passwordDependencies;
    }

    @Override
    public void inject(RestoreByEmailChildFragment fragment) {
      // Each call builds a new presenter and a new SendOrResendCodeUseCase.
      // checkNotNullFromComponent throws if a dependency returns null.
      fragment.restoreByEmailPresenterFactory = router -> new RestoreByEmailPresenter(
          router,
          Preconditions.checkNotNullFromComponent(passwordDependencies.passwordRestoreRepository()),
          new SendOrResendCodeUseCase(Preconditions.checkNotNullFromComponent(passwordDependencies.smsRepository())));
    }
  }
}
