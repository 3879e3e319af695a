package hiddenbetting

import io.reactivex.Completable
import network.ServiceGenerator

/**
 * Whether betting is hidden in the user's country. The server decides per country; the answer
 * holds for the process, until the next start asks again.
 */
class HiddenBettingInteractor(
    private val serviceGenerator: ServiceGenerator,
) {

    @Volatile
    private var hidden: Boolean = false

    fun updateHiddenBetting(countryCode: String): Completable = Completable.defer {
        serviceGenerator.getService(HiddenBettingService::class)
            .getHiddenBetting(countryCode)
            .doOnSuccess { hidden = it.hidden }
            .ignoreElement()
    }

    fun isHidden(): Boolean = hidden
}
