/*
 * Builds the app-update feature's object graph from an AppUpdateDependencies object supplied by
 * the caller. factory() hands out a Factory, and its create builds AppUpdateComponentImpl. That
 * component wraps each needed dependency in a Provider that calls back into the dependencies on
 * every get. It also builds a view-model factory provider out of the context and repository
 * providers. component() returns a dialog subcomponent that shares those providers, and its inject
 * fills the dialog's icons helper and view-model factory from them.
 */
package injection;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.melvorix.appupdate.impl.data.AppUpdateRepository;
import org.melvorix.appupdate.impl.presentation.appupdate.AppUpdateDialog;
import org.melvorix.appupdate.impl.presentation.appupdate.AppUpdateDialog_MembersInjector;
import org.melvorix.appupdate.impl.presentation.appupdate.AppUpdaterViewModelFactory_Factory;
import org.melvorix.ui_common.utils.IconsHelper;

public final class DaggerAppUpdateComponent {
  private DaggerAppUpdateComponent() {
  }

  public static AppUpdateComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements AppUpdateComponent.Factory {
    @Override
    public AppUpdateComponent create(AppUpdateDependencies dependencies) {
      // A null dependencies object fails here, at creation, rather than later at the first
      // provider get.
      Preconditions.checkNotNull(dependencies);
      return new AppUpdateComponentImpl(dependencies);
    }
  }

  private static final class AppUpdateDialogComponentImpl implements AppUpdateDialogComponent {
    private final AppUpdateComponentImpl appUpdateComponentImpl;

    private AppUpdateDialogComponentImpl(AppUpdateComponentImpl appUpdateComponentImpl) {
      this.appUpdateComponentImpl = appUpdateComponentImpl;
    }

    @Override
    public void inject(AppUpdateDialog dialog) {
      injectAppUpdateDialog(dialog);
    }

    private AppUpdateDialog injectAppUpdateDialog(AppUpdateDialog instance) {
      // Both providers are asked again on every injection, so each dialog reads the icons helper
      // from the dependencies afresh.
      AppUpdateDialog_MembersInjector.injectIconsHelper(instance, appUpdateComponentImpl.iconsHelperProvider.get());
      AppUpdateDialog_MembersInjector.injectViewModelFactory(instance, appUpdateComponentImpl.viewModelFactoryProvider.get());
      return instance;
    }
  }

  private static final class AppUpdateComponentImpl implements AppUpdateComponent {
    /**
     * Kept so that each dialog subcomponent can be handed this component and read its providers.
     */
    private final AppUpdateComponentImpl appUpdateComponentImpl = this;

    private final Provider<Context> contextProvider;

    private final Provider<AppUpdateRepository> appUpdateRepositoryProvider;

    private final Provider<IconsHelper> iconsHelperProvider;

    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    private AppUpdateComponentImpl(AppUpdateDependencies dependencies) {
      this.contextProvider = new ContextProvider(dependencies);
      this.appUpdateRepositoryProvider = new AppUpdateRepositoryProvider(dependencies);
      this.iconsHelperProvider = new IconsHelperProvider(dependencies);
      // The generated factory receives the context and repository providers themselves, not their
      // values. The cast widens its provider type to the ViewModelProvider.Factory provider that
      // the dialog is injected with.
      this.viewModelFactoryProvider = (Provider) AppUpdaterViewModelFactory_Factory.create(contextProvider, appUpdateRepositoryProvider);
    }

    @Override
    public AppUpdateDialogComponent component() {
      // A new subcomponent on each call, but every one of them reads this same component's
      // providers.
      return new AppUpdateDialogComponentImpl(appUpdateComponentImpl);
    }

    private static final class ContextProvider implements Provider<Context> {
      private final AppUpdateDependencies dependencies;

      ContextProvider(AppUpdateDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public Context get() {
        // Dagger's checkNotNullFromComponent throws a NullPointerException if the dependencies
        // return null for this binding.
        return Preconditions.checkNotNullFromComponent(dependencies.context());
      }
    }

    private static final class AppUpdateRepositoryProvider implements Provider<AppUpdateRepository> {
      private final AppUpdateDependencies dependencies;

      AppUpdateRepositoryProvider(AppUpdateDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public AppUpdateRepository get() {
        // Read from the dependencies on each get, with the same non-null check as the context.
        return Preconditions.checkNotNullFromComponent(dependencies.appUpdateRepository());
      }
    }

    private static final class IconsHelperProvider implements Provider<IconsHelper> {
      private final AppUpdateDependencies dependencies;

      IconsHelperProvider(AppUpdateDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public IconsHelper get() {
        // Like the other two providers, this holds no instance and calls the dependencies on every
        // get.
        return Preconditions.checkNotNullFromComponent(dependencies.iconsHelper());
      }
    }
  }
}
