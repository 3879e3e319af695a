/*
 * Builds the slots graph by hand from a SlotsDependencies instance. The factory checks its
 * argument and wraps it. Each inject stores a function in a target field, so a presenter is built
 * only when that function is called, and a new one each time. Sub-components are lambdas that fill
 * the activity's or fragment's presenter factory from the module they were given plus the shared
 * dependencies.
 */
package com.drarorix.slot.gamesingle.di;

import com.drarorix.slot.tvbet.fragments.TvBetJackpotTableFragment;
import com.drarorix.slot.tvbet.presenters.TvBetJackpotTablePresenter;
import com.drarorix.slot.tvbet.repositories.TvBetJackpotRepository;
import com.drarorix.slot.gamesingle.WalletAddGetMoneyActivity;
import com.drarorix.slot.gameslist.presenters.ChromeTabsLoadingPresenter;
import com.drarorix.slot.gameslist.ui.ChromeTabsLoadingActivity;
import com.drarorix.slot.sms.presenters.WalletAddGetMoneyPresenter;
import dagger.internal.Preconditions;
import availablegames.AvailableGamesComponent;
import availablegames.AvailableGamesModule;
import casino.SearchQueryHandler;
import com.drarorix.slot.available.games.presenters.AvailableGamesPresenter;
import interactors.AggregatorInteractor;
import modules.ChromeTabsLoadingComponent;
import modules.ChromeTabsLoadingModule;

public final class DaggerSlotsComponent {
  private DaggerSlotsComponent() {
  }

  public static SlotsComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements SlotsComponent.Factory {
    @Override
    public SlotsComponent create(SlotsDependencies dependencies) {
      // A null dependencies object fails here, before any component exists.
      Preconditions.checkNotNull(dependencies);
      return new SlotsComponentImpl(dependencies);
    }
  }

  private static final class SlotsComponentImpl implements SlotsComponent {
    private final SlotsDependencies slotsDependencies;

    private SlotsComponentImpl(SlotsDependencies slotsDependenciesParam) {
      this.slotsDependencies = slotsDependenciesParam;
    }

    /**
     * Builds a new repository and presenter on each call. If either dependency returns null,
     * checkNotNullFromComponent throws.
     */
    private TvBetJackpotTablePresenter tvBetJackpotTablePresenter() {
      return new TvBetJackpotTablePresenter(
          new TvBetJackpotRepository(Preconditions.checkNotNullFromComponent(slotsDependencies.serviceGenerator())),
          Preconditions.checkNotNullFromComponent(slotsDependencies.errorHandler()));
    }

    @Override
    public void inject(TvBetJackpotTableFragment fragment) {
      // A method reference, so each use of presenterLazy builds a fresh presenter.
      fragment.presenterLazy = this::tvBetJackpotTablePresenter;
    }

    @Override
    public void inject(WalletAddGetMoneyActivity activity) {
      activity.presenterLazy = () -> new WalletAddGetMoneyPresenter(
          Preconditions.checkNotNullFromComponent(slotsDependencies.profileInteractor()));
    }

    @Override
    public ChromeTabsLoadingComponent chromeTabsLoadingComponent(ChromeTabsLoadingModule module) {
      Preconditions.checkNotNull(module);
      // The returned component sets the activity's presenter factory, and each call to it pairs
      // the module with the service generator.
      return activity -> activity.presenterLazy = () -> new ChromeTabsLoadingPresenter(
          module, Preconditions.checkNotNullFromComponent(slotsDependencies.serviceGenerator()));
    }

    @Override
    public AvailableGamesComponent availableGamesComponent(AvailableGamesModule module) {
      Preconditions.checkNotNull(module);
      // Each router passed in gets a new presenter with its own interactor and search handler,
      // both built on the same service generator.
      return fragment -> fragment.availableGamesPresenterFactory = router -> new AvailableGamesPresenter(
          new AggregatorInteractor(slotsDependencies.serviceGenerator()),
          module.getGamesInfo(),
          new SearchQueryHandler(slotsDependencies.serviceGenerator()),
          slotsDependencies.balanceInteractor(),
          slotsDependencies.screenBalanceInteractor(),
          slotsDependencies.userInteractor(),
          router,
          slotsDependencies.errorHandler());
    }
  }
}
