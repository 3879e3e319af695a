package com.drarorix.slot.gamesingle.di;

import com.drarorix.slot.tvbet.fragments.TvBetJackpotTableFragment;
import com.drarorix.slot.tvbet.presenters.TvBetJackpotTablePresenter;
import com.drarorix.slot.tvbet.repositories.TvBetJackpotRepository;
import dagger.internal.Preconditions;

public final class DaggerSlotsComponent {
  private DaggerSlotsComponent() {
  }

  public static SlotsComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements SlotsComponent.Factory {
    @Override
    public SlotsComponent create(SlotsDependencies dependencies) {
      Preconditions.checkNotNull(dependencies);
      return new SlotsComponentImpl(dependencies);
    }
  }

  private static final class SlotsComponentImpl implements SlotsComponent {
    private final SlotsDependencies slotsDependencies;

    private SlotsComponentImpl(SlotsDependencies slotsDependenciesParam) {
      this.slotsDependencies = slotsDependenciesParam;
    }

    private TvBetJackpotTablePresenter tvBetJackpotTablePresenter() {
      return new TvBetJackpotTablePresenter(
          new TvBetJackpotRepository(Preconditions.checkNotNullFromComponent(slotsDependencies.serviceGenerator())),
          Preconditions.checkNotNullFromComponent(slotsDependencies.errorHandler()));
    }

    @Override
    public void inject(TvBetJackpotTableFragment fragment) {
      fragment.presenterLazy = this::tvBetJackpotTablePresenter;
    }
  }
}
