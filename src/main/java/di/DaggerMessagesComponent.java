/*
 * Builds the messages screen's component from its dependencies and a router, both fixed at
 * creation, and injects the old messages fragment. The fragment gets a view model factory plus new
 * dialog and snackbar managers; the view model and its repository are built anew each time the
 * factory runs.
 */
package di;

import dagger.internal.Preconditions;
import dialogs.ActionDialogManager;
import org.melvorix.messages.data.MessagesRepository;
import org.melvorix.messages.presentation.fragments.MessagesOldFragment;
import org.melvorix.messages.presentation.viewmodels.MessagesViewModel;
import org.melvorix.ui_common.router.Router;
import snackbar.SnackbarManager;

public final class DaggerMessagesComponent {
  private DaggerMessagesComponent() {
  }

  public static MessagesComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements MessagesComponent.Factory {
    @Override
    public MessagesComponent create(MessagesDependencies dependencies, Router router) {
      // Both arguments must be non-null; either null throws NullPointerException.
      Preconditions.checkNotNull(dependencies);
      Preconditions.checkNotNull(router);
      return new MessagesComponentImpl(dependencies, router);
    }
  }

  private static final class MessagesComponentImpl implements MessagesComponent {
    private final MessagesDependencies messagesDependencies;

    private final Router router;

    private MessagesComponentImpl(MessagesDependencies messagesDependenciesParam, Router routerParam) {
      this.messagesDependencies = messagesDependenciesParam;
      this.router = routerParam;
    }

    /**
     * The repository is built on the service generator and user manager; a null from any of the
     * three dependency methods throws NullPointerException here.
     */
    private MessagesViewModel messagesViewModel() {
      return new MessagesViewModel(
          new MessagesRepository(
              Preconditions.checkNotNullFromComponent(messagesDependencies.serviceGenerator()),
              Preconditions.checkNotNullFromComponent(messagesDependencies.userManager())),
          router,
          Preconditions.checkNotNullFromComponent(messagesDependencies.errorHandler()));
    }

    @Override
    public void inject(MessagesOldFragment fragment) {
      // The lambda ignores its saved state handle; every call yields a new view model bound to the
      // router the component was created with.
      fragment.viewModelFactory = savedStateHandle -> messagesViewModel();
      fragment.actionDialogManager = new ActionDialogManager();
      fragment.snackbarManager = new SnackbarManager();
    }
  }
}
