package di;

import analytics.OneXGamesAnalytics;
import dagger.internal.Preconditions;
import services.GamesServiceGenerator;

/** Dagger's implementation of {@link GamesComponent}, under the name the games call it by. */
public final class GamesInjector {
  private GamesInjector() {
  }

  public static GamesComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements GamesComponent.Factory {
    @Override
    public GamesComponent create(GamesDependencies dependencies, GamesModule module) {
      Preconditions.checkNotNull(dependencies);
      Preconditions.checkNotNull(module);
      return new GamesComponentImpl(dependencies, module);
    }
  }

  static final class GamesComponentImpl implements GamesComponent {
    private final GamesDependencies gamesDependencies;

    private final GamesModule gamesModule;

    private GamesComponentImpl(GamesDependencies gamesDependenciesParam, GamesModule gamesModuleParam) {
      this.gamesDependencies = gamesDependenciesParam;
      this.gamesModule = gamesModuleParam;
    }

    GamesServiceGenerator gamesServiceGenerator() {
      return gamesModule.gamesServiceGenerator(
          Preconditions.checkNotNullFromComponent(gamesDependencies.serviceGenerator()));
    }

    OneXGamesAnalytics oneXGamesAnalytics() {
      return gamesModule.oneXGamesAnalytics(gamesDependencies);
    }
  }
}
