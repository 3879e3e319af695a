package providers

import io.reactivex.Completable
import network.ServiceGenerator

/**
 * The games this device gets pushes about. The server keeps them by push token; the app keeps
 * the last list it fetched.
 */
class SubscriptionManagerProvider(
    private val serviceGenerator: ServiceGenerator,
    private val pushTokenProvider: FirebasePushTokenProvider,
) {

    @Volatile
    private var subscribedGameIds: Set<Long> = emptySet()

    fun updateSubscriptions(): Completable =
        pushTokenProvider.getToken()
            .flatMap { token ->
                serviceGenerator.getService(SubscriptionsService::class).getSubscribedGames(token)
            }
            .doOnSuccess { subscribedGameIds = it.toSet() }
            .ignoreElement()

    fun isSubscribed(gameId: Long): Boolean = gameId in subscribedGameIds
}
