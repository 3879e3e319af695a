/*
 * Fills the fields of an already constructed XbetFirebaseMessagingService with eight dependencies
 * taken from providers. injectMembers resolves each provider in a fixed sequence and hands the
 * value to a matching static setter, which writes directly into the service's field; those fields
 * must therefore be visible from this package. Each setter can also be called alone to set one
 * field without touching the others. This class writes the fields only when injectMembers or a
 * setter runs.
 */
package org.melvorix.client1.util.notification;

import prefs.PrefsManager;

import com.google.gson.Gson;

import settings.SettingsPrefsRepository;

import customerio.CustomerIOInteractor;

import rc1.ProphylaxisFeature;

import configs.ConfigInteractor;

import injectors.InstanceInjector;

import providers.InstanceProvider;

public final class XbetFirebaseMessagingService_MembersInjector implements InstanceInjector<XbetFirebaseMessagingService> {
  /**
   * One provider per injected field of the service; the interactor provider yields the same
   * FirebasePushInteractor type that FirebasePushInteractor_Factory builds.
   */
  private final InstanceProvider<SettingsPrefsRepository> settingsPrefsRepositoryProvider;

  private final InstanceProvider<ProphylaxisFeature> prophylaxisFeatureProvider;

  private final InstanceProvider<FirebasePushInteractor> interactorProvider;

  private final InstanceProvider<ConfigInteractor> configInteractorProvider;

  private final InstanceProvider<CustomerIOInteractor> customerIOInteractorProvider;

  private final InstanceProvider<PrefsManager> prefsManagerProvider;

  private final InstanceProvider<XbetFirebaseMessagesServiceUtils> messagesServiceUtilsProvider;

  private final InstanceProvider<Gson> gsonProvider;

  /**
   * Stores the providers only; none is resolved until injectMembers is called.
   */
  public XbetFirebaseMessagingService_MembersInjector(
      InstanceProvider<SettingsPrefsRepository> settingsPrefsRepositoryProvider,
      InstanceProvider<ProphylaxisFeature> prophylaxisFeatureProvider,
      InstanceProvider<FirebasePushInteractor> interactorProvider,
      InstanceProvider<ConfigInteractor> configInteractorProvider,
      InstanceProvider<CustomerIOInteractor> customerIOInteractorProvider,
      InstanceProvider<PrefsManager> prefsManagerProvider,
      InstanceProvider<XbetFirebaseMessagesServiceUtils> messagesServiceUtilsProvider,
      InstanceProvider<Gson> gsonProvider) {
    this.settingsPrefsRepositoryProvider = settingsPrefsRepositoryProvider;
    this.prophylaxisFeatureProvider = prophylaxisFeatureProvider;
    this.interactorProvider = interactorProvider;
    this.configInteractorProvider = configInteractorProvider;
    this.customerIOInteractorProvider = customerIOInteractorProvider;
    this.prefsManagerProvider = prefsManagerProvider;
    this.messagesServiceUtilsProvider = messagesServiceUtilsProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Returns the injector as the InstanceInjector interface, so callers are not tied to this
   * concrete class.
   */
  public static InstanceInjector<XbetFirebaseMessagingService> create(
      InstanceProvider<SettingsPrefsRepository> settingsPrefsRepositoryProvider,
      InstanceProvider<ProphylaxisFeature> prophylaxisFeatureProvider,
      InstanceProvider<FirebasePushInteractor> interactorProvider,
      InstanceProvider<ConfigInteractor> configInteractorProvider,
      InstanceProvider<CustomerIOInteractor> customerIOInteractorProvider,
      InstanceProvider<PrefsManager> prefsManagerProvider,
      InstanceProvider<XbetFirebaseMessagesServiceUtils> messagesServiceUtilsProvider,
      InstanceProvider<Gson> gsonProvider) {
    return new XbetFirebaseMessagingService_MembersInjector(settingsPrefsRepositoryProvider, prophylaxisFeatureProvider, interactorProvider, configInteractorProvider, customerIOInteractorProvider, prefsManagerProvider, messagesServiceUtilsProvider, gsonProvider);
  }

  @Override
  public void injectMembers(XbetFirebaseMessagingService instance) {
    injectSettingsPrefsRepository(instance, settingsPrefsRepositoryProvider.get());
    injectProphylaxisFeature(instance, prophylaxisFeatureProvider.get());
    injectInteractor(instance, interactorProvider.get());
    injectConfigInteractor(instance, configInteractorProvider.get());
    injectCustomerIOInteractor(instance, customerIOInteractorProvider.get());
    injectPrefsManager(instance, prefsManagerProvider.get());
    injectMessagesServiceUtils(instance, messagesServiceUtilsProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  /**
   * Direct field write with no check, so passing null clears a value set by an earlier injection.
   */
  public static void injectSettingsPrefsRepository(XbetFirebaseMessagingService instance,
      SettingsPrefsRepository settingsPrefsRepository) {
    instance.settingsPrefsRepository = settingsPrefsRepository;
  }

  public static void injectProphylaxisFeature(XbetFirebaseMessagingService instance,
      ProphylaxisFeature prophylaxisFeature) {
    instance.prophylaxisFeature = prophylaxisFeature;
  }

  /**
   * The field name interactor is shared with the HMS service injector, which also writes a
   * FirebasePushInteractor into a field of that name.
   */
  public static void injectInteractor(XbetFirebaseMessagingService instance,
      FirebasePushInteractor interactor) {
    instance.interactor = interactor;
  }

  public static void injectConfigInteractor(XbetFirebaseMessagingService instance,
      ConfigInteractor configInteractor) {
    instance.configInteractor = configInteractor;
  }

  public static void injectCustomerIOInteractor(XbetFirebaseMessagingService instance,
      CustomerIOInteractor customerIOInteractor) {
    instance.customerIOInteractor = customerIOInteractor;
  }

  public static void injectPrefsManager(XbetFirebaseMessagingService instance,
      PrefsManager prefsManager) {
    instance.prefsManager = prefsManager;
  }

  public static void injectMessagesServiceUtils(XbetFirebaseMessagingService instance,
      XbetFirebaseMessagesServiceUtils messagesServiceUtils) {
    instance.messagesServiceUtils = messagesServiceUtils;
  }

  /**
   * Last step of injectMembers, so gson is the field left unset if any earlier provider throws.
   */
  public static void injectGson(XbetFirebaseMessagingService instance, Gson gson) {
    instance.gson = gson;
  }
}
