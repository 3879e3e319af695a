package org.melvorix.identification.di;

import dagger.internal.Preconditions;
import org.melvorix.identification.ua.UaCheckVerificationFragment;
import org.melvorix.identification.ua.UaCheckVerificationViewModel;

public final class DaggerIdentificationComponent {
  private DaggerIdentificationComponent() {
  }

  public static IdentificationComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements IdentificationComponent.Factory {
    @Override
    public IdentificationComponent create(IdentificationDependencies dependencies) {
      Preconditions.checkNotNull(dependencies);
      return new IdentificationComponentImpl(dependencies);
    }
  }

  private static final class IdentificationComponentImpl implements IdentificationComponent {
    private final IdentificationDependencies dependencies;

    private IdentificationComponentImpl(IdentificationDependencies dependencies) {
      this.dependencies = dependencies;
    }

    private IdentificationComponent.UaCheckVerificationViewModelFactory uaCheckVerificationViewModelFactory() {
      return router -> new UaCheckVerificationViewModel(
          Preconditions.checkNotNullFromComponent(dependencies.profileInteractor()),
          Preconditions.checkNotNullFromComponent(dependencies.settingsScreenProvider()),
          Preconditions.checkNotNullFromComponent(dependencies.errorHandler()),
          router);
    }

    @Override
    public void inject(UaCheckVerificationFragment fragment) {
      fragment.setUaCheckVerificationViewModelFactory(uaCheckVerificationViewModelFactory());
    }
  }
}
