/*
 * Implements HistorySaleComponent. create refuses a null dependencies object and keeps it in the
 * component it returns. inject copies the dependencies' date formatter into the partial and
 * auto-sale dialog's field.
 */
package com.melvorix.bethistory.di.sale.history;

import com.melvorix.bethistory.presentation.sale.HistorySaleDialog;
import dagger.internal.Preconditions;

public final class DaggerHistorySaleComponent {
  private DaggerHistorySaleComponent() {
  }

  public static HistorySaleComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements HistorySaleComponent.Factory {
    @Override
    public HistorySaleComponent create(HistorySaleDependencies dependencies) {
      Preconditions.checkNotNull(dependencies);
      return new HistorySaleComponentImpl(dependencies);
    }
  }

  private static final class HistorySaleComponentImpl implements HistorySaleComponent {
    private final HistorySaleDependencies dependencies;

    private HistorySaleComponentImpl(HistorySaleDependencies dependencies) {
      this.dependencies = dependencies;
    }

    @Override
    public void inject(HistorySaleDialog dialog) {
      // Read on every inject, not cached; a null formatter throws here, so the dialog never
      // receives an empty field.
      dialog.dateFormatter = Preconditions.checkNotNullFromComponent(dependencies.dateFormatter());
    }
  }
}
