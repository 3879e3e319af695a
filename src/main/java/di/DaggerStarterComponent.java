/*
 * Builds the starter activity's component from StarterDependencies and fills the activity's fields
 * on inject. All fields except the presenter are set at once from the dependencies; the presenter
 * sits behind a lazy holder and is made on first use.
 */
package di;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import org.melvorix.starter.presentation.starter.StarterActivity;

public final class DaggerStarterComponent {
  private DaggerStarterComponent() {
  }

  public static StarterComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements StarterComponent.Factory {
    @Override
    public StarterComponent create(StarterDependencies dependencies) {
      Preconditions.checkNotNull(dependencies);
      return new StarterComponentImpl(dependencies);
    }
  }

  private static final class StarterComponentImpl implements StarterComponent {
    private final StarterDependencies dependencies;

    private StarterComponentImpl(StarterDependencies dependencies) {
      this.dependencies = dependencies;
    }

    @Override
    public void inject(StarterActivity activity) {
      // The helper's returned activity is dropped; only its assignments matter.
      injectStarterActivity(activity);
    }

    private StarterActivity injectStarterActivity(StarterActivity instance) {
      // DoubleCheck.lazy builds the presenter on the first get() and returns that same instance
      // afterwards under a lock, so it is made at most once per inject.
      instance.presenterLazy = DoubleCheck.lazy(() -> StarterModule.INSTANCE.starterPresenter(dependencies));
      // Each checked getter throws NullPointerException on null; fields are assigned in this
      // order, so a failure leaves the fields above it already set.
      instance.foreground = Preconditions.checkNotNullFromComponent(dependencies.foregroundProvider());
      instance.stringUtils = Preconditions.checkNotNullFromComponent(dependencies.stringUtils());
      instance.shortcutHelper = Preconditions.checkNotNullFromComponent(dependencies.shortcutHelperProvider());
      instance.notificationAnalytics = Preconditions.checkNotNullFromComponent(dependencies.notificationAnalytics());
      instance.firebaseMessagingServiceUtilsProvider =
          Preconditions.checkNotNullFromComponent(dependencies.firebaseMessagingServiceUtilsProvider());
      instance.starterUtils = Preconditions.checkNotNullFromComponent(dependencies.starterUtils());
      instance.appScreenProvider = Preconditions.checkNotNullFromComponent(dependencies.appScreensProvider());
      instance.appUpdateFeature = Preconditions.checkNotNullFromComponent(dependencies.appUpdateFeature());
      instance.starterBrandResourcesProvider =
          Preconditions.checkNotNullFromComponent(dependencies.starterBrandResourcesProvider());
      return instance;
    }
  }
}
