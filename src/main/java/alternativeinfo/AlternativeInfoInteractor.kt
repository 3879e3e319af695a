package alternativeinfo

import alternativeinfodomain.AlternativeInfo
import alternativeinfodomain.AlternativeInfoRepository
import com.google.gson.annotations.SerializedName
import io.reactivex.Single

class AlternativeInfoInteractor(private val repository: AlternativeInfoRepository) {

    fun getAlternativeInfo(id: Long): Single<List<AlternativeInfo>> = repository.getEventAlternativeInfo(id)
}

data class AlternativeInfoRequest(
    @SerializedName("sportId") val sportId: Long,
    @SerializedName("lng") val language: String,
)

data class AlternativeInfoResponse(
    @SerializedName("title") val title: String?,
    @SerializedName("text") val text: String?,
)

/** A line the server sends without a heading or text shows it empty rather than failing the list. */
class AlternativeInfoMapper {
    fun map(response: AlternativeInfoResponse): AlternativeInfo =
        AlternativeInfo(response.title.orEmpty(), response.text.orEmpty())
}
