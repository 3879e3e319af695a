/*
 * Builds TransactionComponent by hand. factory() returns a Factory that null-checks its two inputs
 * and wraps them in a component. That component's inject gives the fragment a presenter factory
 * and a date formatter.
 */
package transactiondi;

import com.melvorix.bethistory.presentation.transaction.TransactionHistoryFragment;
import com.melvorix.bethistory.presentation.transaction.TransactionHistoryPresenter;
import dagger.internal.Preconditions;

public final class DaggerTransactionComponent {
  private DaggerTransactionComponent() {
  }

  public static TransactionComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements TransactionComponent.Factory {
    @Override
    public TransactionComponent create(TransactionDependencies dependencies, TransactionModule module) {
      // Fails at creation on a null argument, before inject can read it.
      Preconditions.checkNotNull(dependencies);
      Preconditions.checkNotNull(module);
      return new TransactionComponentImpl(dependencies, module);
    }
  }

  private static final class TransactionComponentImpl implements TransactionComponent {
    private final TransactionDependencies dependencies;

    private final TransactionModule module;

    private TransactionComponentImpl(TransactionDependencies dependencies, TransactionModule module) {
      this.dependencies = dependencies;
      this.module = module;
    }

    @Override
    public void inject(TransactionHistoryFragment fragment) {
      // The presenter is built each time the fragment calls this lambda with its router, not at
      // injection, so the module's bet and the dependencies are read at that moment.
      fragment.setTransactionHistoryPresenterFactory(router -> new TransactionHistoryPresenter(
          module.getItem(),
          dependencies.transactionHistoryInteractor(),
          dependencies.lottieConfigurator(),
          router,
          dependencies.errorHandler()));
      fragment.setDateFormatter(dependencies.dateFormatter());
    }
  }
}
