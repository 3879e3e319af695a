/*
 * Assembles the sea battle game screen's component through a builder that must receive the app
 * dependencies and the sport game module before build. Injection gives the fragment a factory that
 * makes, for each router, a SportSeaBattlePresenter with a new repository.
 */
package di;

import dagger.internal.Preconditions;
import org.melvorix.client1.di.AppDependencies;
import org.melvorix.client1.new_arch.presentation.ui.game.GameSeaBattleFragment;
import org.melvorix.client1.new_arch.presentation.ui.game.presenters.SportSeaBattlePresenter;
import repositories.SeaBattleRepository;

public final class DaggerSportGameComponent {
  private DaggerSportGameComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AppDependencies appDependencies;

    private SportGameModule sportGameModule;

    private Builder() {
    }

    /**
     * Null throws NullPointerException; a second call replaces the earlier value.
     */
    public Builder appDependencies(AppDependencies appDependencies) {
      this.appDependencies = Preconditions.checkNotNull(appDependencies);
      return this;
    }

    public Builder sportGameModule(SportGameModule sportGameModule) {
      this.sportGameModule = Preconditions.checkNotNull(sportGameModule);
      return this;
    }

    /**
     * Throws IllegalStateException naming the class if either setter was never called, so both are
     * required.
     */
    public SportGameComponent build() {
      Preconditions.checkBuilderRequirement(appDependencies, AppDependencies.class);
      Preconditions.checkBuilderRequirement(sportGameModule, SportGameModule.class);
      return new SportGameComponentImpl(appDependencies, sportGameModule);
    }
  }

  private static final class SportGameComponentImpl implements SportGameComponent {
    private final AppDependencies appDependencies;

    private final SportGameModule sportGameModule;

    private SportGameComponentImpl(AppDependencies appDependencies, SportGameModule sportGameModule) {
      this.appDependencies = appDependencies;
      this.sportGameModule = sportGameModule;
    }

    @Override
    public void inject(GameSeaBattleFragment fragment) {
      // The game container, service generator and error handler are read on every factory call, so
      // each presenter gets the values current at that moment.
      fragment.sportSeaBattlePresenterFactory = router -> new SportSeaBattlePresenter(
          sportGameModule.getGameContainer(),
          new SeaBattleRepository(appDependencies.serviceGenerator()),
          router,
          appDependencies.errorHandler());
    }
  }
}
