/*
 * Builds the blocking dialog's object graph from a BlockedDependencies. factory().create checks
 * the dependencies for null and builds the component, whose constructor wires each provider once.
 * inject then hands the presenter provider to the dialog's members injector. The dependency
 * adapters and the presenter factory keep no instance: each call asks the dependencies object
 * again, and each presenter request builds a new GeoBlockedPresenter.
 */
package com.melvorix.blocking;

import com.garretia.domain.info.banners.RulesRepository;
import com.garretia.domain.info.banners.RulesRepository_Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import geoblocking.BlockedCountryInteractor;
import network.ServiceGenerator;
import settings.AppSettingsManager;
import theming.ThemeProvider;

public final class DaggerBlockedComponent {
  /**
   * Not instantiable; factory() is the entry point.
   */
  private DaggerBlockedComponent() {
  }

  public static BlockedComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements BlockedComponent.Factory {
    @Override
    public BlockedComponent create(BlockedDependencies dependencies) {
      // A null dependencies object fails here rather than on the first provider call.
      Preconditions.checkNotNull(dependencies);
      return new BlockedComponentImpl(dependencies);
    }
  }

  private static final class BlockedComponentImpl implements BlockedComponent {
    private Provider<AppSettingsManager> appSettingsManagerProvider;

    private Provider<BlockedCountryInteractor> blockedCountryInteractorProvider;

    private Provider<GeoCoderInteractor> geoCoderInteractorProvider;

    private Provider<ServiceGenerator> serviceGeneratorProvider;

    private Provider<RulesRepository> rulesRepositoryProvider;

    private Provider<ThemeProvider> themeProvider;

    private Provider<GeoBlockedPresenter> geoBlockedPresenterProvider;

    private BlockedComponentImpl(BlockedDependencies blockedDependenciesParam) {
      initialize(blockedDependenciesParam);
    }

    /**
     * Order matters because each factory receives provider fields assigned on earlier lines.
     * Moving the GeoCoderInteractor line above the BlockedCountryInteractor one would pass it a
     * null provider, which fails on the first get.
     */
    private void initialize(final BlockedDependencies blockedDependenciesParam) {
      this.appSettingsManagerProvider = new AppSettingsManagerProvider(blockedDependenciesParam);
      this.blockedCountryInteractorProvider = new BlockedCountryInteractorProvider(blockedDependenciesParam);
      this.geoCoderInteractorProvider = GeoCoderInteractor_Factory.create(blockedCountryInteractorProvider);
      this.serviceGeneratorProvider = new ServiceGeneratorProvider(blockedDependenciesParam);
      this.rulesRepositoryProvider = RulesRepository_Factory.create(serviceGeneratorProvider);
      this.themeProvider = new ThemeProviderProvider(blockedDependenciesParam);
      // The presenter factory takes four providers, none resolved yet; their values are fetched
      // only when a presenter is built.
      this.geoBlockedPresenterProvider = GeoBlockedPresenter_Factory.create(appSettingsManagerProvider, geoCoderInteractorProvider, rulesRepositoryProvider, themeProvider);
    }

    @Override
    public void inject(GeoBlockedDialog dialog) {
      injectGeoBlockedDialog(dialog);
    }

    /**
     * A members injector is created on every injection, and it wraps the presenter provider in a
     * fresh lazy handle for this dialog.
     */
    private GeoBlockedDialog injectGeoBlockedDialog(GeoBlockedDialog instance) {
      GeoBlockedDialog_MembersInjector.create(geoBlockedPresenterProvider).injectMembers(instance);
      return instance;
    }

    /**
     * Adapts a BlockedDependencies method to a Provider. get calls through each time, so whatever
     * the dependencies object returns is used and nothing is stored.
     */
    private static final class AppSettingsManagerProvider implements Provider<AppSettingsManager> {
      private final BlockedDependencies blockedDependencies;

      AppSettingsManagerProvider(BlockedDependencies blockedDependencies) {
        this.blockedDependencies = blockedDependencies;
      }

      @Override
      public AppSettingsManager get() {
        // A null from the dependencies object throws a NullPointerException here instead of
        // reaching the presenter.
        return Preconditions.checkNotNullFromComponent(blockedDependencies.appSettingsManager());
      }
    }

    /**
     * Same pass-through adapter, for the blocked country interactor.
     */
    private static final class BlockedCountryInteractorProvider implements Provider<BlockedCountryInteractor> {
      private final BlockedDependencies blockedDependencies;

      BlockedCountryInteractorProvider(BlockedDependencies blockedDependencies) {
        this.blockedDependencies = blockedDependencies;
      }

      @Override
      public BlockedCountryInteractor get() {
        return Preconditions.checkNotNullFromComponent(blockedDependencies.blockedCountryInteractor());
      }
    }

    /**
     * Same pass-through adapter, for the service generator.
     */
    private static final class ServiceGeneratorProvider implements Provider<ServiceGenerator> {
      private final BlockedDependencies blockedDependencies;

      ServiceGeneratorProvider(BlockedDependencies blockedDependencies) {
        this.blockedDependencies = blockedDependencies;
      }

      @Override
      public ServiceGenerator get() {
        return Preconditions.checkNotNullFromComponent(blockedDependencies.serviceGenerator());
      }
    }

    /**
     * Same pass-through adapter, for the theme provider.
     */
    private static final class ThemeProviderProvider implements Provider<ThemeProvider> {
      private final BlockedDependencies blockedDependencies;

      ThemeProviderProvider(BlockedDependencies blockedDependencies) {
        this.blockedDependencies = blockedDependencies;
      }

      @Override
      public ThemeProvider get() {
        return Preconditions.checkNotNullFromComponent(blockedDependencies.themeProvider());
      }
    }
  }
}
