package providers

import com.melvorix.onexuser.domain.entity.CheckBlock
import com.melvorix.onexuser.domain.registration.RegistrationChoice
import com.melvorix.onexuser.domain.registration.RegistrationChoiceType
import com.melvorix.onexuser.domain.repositories.GeoItem
import io.reactivex.Completable
import io.reactivex.Single
import network.ServiceGenerator
import settings.AppSettingsManager
import settings.TestRepository

/**
 * Where the app is used from and whether it may be used there. The server's answers are kept in
 * [GeoPreferences] as the fallback for when it cannot be reached.
 */
class GeoInteractorProvider(
    private val serviceGenerator: ServiceGenerator,
    private val geoPreferences: GeoPreferences,
    private val testRepository: TestRepository,
    private val appSettingsManager: AppSettingsManager,
) {

    /** Set by [loadFakeCountry]; while not empty the geo answers name this country. */
    @Volatile
    private var fakeCountryCode = ""

    private fun service(): GeoService = serviceGenerator.getService(GeoService::class)

    /**
     * Takes up the country a tester chose in the test section. It reads local settings only,
     * since it runs before the API domain is known.
     */
    fun loadFakeCountry(): Completable = Completable.fromAction {
        fakeCountryCode = testRepository.fakeCountryCode()
    }

    /** The tester's chosen country, which the app's own country list never blocks. */
    fun getTestCountryCode(): String = testRepository.fakeCountryCode()

    fun getGeoIp(): Single<GeoIp> = Single.defer {
        val fake = fakeCountryCode
        if (fake.isNotEmpty()) {
            Single.just(GeoIp(fake))
        } else {
            service().getGeoIp()
                .map { GeoIp(it.countryCode.orEmpty()) }
                .doOnSuccess { geoPreferences.countryCode = it.countryCode }
        }
    }

    fun getCountryCode(): Single<String> = getGeoIp().map { it.countryCode }

    /** The country of the last geo IP answer, empty if there was none. */
    fun getCountryFromPrefs(): Single<String> = Single.fromCallable { geoPreferences.countryCode }

    /**
     * Asks the server whether this build's partner and the caller's location may use the app. A
     * verdict the answer leaves out counts as "not allowed".
     */
    fun checkBlock(): Single<CheckBlock> = Single.defer {
        service().checkBlock(appSettingsManager.getRefId())
    }.map { answer ->
        val checkBlock = CheckBlock(
            refAllowed = answer.refAllowed == true,
            locationAllowed = answer.locationAllowed == true,
        )
        geoPreferences.saveBlockInfo(checkBlock, answer.blockedCountries.orEmpty().toSet())
        checkBlock
    }

    /** The verdict of the last [checkBlock]; an error if there was none yet. */
    fun getCachedBlockInfo(): Single<CheckBlock> = Single.fromCallable {
        geoPreferences.checkBlock() ?: throw NoSuchElementException("No block check has been answered yet")
    }

    /** The countries to pick from, listed as [type]; the one with [selectedId] comes marked. */
    fun getCountries(selectedId: Int, type: RegistrationChoiceType): Single<List<RegistrationChoice>> =
        Single.defer { service().getCountries() }.map { it.toChoices(selectedId, type) }

    /** The country [countryId] of the countries' list; an error if the list has none such. */
    fun getCountry(countryId: Long): Single<GeoItem> =
        Single.defer { service().getCountries() }.map { list -> list.first { it.id == countryId } }

    fun getRegions(countryId: Int, selectedId: Int): Single<List<RegistrationChoice>> =
        Single.defer { service().getRegions(countryId) }.map { it.toChoices(selectedId, RegistrationChoiceType.REGION) }

    fun getCities(regionId: Int, selectedId: Int): Single<List<RegistrationChoice>> =
        Single.defer { service().getCities(regionId) }.map { it.toChoices(selectedId, RegistrationChoiceType.CITY) }

    private fun List<GeoItem>.toChoices(selectedId: Int, type: RegistrationChoiceType): List<RegistrationChoice> =
        map { RegistrationChoice(it.id, it.name, type, isChoice = it.id == selectedId.toLong()) }
}
