package repositories

import io.reactivex.Single
import network.ServiceGenerator
import org.melvorix.domain.toto.model.TotoType

/** The totos the server offers now; ids it sends that the app does not know are left out. */
class TotoTypesRepository(private val serviceGenerator: ServiceGenerator) {

    fun loadTotoTypes(lang: String, groupId: Int): Single<List<TotoType>> =
        serviceGenerator.getService(TotoService::class).getTypes(lang, groupId)
            .map { ids -> ids.mapNotNull { id -> TotoType.entries.firstOrNull { it.id == id && it != TotoType.NONE } } }
}
