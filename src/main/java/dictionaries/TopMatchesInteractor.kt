package dictionaries

import io.reactivex.Single
import java.util.concurrent.ConcurrentHashMap
import network.ServiceGenerator

/**
 * The top games of live and of line. The start loads both ahead, so the first list a screen asks
 * for is here already; they are kept for the process.
 */
class TopMatchesInteractor(
    private val serviceGenerator: ServiceGenerator,
) {

    private val topMatches = ConcurrentHashMap<Boolean, List<TopMatch>>()

    fun getTopMatches(live: Boolean): Single<List<TopMatch>> = Single.defer {
        topMatches[live]?.let { return@defer Single.just(it) }
        val service = serviceGenerator.getService(TopMatchesService::class)
        val request = if (live) service.getLiveTopMatches() else service.getLineTopMatches()
        request.doOnSuccess { topMatches[live] = it }
    }
}
