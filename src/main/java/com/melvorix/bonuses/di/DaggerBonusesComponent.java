/*
 * Implements BonusesComponent by wiring objects from the dependencies passed to factory().create.
 * Nothing is cached: each inject builds a new presenter factory. Each presenter that factory makes
 * gets its own new interactor, repositories and LottieConfigurator. A null dependencies object
 * fails at creation, and each value the dependencies hand out is checked for null as it is read.
 */
package com.melvorix.bonuses.di;

import balancerepository.BalanceRepository;
import bonusrepository.BonusesRepository;
import com.melvorix.bonuses.fragments.BonusesFragment;
import com.melvorix.bonuses.presenters.BonusesPresenter;
import com.melvorix.onexcore.utils.DateFormatter;
import dagger.internal.Preconditions;
import org.melvorix.domain.bonuses.interactors.BonusesInteractor;
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieConfigurator;

public final class DaggerBonusesComponent {
  private DaggerBonusesComponent() {
  }

  public static BonusesComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements BonusesComponent.Factory {
    @Override
    public BonusesComponent create(BonusesDependencies dependencies) {
      Preconditions.checkNotNull(dependencies);
      return new BonusesComponentImpl(dependencies);
    }
  }

  private static final class BonusesComponentImpl implements BonusesComponent {
    private final BonusesDependencies bonusesDependencies;

    private BonusesComponentImpl(BonusesDependencies bonusesDependenciesParam) {
      this.bonusesDependencies = bonusesDependenciesParam;
    }

    private BonusesInteractor bonusesInteractor() {
      // Both repositories are built on the ServiceGenerator, which is asked for twice.
      return new BonusesInteractor(
          new BonusesRepository(Preconditions.checkNotNullFromComponent(bonusesDependencies.serviceGenerator())),
          new BalanceRepository(Preconditions.checkNotNullFromComponent(bonusesDependencies.serviceGenerator())),
          Preconditions.checkNotNullFromComponent(bonusesDependencies.appSettingsManager()),
          Preconditions.checkNotNullFromComponent(bonusesDependencies.screenBalanceRepository()),
          Preconditions.checkNotNullFromComponent(bonusesDependencies.userManager()));
    }

    private BonusesComponent.BonusesPresenterFactory bonusesPresenterFactory() {
      // The router is the one value not taken from the dependencies, so each fragment passes its
      // own.
      return router -> new BonusesPresenter(
          bonusesInteractor(),
          new LottieConfigurator(),
          router,
          Preconditions.checkNotNullFromComponent(bonusesDependencies.errorHandler()));
    }

    @Override
    public void inject(BonusesFragment fragment) {
      fragment.bonusesPresenterFactory = bonusesPresenterFactory();
      // Each inject gives the fragment a new DateFormatter.
      fragment.dateFormatter = new DateFormatter();
    }
  }
}
