package com.garretia.domain.info.banners;

import dagger.internal.Factory;
import dagger.internal.Provider;
import network.ServiceGenerator;

/**
 * Dagger factory for RulesRepository. Each get takes a ServiceGenerator from its provider and
 * builds a new repository, with no scoping of its own.
 */
public final class RulesRepository_Factory implements Factory<RulesRepository> {
  private final Provider<ServiceGenerator> serviceGeneratorProvider;

  private RulesRepository_Factory(Provider<ServiceGenerator> serviceGeneratorProvider) {
    this.serviceGeneratorProvider = serviceGeneratorProvider;
  }

  @Override
  public RulesRepository get() {
    return newInstance(serviceGeneratorProvider.get());
  }

  public static RulesRepository_Factory create(Provider<ServiceGenerator> serviceGeneratorProvider) {
    return new RulesRepository_Factory(serviceGeneratorProvider);
  }

  /**
   * Used by get, and can be called directly when a generator is already at hand.
   */
  public static RulesRepository newInstance(ServiceGenerator serviceGenerator) {
    return new RulesRepository(serviceGenerator);
  }
}
