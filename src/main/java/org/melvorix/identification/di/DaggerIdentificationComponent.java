/*
 * Builds the injector for the identification screens from an IdentificationDependencies object.
 * factory().create rejects a null argument and returns an implementation whose only state is that
 * object. Each inject call fills one fragment's fields. For the view models it stores a lambda,
 * and the lambda reads every collaborator from dependencies only when the fragment calls it with a
 * router. Nothing is cached, so a null provision throws when a view model is built, or during
 * inject for plain fields.
 */
package org.melvorix.identification.di;

import dagger.internal.Preconditions;
import org.melvorix.identification.cupis.CupisFillWithDocsFragment;
import org.melvorix.identification.cupis.CupisFillWithDocsViewModel;
import org.melvorix.identification.ua.UaCheckVerificationFragment;
import org.melvorix.identification.ua.UaCheckVerificationViewModel;
import org.melvorix.identification.ua.UaUploadDocsFragment;
import org.melvorix.identification.ua.UaUploadDocsViewModel;
import org.melvorix.ui_common.PhotoResultLifecycleObserver;

public final class DaggerIdentificationComponent {
  private DaggerIdentificationComponent() {
  }

  /**
   * The only way to obtain an IdentificationComponent from this class, since the class itself
   * cannot be instantiated.
   */
  public static IdentificationComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements IdentificationComponent.Factory {
    @Override
    public IdentificationComponent create(IdentificationDependencies dependencies) {
      // Dagger's checkNotNull throws NullPointerException here, so a missing dependencies object
      // fails at creation rather than at the first inject.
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
      // The router arrives when the fragment calls the factory; the other three arguments are read
      // from dependencies at that moment, and checkNotNullFromComponent throws if any of them is
      // null.
      return router -> new UaCheckVerificationViewModel(
          Preconditions.checkNotNullFromComponent(dependencies.profileInteractor()),
          Preconditions.checkNotNullFromComponent(dependencies.settingsScreenProvider()),
          Preconditions.checkNotNullFromComponent(dependencies.errorHandler()),
          router);
    }

    @Override
    public void inject(UaCheckVerificationFragment fragment) {
      // This fragment receives its factory through a setter; the two upload fragments get theirs
      // by direct field assignment.
      fragment.setUaCheckVerificationViewModelFactory(uaCheckVerificationViewModelFactory());
    }

    private IdentificationComponent.UaUploadDocsViewModelFactory uaUploadDocsViewModelFactory() {
      return router -> new UaUploadDocsViewModel(
          Preconditions.checkNotNullFromComponent(dependencies.profileInteractor()),
          Preconditions.checkNotNullFromComponent(dependencies.documentsInteractor()),
          Preconditions.checkNotNullFromComponent(dependencies.changeProfileInteractor()),
          Preconditions.checkNotNullFromComponent(dependencies.identificationScreenProvider()),
          router,
          Preconditions.checkNotNullFromComponent(dependencies.blockPaymentNavigator()),
          Preconditions.checkNotNullFromComponent(dependencies.configInteractor()),
          Preconditions.checkNotNullFromComponent(dependencies.errorHandler()));
    }

    @Override
    public void inject(UaUploadDocsFragment fragment) {
      fragment.uaUploadDocsViewModelFactory = uaUploadDocsViewModelFactory();
      // PhotoResultLifecycleObserver's constructor serves as the PhotoResultFactory, so each
      // create(registry) call makes a new observer.
      fragment.photoResultFactory = PhotoResultLifecycleObserver::new;
      fragment.imageManager = Preconditions.checkNotNullFromComponent(dependencies.imageManagerProvider());
      // photoHelper receives identificationProvider and registrationNavigator receives
      // documentsChoiceNavigator; the field names do not match the provisions.
      fragment.photoHelper = Preconditions.checkNotNullFromComponent(dependencies.identificationProvider());
      fragment.registrationNavigator = Preconditions.checkNotNullFromComponent(dependencies.documentsChoiceNavigator());
    }

    private IdentificationComponent.CupisFillWithDocsViewModelFactory cupisFillWithDocsViewModelFactory() {
      // Unlike the UA view models, this one also takes cupisRepository and userManager. The router
      // is its last argument, whereas it is sixth for UaUploadDocsViewModel.
      return router -> new CupisFillWithDocsViewModel(
          Preconditions.checkNotNullFromComponent(dependencies.profileInteractor()),
          Preconditions.checkNotNullFromComponent(dependencies.cupisRepository()),
          Preconditions.checkNotNullFromComponent(dependencies.userManager()),
          Preconditions.checkNotNullFromComponent(dependencies.documentsInteractor()),
          Preconditions.checkNotNullFromComponent(dependencies.configInteractor()),
          Preconditions.checkNotNullFromComponent(dependencies.errorHandler()),
          router);
    }

    @Override
    public void inject(CupisFillWithDocsFragment fragment) {
      // Same shape as the UA upload inject, but the provider goes into a field named
      // identificationProvider and no navigator is set.
      fragment.cupisFillWithDocsViewModelFactory = cupisFillWithDocsViewModelFactory();
      fragment.photoResultFactory = PhotoResultLifecycleObserver::new;
      fragment.imageManager = Preconditions.checkNotNullFromComponent(dependencies.imageManagerProvider());
      fragment.identificationProvider = Preconditions.checkNotNullFromComponent(dependencies.identificationProvider());
    }
  }
}
