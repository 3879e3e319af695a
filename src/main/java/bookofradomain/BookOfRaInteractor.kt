package bookofradomain

import bookofradata.BookOfRaResult
import com.melvorix.onexgames.features.bookofra.data.repository.BookOfRaRepository
import io.reactivex.Single
import org.melvorix.core.data.LuckyWheelBonusType
import org.melvorix.core.domain.GameBonus

/** Book of Ra's bet: the bonus it is placed with goes to the server as its id and type code. */
class BookOfRaInteractor(private val repository: BookOfRaRepository) {

    fun makeBet(token: String, accountId: Long, betSum: Float, bonus: GameBonus): Single<BookOfRaResult> =
        repository.playGame2(token, accountId, betSum, bonus.bonusId, LuckyWheelBonusType.fromBonusType(bonus.bonusType))
}
