/*
 * Dagger component for a rules screen. create checks both inputs; inject fills a RulesFragment
 * with the image utilities and with a factory that takes a router and builds a RulesPresenter from
 * the screen's args and the app's dependencies.
 */
package com.garretia.feature.info.rules.di;

import com.garretia.feature.info.rules.presentation.RulesFragment;
import com.garretia.feature.info.rules.presentation.RulesPresenter;
import dagger.internal.Preconditions;
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieConfigurator;

public final class DaggerRulesComponent {
  private DaggerRulesComponent() {
  }

  /**
   * A null dependencies or args fails here with a NullPointerException, before any injection.
   */
  public static RulesComponent create(RulesDependencies dependencies, RulesComponentArgs args) {
    Preconditions.checkNotNull(dependencies);
    Preconditions.checkNotNull(args);
    return new RulesComponentImpl(dependencies, args);
  }

  private static final class RulesComponentImpl implements RulesComponent {
    private final RulesDependencies dependencies;
    private final RulesComponentArgs args;

    private RulesComponentImpl(RulesDependencies dependencies, RulesComponentArgs args) {
      this.dependencies = dependencies;
      this.args = args;
    }

    @Override
    public void inject(RulesFragment fragment) {
      fragment.imageManager = Preconditions.checkNotNullFromComponent(dependencies.imageUtilitiesProvider());
      // Each factory call makes a new presenter, reading and null-checking each dependency again
      // and creating a fresh LottieConfigurator.
      fragment.rulesPresenterFactory = router -> new RulesPresenter(
          args.getRuleData(),
          args.getFromGames(),
          Preconditions.checkNotNullFromComponent(dependencies.rulesInteractor()),
          Preconditions.checkNotNullFromComponent(dependencies.newsAnalytics()),
          Preconditions.checkNotNullFromComponent(dependencies.socialNetworksAnalytics()),
          Preconditions.checkNotNullFromComponent(dependencies.infoAnalytics()),
          Preconditions.checkNotNullFromComponent(dependencies.connectionObserver()),
          router,
          new LottieConfigurator(),
          Preconditions.checkNotNullFromComponent(dependencies.errorHandler()));
    }
  }
}
