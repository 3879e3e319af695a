/*
 * Injects four dependencies into an existing XbetHmsMessagingService by writing its fields from
 * providers in this order: settings repository, ProphylaxisFeature, utils, then interactor. The
 * interactor field takes the same FirebasePushInteractor type that the Firebase messaging injector
 * supplies, while each service gets its own utils class. The static setters let a single field be
 * assigned without running the rest.
 */
package org.melvorix.client1.util.notification;

import settings.SettingsPrefsRepository;

import rc1.ProphylaxisFeature;

import injectors.InstanceInjector;

import providers.InstanceProvider;

public final class XbetHmsMessagingService_MembersInjector implements InstanceInjector<XbetHmsMessagingService> {
  private final InstanceProvider<SettingsPrefsRepository> settingsPrefsRepositoryProvider;

  private final InstanceProvider<ProphylaxisFeature> prophylaxisFeatureProvider;

  /**
   * The setter below writes a service field of this exact name, xbetHmsMessagesServiceUtils, whose
   * type is XbetHmsMessagingServiceUtils.
   */
  private final InstanceProvider<XbetHmsMessagingServiceUtils> xbetHmsMessagesServiceUtilsProvider;

  private final InstanceProvider<FirebasePushInteractor> interactorProvider;

  /**
   * Stores the providers only; resolution waits for injectMembers.
   */
  public XbetHmsMessagingService_MembersInjector(
      InstanceProvider<SettingsPrefsRepository> settingsPrefsRepositoryProvider,
      InstanceProvider<ProphylaxisFeature> prophylaxisFeatureProvider,
      InstanceProvider<XbetHmsMessagingServiceUtils> xbetHmsMessagesServiceUtilsProvider,
      InstanceProvider<FirebasePushInteractor> interactorProvider) {
    this.settingsPrefsRepositoryProvider = settingsPrefsRepositoryProvider;
    this.prophylaxisFeatureProvider = prophylaxisFeatureProvider;
    this.xbetHmsMessagesServiceUtilsProvider = xbetHmsMessagesServiceUtilsProvider;
    this.interactorProvider = interactorProvider;
  }

  public static InstanceInjector<XbetHmsMessagingService> create(
      InstanceProvider<SettingsPrefsRepository> settingsPrefsRepositoryProvider,
      InstanceProvider<ProphylaxisFeature> prophylaxisFeatureProvider,
      InstanceProvider<XbetHmsMessagingServiceUtils> xbetHmsMessagesServiceUtilsProvider,
      InstanceProvider<FirebasePushInteractor> interactorProvider) {
    return new XbetHmsMessagingService_MembersInjector(settingsPrefsRepositoryProvider, prophylaxisFeatureProvider, xbetHmsMessagesServiceUtilsProvider, interactorProvider);
  }

  @Override
  public void injectMembers(XbetHmsMessagingService instance) {
    injectSettingsPrefsRepository(instance, settingsPrefsRepositoryProvider.get());
    injectProphylaxisFeature(instance, prophylaxisFeatureProvider.get());
    injectXbetHmsMessagesServiceUtils(instance, xbetHmsMessagesServiceUtilsProvider.get());
    injectInteractor(instance, interactorProvider.get());
  }

  public static void injectSettingsPrefsRepository(XbetHmsMessagingService instance,
      SettingsPrefsRepository settingsPrefsRepository) {
    instance.settingsPrefsRepository = settingsPrefsRepository;
  }

  public static void injectProphylaxisFeature(XbetHmsMessagingService instance,
      ProphylaxisFeature prophylaxisFeature) {
    instance.prophylaxisFeature = prophylaxisFeature;
  }

  /**
   * Plain field assignment with no check; a null argument overwrites any utils object already set.
   */
  public static void injectXbetHmsMessagesServiceUtils(XbetHmsMessagingService instance,
      XbetHmsMessagingServiceUtils xbetHmsMessagesServiceUtils) {
    instance.xbetHmsMessagesServiceUtils = xbetHmsMessagesServiceUtils;
  }

  public static void injectInteractor(XbetHmsMessagingService instance,
      FirebasePushInteractor interactor) {
    instance.interactor = interactor;
  }
}
