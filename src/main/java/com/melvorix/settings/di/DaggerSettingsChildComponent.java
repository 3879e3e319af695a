package com.melvorix.settings.di;

import com.garretia.domain.info.banners.RulesRepository;
import com.melvorix.settings.child.settings.fragments.SettingsChildFragment;
import com.melvorix.settings.child.settings.presenters.SettingsChildPresenter;
import dagger.internal.Preconditions;

public final class DaggerSettingsChildComponent {
  private DaggerSettingsChildComponent() {
  }

  public static SettingsChildComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements SettingsChildComponent.Factory {
    @Override
    public SettingsChildComponent create(SettingsDependencies dependencies) {
      Preconditions.checkNotNull(dependencies);
      return new SettingsChildComponentImpl(dependencies);
    }
  }

  private static final class SettingsChildComponentImpl implements SettingsChildComponent {
    private final SettingsDependencies dependencies;

    private SettingsChildComponentImpl(SettingsDependencies dependencies) {
      this.dependencies = dependencies;
    }

    private SettingsChildComponent.SettingsChildPresenterFactory settingsChildPresenterFactory() {
      return router -> new SettingsChildPresenter(
          Preconditions.checkNotNullFromComponent(dependencies.context()),
          Preconditions.checkNotNullFromComponent(dependencies.userInteractor()),
          Preconditions.checkNotNullFromComponent(dependencies.settingsRepository()),
          Preconditions.checkNotNullFromComponent(dependencies.appUpdateDomainFactory()),
          new RulesRepository(Preconditions.checkNotNullFromComponent(dependencies.serviceGenerator())),
          Preconditions.checkNotNullFromComponent(dependencies.appSettingsManager()),
          Preconditions.checkNotNullFromComponent(dependencies.appScreensProvider()),
          router,
          Preconditions.checkNotNullFromComponent(dependencies.errorHandler()));
    }

    @Override
    public void inject(SettingsChildFragment fragment) {
      fragment.setSettingsChildPresenterFactory(settingsChildPresenterFactory());
      fragment.setAppUpdateFeature(Preconditions.checkNotNullFromComponent(dependencies.appUpdateFeature()));
      fragment.setSettingsNavigator(Preconditions.checkNotNullFromComponent(dependencies.settingsScreenProvider()));
      fragment.setShortcutHelperProvider(Preconditions.checkNotNullFromComponent(dependencies.shortcutHelperProvider()));
    }
  }
}
