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

    @Volatile
    private var tokenRegistered = false

    fun updateSubscriptions(): Completable =
        pushTokenProvider.getToken()
            .flatMap { token ->
                serviceGenerator.getService(SubscriptionsService::class).getSubscribedGames(token)
            }
            .doOnSuccess {
                subscribedGameIds = it.toSet()
                tokenRegistered = true
            }
            .ignoreElement()

    fun isSubscribed(gameId: Long): Boolean = gameId in subscribedGameIds

    /**
     * The server sends alerts of every sport's games, to a device whose push token it has taken:
     * alerts can be set only after [updateSubscriptions] has gone through.
     */
    fun isSubscriptionSupported(sportId: Long): Boolean = tokenRegistered
}
