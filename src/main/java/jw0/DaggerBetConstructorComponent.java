/*
 * factory() returns a lambda that rejects null dependencies and wraps them in the component.
 * inject fills the fragment's screens provider, a new string builder and a presenter factory. The
 * presenter is not built during injection: the fragment calls that factory later with its router.
 */
package jw0;

import dagger.internal.Preconditions;
import org.melvorix.feature.betconstructor.presentation.presenter.BetConstructorSimpleBetPresenter;
import org.melvorix.feature.betconstructor.presentation.ui.fragment.BetConstructorSimpleBetFragment;
import org.melvorix.makebet.ui.MakeBetStringBuilder;

public final class DaggerBetConstructorComponent {
  private DaggerBetConstructorComponent() {
  }

  public static BetConstructorComponent.Factory factory() {
    return dependencies -> new BetConstructorComponentImpl(Preconditions.checkNotNull(dependencies));
  }

  private static final class BetConstructorComponentImpl implements BetConstructorComponent {
    private final BetConstructorDependencies dependencies;

    private BetConstructorComponentImpl(BetConstructorDependencies dependencies) {
      this.dependencies = dependencies;
    }

    @Override
    public void inject(BetConstructorSimpleBetFragment fragment) {
      // checkNotNullFromComponent throws a NullPointerException if the dependencies return null.
      fragment.screensProvider = Preconditions.checkNotNullFromComponent(dependencies.appScreensProvider());
      // A new builder for each injected fragment.
      fragment.makeBetStringBuilder = new MakeBetStringBuilder();
      // Each create call reads all five dependencies again, checks each for null, and builds a new
      // presenter.
      fragment.betConstructorSimpleBetPresenterFactory = router -> new BetConstructorSimpleBetPresenter(
          Preconditions.checkNotNullFromComponent(dependencies.betConstructorInteractor()),
          Preconditions.checkNotNullFromComponent(dependencies.balanceInteractor()),
          Preconditions.checkNotNullFromComponent(dependencies.blockPaymentNavigator()),
          Preconditions.checkNotNullFromComponent(dependencies.appScreensProvider()),
          router,
          Preconditions.checkNotNullFromComponent(dependencies.errorHandler()));
    }
  }
}
