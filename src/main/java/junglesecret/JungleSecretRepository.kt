/*
 * Every method takes the games service from the generator, sends one request, and converts the
 * wrapped reply with ResponseMapper.map into a game model. The class holds no state, so the caller
 * passes the token, account, language and whence each time. createGame sends the nested
 * BetRequest, which carries the choice list and bonus. getBonusGame and getMoney both send the
 * BetRequest from the requests package. makeAction sends ActionRequest.
 */
package junglesecret

import com.google.gson.annotations.SerializedName
import com.melvorix.onexgames.features.junglesecret.models.JungleSecretActiveGame
import com.melvorix.onexgames.features.junglesecret.models.JungleSecretBonusResult
import com.melvorix.onexgames.features.junglesecret.models.JungleSecretCharacteristics
import com.melvorix.onexgames.features.junglesecret.models.JungleSecretGameResult
import com.melvorix.onexgames.features.junglesecret.models.JungleSecretWithdraw
import io.reactivex.Observable
import io.reactivex.Single
import mappers.ResponseMapper
import org.melvorix.core.data.LuckyWheelBonusType
import org.melvorix.core.domain.GameBonus
import requests.BetRequest
import services.GamesServiceGenerator

/**
 * Jungle Secret's requests to the games' server: the bet on an animal and a colour, the round left
 * unfinished, what each animal and colour pays, the bonus field and its moves, the win taken.
 */
class JungleSecretRepository(private val gamesServiceGenerator: GamesServiceGenerator) {

    /**
     * This unqualified BetRequest resolves to the nested class, ahead of the imported one. The
     * bonus's type goes through LuckyWheelBonusType.fromBonusType to give the int the request
     * carries.
     */
    fun createGame(
        token: String, betSum: Float, lang: String, choice: List<Int>, bonus: GameBonus, accountId: Long, whence: Int,
    ): Single<JungleSecretGameResult> =
        gamesServiceGenerator.gamesService()
            .createJungleSecretGame(
                token,
                BetRequest(betSum, choice, bonus.bonusId, LuckyWheelBonusType.fromBonusType(bonus.bonusType), accountId, lang, whence),
            )
            .map(ResponseMapper::map)

    /**
     * Only the token is sent; the reply is mapped like the other calls.
     */
    fun getActiveGame(token: String): Single<JungleSecretActiveGame> =
        gamesServiceGenerator.gamesService().getJungleSecretActiveGame(token).map(ResponseMapper::map)

    /**
     * Needs no token. The Single is turned into an Observable that emits once and completes.
     */
    fun getCharacteristics(): Observable<JungleSecretCharacteristics> =
        gamesServiceGenerator.gamesService().getJungleSecretCharacteristics().map(ResponseMapper::map).toObservable()

    /**
     * Builds the requests-package BetRequest with 0L and 0 as its second and third arguments,
     * unlike the nested request used for a new game.
     */
    fun getBonusGame(token: String, betSum: Float, accountId: Long, lang: String, whence: Int): Single<JungleSecretBonusResult> =
        gamesServiceGenerator.gamesService()
            .getJungleSecretBonusGame(token, requests.BetRequest(betSum, 0L, 0, accountId, lang, whence))
            .map(ResponseMapper::map)

    /**
     * coord and openedAnimals go into ActionRequest as its Choice and OpenedAnimals fields,
     * together with the stake and account.
     */
    fun makeAction(
        token: String, betSum: Float, accountId: Long, lang: String, coord: List<Int>, openedAnimals: Int, whence: Int,
    ): Single<JungleSecretBonusResult> =
        gamesServiceGenerator.gamesService()
            .makeJungleSecretAction(token, ActionRequest(betSum, accountId, coord, openedAnimals, lang, whence))
            .map(ResponseMapper::map)

    /**
     * Sends the same request shape as getBonusGame, but to the call that takes the win.
     */
    fun getMoney(token: String, betSum: Float, accountId: Long, lang: String, whence: Int): Single<JungleSecretWithdraw> =
        gamesServiceGenerator.gamesService()
            .takeJungleSecretWin(token, requests.BetRequest(betSum, 0L, 0, accountId, lang, whence))
            .map(ResponseMapper::map)

    /** A bet on an animal and a colour: [choice] holds both ids. */
    class BetRequest(
        @SerializedName("BetSum") val sum: Float,
        @SerializedName("Choice") val choice: List<Int>,
        @SerializedName("BonusId") val bonusId: Long,
        @SerializedName("BonusType") val bonusType: Int,
        @SerializedName("AccountId") val accountId: Long,
        @SerializedName("Lng") val language: String,
        @SerializedName("Whence") val whence: Int,
    )

    /** A cell of the bonus field opened at [coord] (row, column), the [openedAnimals]th of the field. */
    class ActionRequest(
        @SerializedName("BetSum") val sum: Float,
        @SerializedName("AccountId") val accountId: Long,
        @SerializedName("Choice") val coord: List<Int>,
        @SerializedName("OpenedAnimals") val openedAnimals: Int,
        @SerializedName("Lng") val language: String,
        @SerializedName("Whence") val whence: Int,
    )
}
