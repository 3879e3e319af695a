/*
 * Builds FirebasePushInteractor objects by taking one value from each of seven providers and
 * passing them, in a fixed order, to the interactor's constructor. The static create method wraps
 * the providers into a factory. get resolves the providers at call time, and newInstance is the
 * direct constructor path that get hands off to, so a caller that already holds the dependencies
 * can skip the providers. The factory keeps no state besides the provider references, so whether
 * repeated get calls share dependency objects depends only on what each provider returns.
 */
package org.melvorix.client1.util.notification;

import com.melvorix.onexuser.domain.managers.UserManager;
import com.melvorix.onexuser.domain.user.UserInteractor;

import dagger.internal.Factory;

import settings.SettingsPrefsRepository;

import core.DomainResolver;
import org.melvorix.client1.features.subscriptions.repositories.SubscriptionManager;
import org.melvorix.client1.features.subscriptions.repositories.PushTokenRepository;

import authenticator.AuthenticatorRepository;

import providers.InstanceProvider;

public final class FirebasePushInteractor_Factory implements Factory<FirebasePushInteractor> {
  /**
   * The factory stores providers instead of resolved values, so nothing is looked up until get
   * runs; each field matches one constructor parameter of FirebasePushInteractor.
   */
  private final InstanceProvider<SettingsPrefsRepository> settingsPrefsRepositoryProvider;

  private final InstanceProvider<AuthenticatorRepository> authenticatorRepositoryProvider;

  private final InstanceProvider<PushTokenRepository> pushTokenRepositoryProvider;

  private final InstanceProvider<SubscriptionManager> subscriptionManagerProvider;

  private final InstanceProvider<UserManager> userManagerProvider;

  private final InstanceProvider<UserInteractor> userInteractorProvider;

  private final InstanceProvider<DomainResolver> domainResolverProvider;

  /**
   * Only stores the seven providers and calls none of them, so any failure to resolve a dependency
   * shows up in get, not here.
   */
  public FirebasePushInteractor_Factory(InstanceProvider<SettingsPrefsRepository> settingsPrefsRepositoryProvider,
      InstanceProvider<AuthenticatorRepository> authenticatorRepositoryProvider,
      InstanceProvider<PushTokenRepository> pushTokenRepositoryProvider,
      InstanceProvider<SubscriptionManager> subscriptionManagerProvider,
      InstanceProvider<UserManager> userManagerProvider, InstanceProvider<UserInteractor> userInteractorProvider,
      InstanceProvider<DomainResolver> domainResolverProvider) {
    this.settingsPrefsRepositoryProvider = settingsPrefsRepositoryProvider;
    this.authenticatorRepositoryProvider = authenticatorRepositoryProvider;
    this.pushTokenRepositoryProvider = pushTokenRepositoryProvider;
    this.subscriptionManagerProvider = subscriptionManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.userInteractorProvider = userInteractorProvider;
    this.domainResolverProvider = domainResolverProvider;
  }

  @Override
  public FirebasePushInteractor get() {
    return newInstance(settingsPrefsRepositoryProvider.get(), authenticatorRepositoryProvider.get(), pushTokenRepositoryProvider.get(), subscriptionManagerProvider.get(), userManagerProvider.get(), userInteractorProvider.get(), domainResolverProvider.get());
  }

  /**
   * Same as calling the constructor with the same seven providers in the same order.
   */
  public static FirebasePushInteractor_Factory create(
      InstanceProvider<SettingsPrefsRepository> settingsPrefsRepositoryProvider,
      InstanceProvider<AuthenticatorRepository> authenticatorRepositoryProvider,
      InstanceProvider<PushTokenRepository> pushTokenRepositoryProvider,
      InstanceProvider<SubscriptionManager> subscriptionManagerProvider,
      InstanceProvider<UserManager> userManagerProvider, InstanceProvider<UserInteractor> userInteractorProvider,
      InstanceProvider<DomainResolver> domainResolverProvider) {
    return new FirebasePushInteractor_Factory(settingsPrefsRepositoryProvider, authenticatorRepositoryProvider, pushTokenRepositoryProvider, subscriptionManagerProvider, userManagerProvider, userInteractorProvider, domainResolverProvider);
  }

  /**
   * Passes the arguments straight through with no null checks, so a null dependency reaches the
   * interactor's constructor unchanged.
   */
  public static FirebasePushInteractor newInstance(SettingsPrefsRepository settingsPrefsRepository,
      AuthenticatorRepository authenticatorRepository, PushTokenRepository pushTokenRepository,
      SubscriptionManager subscriptionManager, UserManager userManager,
      UserInteractor userInteractor, DomainResolver domainResolver) {
    return new FirebasePushInteractor(settingsPrefsRepository, authenticatorRepository, pushTokenRepository, subscriptionManager, userManager, userInteractor, domainResolver);
  }
}
