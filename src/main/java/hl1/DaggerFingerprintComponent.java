/*
 * Builds the fingerprint lock screen's injector from one FingerprintDependencies object. The
 * factory checks that the object is non-null and wraps it in a component whose providers read the
 * interactor and the prophylaxis feature from it on each get. The presenter provider combines
 * those two providers. The inject call gives the activity a new BiometricUtils and a lazy
 * presenter, which is built at its first use and kept by that lazy afterwards.
 */
package hl1;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import fingerprint.FingerPrintInteractor;
import ol1.BiometricUtils;
import org.melvorix.starter.presentation.fingerprint.FingerPrintActivity;
import org.melvorix.starter.presentation.fingerprint.FingerPrintActivity_MembersInjector;
import org.melvorix.starter.presentation.fingerprint.FingerPrintPresenter;
import org.melvorix.starter.presentation.fingerprint.FingerPrintPresenter_Factory;
import rc1.ProphylaxisFeature;

public final class DaggerFingerprintComponent {
  private DaggerFingerprintComponent() {
  }

  public static FingerprintComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements FingerprintComponent.Factory {
    @Override
    public FingerprintComponent create(FingerprintDependencies dependencies) {
      // A null dependencies object fails here, when the component is created, rather than later at
      // injection.
      Preconditions.checkNotNull(dependencies);
      return new FingerprintComponentImpl(dependencies);
    }
  }

  private static final class FingerprintComponentImpl implements FingerprintComponent {
    private final FingerprintComponentImpl fingerprintComponentImpl = this;

    private Provider<FingerPrintInteractor> fingerPrintInteractorProvider;

    private Provider<ProphylaxisFeature> prophylaxisFeatureProvider;

    private Provider<FingerPrintPresenter> fingerPrintPresenterProvider;

    private FingerprintComponentImpl(FingerprintDependencies fingerprintDependenciesParam) {
      initialize(fingerprintDependenciesParam);
    }

    private void initialize(final FingerprintDependencies fingerprintDependenciesParam) {
      this.fingerPrintInteractorProvider = new FingerPrintInteractorProvider(fingerprintDependenciesParam);
      this.prophylaxisFeatureProvider = new ProphylaxisFeatureProvider(fingerprintDependenciesParam);
      // The presenter factory receives the providers, not their values, so the dependencies are
      // read only when a presenter is actually built.
      this.fingerPrintPresenterProvider = FingerPrintPresenter_Factory.create(fingerPrintInteractorProvider, prophylaxisFeatureProvider);
    }

    @Override
    public void inject(FingerPrintActivity activity) {
      injectFingerPrintActivity(activity);
    }

    private FingerPrintActivity injectFingerPrintActivity(FingerPrintActivity instance) {
      // BiometricUtils is constructed directly, one new instance for each injected activity.
      FingerPrintActivity_MembersInjector.injectBiometricUtils(instance, new BiometricUtils());
      // DoubleCheck.lazy builds the presenter on the first get and returns that same one after;
      // until then nothing is read from the dependencies.
      FingerPrintActivity_MembersInjector.injectPresenterLazy(instance, DoubleCheck.lazy(fingerPrintPresenterProvider));
      return instance;
    }

    private static final class FingerPrintInteractorProvider implements Provider<FingerPrintInteractor> {
      private final FingerprintDependencies fingerprintDependencies;

      FingerPrintInteractorProvider(FingerprintDependencies fingerprintDependencies) {
        this.fingerprintDependencies = fingerprintDependencies;
      }

      @Override
      public FingerPrintInteractor get() {
        // A null returned by the dependencies throws a NullPointerException here instead of
        // reaching the presenter.
        return Preconditions.checkNotNullFromComponent(fingerprintDependencies.fingerPrintInteractor());
      }
    }

    private static final class ProphylaxisFeatureProvider implements Provider<ProphylaxisFeature> {
      private final FingerprintDependencies fingerprintDependencies;

      ProphylaxisFeatureProvider(FingerprintDependencies fingerprintDependencies) {
        this.fingerprintDependencies = fingerprintDependencies;
      }

      @Override
      public ProphylaxisFeature get() {
        // The prophylaxis feature gets the same null check as the interactor above.
        return Preconditions.checkNotNullFromComponent(fingerprintDependencies.prophylaxisFeature());
      }
    }
  }
}
