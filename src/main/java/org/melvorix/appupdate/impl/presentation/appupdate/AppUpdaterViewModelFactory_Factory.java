/*
 * Dagger factory for AppUpdaterViewModelFactory. It keeps providers for the context and the
 * repository; each get draws both and builds through newInstance, so every get yields a new
 * factory. Whether the repository inside is shared is decided by its provider's scope.
 */
package org.melvorix.appupdate.impl.presentation.appupdate;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.melvorix.appupdate.impl.data.AppUpdateRepository;

public final class AppUpdaterViewModelFactory_Factory implements Factory<AppUpdaterViewModelFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<AppUpdateRepository> repositoryProvider;

  public AppUpdaterViewModelFactory_Factory(Provider<Context> contextProvider,
      Provider<AppUpdateRepository> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AppUpdaterViewModelFactory get() {
    return newInstance(contextProvider.get(), repositoryProvider.get());
  }

  /**
   * This only wraps the providers; neither is asked for a value until get.
   */
  public static AppUpdaterViewModelFactory_Factory create(Provider<Context> contextProvider,
      Provider<AppUpdateRepository> repositoryProvider) {
    return new AppUpdaterViewModelFactory_Factory(contextProvider, repositoryProvider);
  }

  /**
   * Lets a component that already holds both values build the factory without providers.
   */
  public static AppUpdaterViewModelFactory newInstance(Context context, AppUpdateRepository repository) {
    return new AppUpdaterViewModelFactory(context, repository);
  }
}
