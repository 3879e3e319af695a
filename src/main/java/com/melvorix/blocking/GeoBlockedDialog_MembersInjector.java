/*
 * Puts a lazy presenter handle into a GeoBlockedDialog, built from the component's presenter
 * provider.
 */
package com.melvorix.blocking;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class GeoBlockedDialog_MembersInjector implements MembersInjector<GeoBlockedDialog> {
  private final Provider<GeoBlockedPresenter> presenterLazyProvider;

  private GeoBlockedDialog_MembersInjector(Provider<GeoBlockedPresenter> presenterLazyProvider) {
    this.presenterLazyProvider = presenterLazyProvider;
  }

  public static MembersInjector<GeoBlockedDialog> create(
      Provider<GeoBlockedPresenter> presenterLazyProvider) {
    return new GeoBlockedDialog_MembersInjector(presenterLazyProvider);
  }

  /**
   * Each injection gets its own lazy handle, so every new dialog gets a new presenter when Moxy
   * asks for one.
   */
  @Override
  public void injectMembers(GeoBlockedDialog instance) {
    // DoubleCheck.lazy calls the provider at most once per handle and returns that same presenter
    // on later gets.
    injectPresenterLazy(instance, DoubleCheck.lazy(presenterLazyProvider));
  }

  public static void injectPresenterLazy(GeoBlockedDialog instance,
      Lazy<GeoBlockedPresenter> presenterLazy) {
    // Writes the field directly, so presenterLazy must not be private.
    instance.presenterLazy = presenterLazy;
  }
}
