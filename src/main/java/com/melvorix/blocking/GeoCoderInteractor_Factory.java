/*
 * Builds a new GeoCoderInteractor on each get, resolving the blocked country interactor from its
 * provider at that time.
 */
package com.melvorix.blocking;

import dagger.internal.Factory;
import dagger.internal.Provider;
import geoblocking.BlockedCountryInteractor;

public final class GeoCoderInteractor_Factory implements Factory<GeoCoderInteractor> {
  private final Provider<BlockedCountryInteractor> blockedCountryInteractorProvider;

  private GeoCoderInteractor_Factory(
      Provider<BlockedCountryInteractor> blockedCountryInteractorProvider) {
    this.blockedCountryInteractorProvider = blockedCountryInteractorProvider;
  }

  @Override
  public GeoCoderInteractor get() {
    // Nothing is stored, so two gets give two interactors, each built with whatever the provider
    // returns then.
    return newInstance(blockedCountryInteractorProvider.get());
  }

  public static GeoCoderInteractor_Factory create(
      Provider<BlockedCountryInteractor> blockedCountryInteractorProvider) {
    return new GeoCoderInteractor_Factory(blockedCountryInteractorProvider);
  }

  /**
   * Lets callers construct the interactor directly from a value.
   */
  public static GeoCoderInteractor newInstance(BlockedCountryInteractor blockedCountryInteractor) {
    return new GeoCoderInteractor(blockedCountryInteractor);
  }
}
