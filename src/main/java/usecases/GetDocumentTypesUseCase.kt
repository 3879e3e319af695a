package usecases

import com.melvorix.onexuser.data.models.profile.document.DocumentType
import com.melvorix.onexuser.domain.interactors.ChangeProfileInteractor
import io.reactivex.Single

/**
 * The identity documents accepted in a country, kept after the first answer so that the choice
 * list opens again without asking the server ([isCached] lets the form skip its progress).
 */
class GetDocumentTypesUseCase(private val changeProfileInteractor: ChangeProfileInteractor) {

    @Volatile
    private var cached: Pair<Int, List<DocumentType>>? = null

    operator fun invoke(countryId: Int, refId: Int): Single<List<DocumentType>> = Single.defer {
        cached?.takeIf { it.first == countryId }?.let { Single.just(it.second) }
            ?: changeProfileInteractor.getDocumentTypes(countryId, refId).doOnSuccess { cached = countryId to it }
    }

    fun isCached(): Boolean = cached != null
}
