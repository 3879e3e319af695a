/*
 * Builds the personal data component from PersonalDataDependencies. factory().create stores the
 * dependencies, and inject gives the fragment a presenter factory. A presenter is built only when
 * that factory is called with a router, and each call reads the dependencies again. The component
 * caches nothing.
 */
package org.melvorix.personal.di;

import android.content.Context;
import dagger.internal.Preconditions;
import org.melvorix.analytics.domain.scope.BindingEmailAnalytics;
import org.melvorix.analytics.domain.scope.PersonalDataAnalytics;
import org.melvorix.personal.PersonalDataFragment;
import org.melvorix.personal.PersonalDataPresenter;
import phonebinding.PhoneBindingAnalytics;

/**
 * The private constructor means this class is reached only through factory().
 */
public final class DaggerPersonalDataComponent {
  private DaggerPersonalDataComponent() {
  }

  public static PersonalDataComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements PersonalDataComponent.Factory {
    @Override
    public PersonalDataComponent create(PersonalDataDependencies dependencies) {
      // If dependencies is null, this throws NullPointerException before any component exists.
      Preconditions.checkNotNull(dependencies);
      return new PersonalDataComponentImpl(dependencies);
    }
  }

  private static final class PersonalDataComponentImpl implements PersonalDataComponent {
    private final PersonalDataDependencies dependencies;

    private PersonalDataComponentImpl(PersonalDataDependencies dependencies) {
      this.dependencies = dependencies;
    }

    /**
     * Returns a new lambda on each call. Each create(router) builds a new presenter with new
     * analytics objects.
     */
    private PersonalDataComponent.PersonalDataPresenterFactory personalDataPresenterFactory() {
      return router -> {
        // The context is read once for each presenter and shared by the three analytics objects
        // built below.
        Context context = Preconditions.checkNotNullFromComponent(dependencies.context());
        // checkNotNullFromComponent throws NullPointerException if a dependencies method returns
        // null. The arguments follow the constructor's order, and router is the only one the
        // caller supplies.
        return new PersonalDataPresenter(
            Preconditions.checkNotNullFromComponent(dependencies.profileInteractor()),
            Preconditions.checkNotNullFromComponent(dependencies.connectionObserver()),
            Preconditions.checkNotNullFromComponent(dependencies.settingsScreenProvider()),
            new PhoneBindingAnalytics(context),
            new PersonalDataAnalytics(context),
            new BindingEmailAnalytics(context),
            Preconditions.checkNotNullFromComponent(dependencies.lottieConfigurator()),
            router,
            Preconditions.checkNotNullFromComponent(dependencies.configInteractor()),
            Preconditions.checkNotNullFromComponent(dependencies.errorHandler()));
      };
    }

    @Override
    public void inject(PersonalDataFragment fragment) {
      // The fragment receives the factory, not a presenter. The router arrives later, when the
      // fragment calls create.
      fragment.setPersonalDataPresenterFactory(personalDataPresenterFactory());
    }
  }
}
