package org.melvorix.registration.registration.di;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import org.melvorix.registration.registration.presenter.starter.registration.RegistrationChoiceItemPresenter;
import org.melvorix.registration.registration.ui.registration.choice.RegistrationChoiceItemDialog;

public final class DaggerRegistrationComponent {
  private DaggerRegistrationComponent() {
  }

  public static RegistrationComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements RegistrationComponent.Factory {
    @Override
    public RegistrationComponent create(RegistrationDependencies dependencies, RegistrationModule module) {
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
      dialog.presenterLazy = DoubleCheck.lazy((dagger.internal.Provider<RegistrationChoiceItemPresenter>) RegistrationChoiceItemPresenter::new);
      dialog.imageManager = Preconditions.checkNotNullFromComponent(registrationDependencies.imageManagerProvider());
      dialog.iconsHelper = Preconditions.checkNotNullFromComponent(registrationDependencies.iconsHelper());
    }
  }
}
