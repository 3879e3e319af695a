/*
 * Implements ConfirmSaleComponent. factory() returns a Factory whose create rejects null
 * dependencies and wraps them in a component. That component's inject sets the dialog's
 * dateFormatter field from the dependencies, so the dialog has a formatter once injected.
 */
package com.melvorix.bethistory.di.sale.confirm;

import com.melvorix.bethistory.presentation.sale.ConfirmSaleDialog;
import dagger.internal.Preconditions;

public final class DaggerConfirmSaleComponent {
  private DaggerConfirmSaleComponent() {
  }

  public static ConfirmSaleComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements ConfirmSaleComponent.Factory {
    @Override
    public ConfirmSaleComponent create(ConfirmSaleDependencies dependencies) {
      Preconditions.checkNotNull(dependencies);
      return new ConfirmSaleComponentImpl(dependencies);
    }
  }

  private static final class ConfirmSaleComponentImpl implements ConfirmSaleComponent {
    private final ConfirmSaleDependencies dependencies;

    private ConfirmSaleComponentImpl(ConfirmSaleDependencies dependencies) {
      this.dependencies = dependencies;
    }

    @Override
    public void inject(ConfirmSaleDialog dialog) {
      // The formatter is read anew at each inject; a null from the dependencies throws here
      // instead of leaving the dialog's field unset.
      dialog.dateFormatter = Preconditions.checkNotNullFromComponent(dependencies.dateFormatter());
    }
  }
}
