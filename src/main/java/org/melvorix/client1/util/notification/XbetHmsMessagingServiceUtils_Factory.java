/*
 * Constructs XbetHmsMessagingServiceUtils from the same pair of preference types that the Firebase
 * utils factory uses. On every get call it resolves PrivatePreferences, then PublicPreferences,
 * from their providers and hands both to the constructor through newInstance.
 */
package org.melvorix.client1.util.notification;

import dagger.internal.Factory;

import org.melvorix.preferences.PrivatePreferences;
import org.melvorix.preferences.PublicPreferences;

import providers.InstanceProvider;

public final class XbetHmsMessagingServiceUtils_Factory implements Factory<XbetHmsMessagingServiceUtils> {
  private final InstanceProvider<PrivatePreferences> privatePreferencesProvider;

  private final InstanceProvider<PublicPreferences> publicPreferencesProvider;

  public XbetHmsMessagingServiceUtils_Factory(InstanceProvider<PrivatePreferences> privatePreferencesProvider,
      InstanceProvider<PublicPreferences> publicPreferencesProvider) {
    this.privatePreferencesProvider = privatePreferencesProvider;
    this.publicPreferencesProvider = publicPreferencesProvider;
  }

  @Override
  public XbetHmsMessagingServiceUtils get() {
    // Both lookups happen again on each call, private before public, because arguments are
    // evaluated left to right.
    return newInstance(privatePreferencesProvider.get(), publicPreferencesProvider.get());
  }

  public static XbetHmsMessagingServiceUtils_Factory create(
      InstanceProvider<PrivatePreferences> privatePreferencesProvider,
      InstanceProvider<PublicPreferences> publicPreferencesProvider) {
    return new XbetHmsMessagingServiceUtils_Factory(privatePreferencesProvider, publicPreferencesProvider);
  }

  /**
   * Provider-free path: the given preferences go straight to the constructor without null checks.
   */
  public static XbetHmsMessagingServiceUtils newInstance(PrivatePreferences privatePreferences,
      PublicPreferences publicPreferences) {
    return new XbetHmsMessagingServiceUtils(privatePreferences, publicPreferences);
  }
}
