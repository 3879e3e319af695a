/*
 * Builds GeoBlockedPresenter instances from four providers. create stores the providers
 * unresolved. get resolves each one at that moment and passes the values to newInstance, which
 * calls the constructor. No instance is kept, so every get returns a new presenter.
 */
package com.melvorix.blocking;

import com.garretia.domain.info.banners.RulesRepository;
import dagger.internal.Factory;
import dagger.internal.Provider;
import settings.AppSettingsManager;
import theming.ThemeProvider;

public final class GeoBlockedPresenter_Factory implements Factory<GeoBlockedPresenter> {
  private final Provider<AppSettingsManager> appSettingsManagerProvider;

  private final Provider<GeoCoderInteractor> geoCoderInteractorProvider;

  private final Provider<RulesRepository> rulesRepositoryProvider;

  private final Provider<ThemeProvider> themeProvider;

  private GeoBlockedPresenter_Factory(Provider<AppSettingsManager> appSettingsManagerProvider,
      Provider<GeoCoderInteractor> geoCoderInteractorProvider,
      Provider<RulesRepository> rulesRepositoryProvider, Provider<ThemeProvider> themeProvider) {
    this.appSettingsManagerProvider = appSettingsManagerProvider;
    this.geoCoderInteractorProvider = geoCoderInteractorProvider;
    this.rulesRepositoryProvider = rulesRepositoryProvider;
    this.themeProvider = themeProvider;
  }

  @Override
  public GeoBlockedPresenter get() {
    // Providers are read at each call, so a provider that builds anew, such as the
    // GeoCoderInteractor factory wired by the component, gives each presenter its own instance.
    return newInstance(appSettingsManagerProvider.get(), geoCoderInteractorProvider.get(), rulesRepositoryProvider.get(), themeProvider.get());
  }

  public static GeoBlockedPresenter_Factory create(
      Provider<AppSettingsManager> appSettingsManagerProvider,
      Provider<GeoCoderInteractor> geoCoderInteractorProvider,
      Provider<RulesRepository> rulesRepositoryProvider, Provider<ThemeProvider> themeProvider) {
    return new GeoBlockedPresenter_Factory(appSettingsManagerProvider, geoCoderInteractorProvider, rulesRepositoryProvider, themeProvider);
  }

  /**
   * Static, so a caller holding the four values can build a presenter without providers; argument
   * order follows the constructor.
   */
  public static GeoBlockedPresenter newInstance(AppSettingsManager appSettingsManager,
      GeoCoderInteractor geoCoderInteractor, RulesRepository rulesRepository,
      ThemeProvider themeProvider) {
    return new GeoBlockedPresenter(appSettingsManager, geoCoderInteractor, rulesRepository, themeProvider);
  }
}
