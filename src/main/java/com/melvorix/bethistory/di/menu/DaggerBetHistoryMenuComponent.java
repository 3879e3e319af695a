/*
 * Builds the history menu dialog's small graph from HistoryMenuDependencies; inject writes the
 * main config straight into the dialog's public field.
 */
package com.melvorix.bethistory.di.menu;

import com.melvorix.bethistory.presentation.dialogs.HistoryMenuDialog;
import dagger.internal.Preconditions;

public final class DaggerBetHistoryMenuComponent {
  private DaggerBetHistoryMenuComponent() {
  }

  public static BetHistoryMenuComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements BetHistoryMenuComponent.Factory {
    @Override
    public BetHistoryMenuComponent create(HistoryMenuDependencies dependencies) {
      Preconditions.checkNotNull(dependencies);
      return new BetHistoryMenuComponentImpl(dependencies);
    }
  }

  private static final class BetHistoryMenuComponentImpl implements BetHistoryMenuComponent {
    private final HistoryMenuDependencies dependencies;

    private BetHistoryMenuComponentImpl(HistoryMenuDependencies dependencies) {
      this.dependencies = dependencies;
    }

    @Override
    public void inject(HistoryMenuDialog dialog) {
      // checkNotNullFromComponent throws NullPointerException if the dependencies return null, so
      // the dialog never receives a null config from here.
      dialog.mainConfig = Preconditions.checkNotNullFromComponent(dependencies.mainConfig());
    }
  }
}
