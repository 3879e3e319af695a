package statisticdomain

import io.reactivex.Observable
import kotlinx.coroutines.rx2.rxSingle
import org.melvorix.cyber.game.csgo.impl.domain.CyberCsGoStatisticRepository
import zj0.CyberCsGoStatistic

/** A game's statistic as a stream for the Rx presenters; a CS match's comes from the CS:GO statistic repository. */
class StatisticFeedRepository(private val csGoStatisticRepository: CyberCsGoStatisticRepository) {

    fun getCsStatistic(gameId: Long): Observable<CyberCsGoStatistic> =
        rxSingle { csGoStatisticRepository.getStatistic(gameId) }.toObservable()
}
