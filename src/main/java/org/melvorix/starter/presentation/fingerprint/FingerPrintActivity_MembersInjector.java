/*
 * Fills a FingerPrintActivity's fields from Dagger providers: injectMembers hands biometricUtils a
 * ready instance and presenterLazy a Lazy over the presenter provider. The static inject methods
 * assign each field directly, so the fields must be reachable from this package.
 */
package org.melvorix.starter.presentation.fingerprint;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import ol1.BiometricUtils;

public final class FingerPrintActivity_MembersInjector implements MembersInjector<FingerPrintActivity> {
  private final Provider<BiometricUtils> biometricUtilsProvider;

  private final Provider<FingerPrintPresenter> presenterLazyProvider;

  public FingerPrintActivity_MembersInjector(Provider<BiometricUtils> biometricUtilsProvider,
      Provider<FingerPrintPresenter> presenterLazyProvider) {
    this.biometricUtilsProvider = biometricUtilsProvider;
    this.presenterLazyProvider = presenterLazyProvider;
  }

  public static MembersInjector<FingerPrintActivity> create(
      Provider<BiometricUtils> biometricUtilsProvider,
      Provider<FingerPrintPresenter> presenterLazyProvider) {
    return new FingerPrintActivity_MembersInjector(biometricUtilsProvider, presenterLazyProvider);
  }

  @Override
  public void injectMembers(FingerPrintActivity instance) {
    injectBiometricUtils(instance, biometricUtilsProvider.get());
    // DoubleCheck.lazy asks the provider only on the first get and returns that same presenter
    // afterwards, so no presenter is built before the activity asks for it.
    injectPresenterLazy(instance, DoubleCheck.lazy(presenterLazyProvider));
  }

  public static void injectBiometricUtils(FingerPrintActivity instance,
      BiometricUtils biometricUtils) {
    instance.biometricUtils = biometricUtils;
  }

  public static void injectPresenterLazy(FingerPrintActivity instance,
      Lazy<FingerPrintPresenter> presenterLazy) {
    instance.presenterLazy = presenterLazy;
  }
}
