/*
 * Builds FingerPrintPresenter instances for Dagger by passing the interactor and prophylaxis
 * feature from their providers to the presenter's constructor.
 */
package org.melvorix.starter.presentation.fingerprint;

import dagger.internal.Factory;
import dagger.internal.Provider;
import fingerprint.FingerPrintInteractor;
import rc1.ProphylaxisFeature;

public final class FingerPrintPresenter_Factory implements Factory<FingerPrintPresenter> {
  private final Provider<FingerPrintInteractor> fingerPrintInteractorProvider;

  private final Provider<ProphylaxisFeature> prophylaxisFeatureProvider;

  public FingerPrintPresenter_Factory(Provider<FingerPrintInteractor> fingerPrintInteractorProvider,
      Provider<ProphylaxisFeature> prophylaxisFeatureProvider) {
    this.fingerPrintInteractorProvider = fingerPrintInteractorProvider;
    this.prophylaxisFeatureProvider = prophylaxisFeatureProvider;
  }

  @Override
  public FingerPrintPresenter get() {
    // Each call asks both providers again and returns a new presenter.
    return newInstance(fingerPrintInteractorProvider.get(), prophylaxisFeatureProvider.get());
  }

  public static FingerPrintPresenter_Factory create(
      Provider<FingerPrintInteractor> fingerPrintInteractorProvider,
      Provider<ProphylaxisFeature> prophylaxisFeatureProvider) {
    return new FingerPrintPresenter_Factory(fingerPrintInteractorProvider, prophylaxisFeatureProvider);
  }

  /**
   * Lets callers that already hold both dependencies build a presenter without providers.
   */
  public static FingerPrintPresenter newInstance(FingerPrintInteractor fingerPrintInteractor,
      ProphylaxisFeature prophylaxisFeature) {
    return new FingerPrintPresenter(fingerPrintInteractor, prophylaxisFeature);
  }
}
