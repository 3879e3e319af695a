package sports

import dictionaries.AllowedSportIdsProvider
import io.reactivex.Completable
import network.ServiceGenerator

/** Fetches the allowed sports' ids into [AllowedSportIdsProvider]. */
class DownloadAllowedSportIdsUseCase(
    private val serviceGenerator: ServiceGenerator,
    private val allowedSportIdsProvider: AllowedSportIdsProvider,
) {

    /** Without [force], ids already present are kept and nothing is fetched. */
    fun download(force: Boolean): Completable = Completable.defer {
        if (!force && allowedSportIdsProvider.allowedSportIds.isNotEmpty()) {
            Completable.complete()
        } else {
            serviceGenerator.getService(AllowedSportsService::class)
                .getAllowedSportIds()
                .doOnSuccess { allowedSportIdsProvider.allowedSportIds = it }
                .ignoreElement()
        }
    }
}
