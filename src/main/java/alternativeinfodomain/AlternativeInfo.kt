package alternativeinfodomain

import io.reactivex.Single

/** One line of what the server tells about a sport's events beside the bet: a heading and its text. */
data class AlternativeInfo(val title: String, val text: String)

interface AlternativeInfoRepository {
    fun getEventAlternativeInfo(sportId: Long): Single<List<AlternativeInfo>>
}
