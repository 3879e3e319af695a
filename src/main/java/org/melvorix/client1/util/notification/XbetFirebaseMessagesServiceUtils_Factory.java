/*
 * Supplies XbetFirebaseMessagesServiceUtils by resolving one PrivatePreferences and one
 * PublicPreferences from its providers on each get call and passing them, private first, to the
 * constructor. create builds the factory, and newInstance is the provider-free construction path
 * that get uses.
 */
package org.melvorix.client1.util.notification;

import dagger.internal.Factory;

import org.melvorix.preferences.PrivatePreferences;
import org.melvorix.preferences.PublicPreferences;

import providers.InstanceProvider;

public final class XbetFirebaseMessagesServiceUtils_Factory implements Factory<XbetFirebaseMessagesServiceUtils> {
  private final InstanceProvider<PrivatePreferences> privatePreferencesProvider;

  private final InstanceProvider<PublicPreferences> publicPreferencesProvider;

  public XbetFirebaseMessagesServiceUtils_Factory(
      InstanceProvider<PrivatePreferences> privatePreferencesProvider,
      InstanceProvider<PublicPreferences> publicPreferencesProvider) {
    this.privatePreferencesProvider = privatePreferencesProvider;
    this.publicPreferencesProvider = publicPreferencesProvider;
  }

  @Override
  public XbetFirebaseMessagesServiceUtils get() {
    // Java evaluates arguments left to right, so the private preferences provider is queried
    // before the public one; each call repeats both lookups.
    return newInstance(privatePreferencesProvider.get(), publicPreferencesProvider.get());
  }

  public static XbetFirebaseMessagesServiceUtils_Factory create(
      InstanceProvider<PrivatePreferences> privatePreferencesProvider,
      InstanceProvider<PublicPreferences> publicPreferencesProvider) {
    return new XbetFirebaseMessagesServiceUtils_Factory(privatePreferencesProvider, publicPreferencesProvider);
  }

  /**
   * Does no checking, so whatever is passed, null included, goes straight into the constructor.
   */
  public static XbetFirebaseMessagesServiceUtils newInstance(PrivatePreferences privatePreferences,
      PublicPreferences publicPreferences) {
    return new XbetFirebaseMessagesServiceUtils(privatePreferences, publicPreferences);
  }
}
