/*
 * Dagger member injection for AppUpdateDialog. It holds one provider for each of the dialog's two
 * injected fields, and injectMembers draws a value from each and writes it straight into the
 * field: first the icons helper, then the view model factory. Each call asks the providers again,
 * so whether the dialog gets a fresh or a shared instance depends on their scope. The static
 * inject methods let a component set a single field without a provider. Because the fields are
 * assigned directly, they cannot be private in AppUpdateDialog.
 */
package org.melvorix.appupdate.impl.presentation.appupdate;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.melvorix.ui_common.utils.IconsHelper;

public final class AppUpdateDialog_MembersInjector implements MembersInjector<AppUpdateDialog> {
  private final Provider<IconsHelper> iconsHelperProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public AppUpdateDialog_MembersInjector(Provider<IconsHelper> iconsHelperProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.iconsHelperProvider = iconsHelperProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<AppUpdateDialog> create(Provider<IconsHelper> iconsHelperProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new AppUpdateDialog_MembersInjector(iconsHelperProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AppUpdateDialog instance) {
    injectIconsHelper(instance, iconsHelperProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectIconsHelper(AppUpdateDialog instance, IconsHelper iconsHelper) {
    instance.iconsHelper = iconsHelper;
  }

  public static void injectViewModelFactory(AppUpdateDialog instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
