package com.melvorix.onexgames.features.junglesecret.models

import com.google.gson.annotations.SerializedName
import org.melvorix.junglesecrets.domain.models.JungleSecretAnimalTypeEnum
import org.melvorix.junglesecrets.domain.models.JungleSecretColorTypeEnum

/**
 * A bet's round as the server sends it: where the roulette stopped, the win, the account's balance
 * after the bet and, in [bonusGame], the win the bonus field plays for.
 */
class JungleSecretGameResult(
    @SerializedName("GameStatus") val newState: JungleSecretGameState,
    @SerializedName("WinSum") val winSum: Float,
    @SerializedName("Coef") val coeff: Float,
    @SerializedName("BetSum") val betSum: Float,
    @SerializedName("AccountId") val accountId: Long,
    @SerializedName("BalanceNew") val newBalance: Double,
    @SerializedName("Roulette") val rouletteResult: RouletteResult,
    @SerializedName("BonusGame") val bonusGame: BonusGame,
) {
    class RouletteResult(
        @SerializedName("Animal") val animal: JungleSecretAnimalTypeEnum,
        @SerializedName("Color") val color: JungleSecretColorTypeEnum,
    )

    class BonusGame(@SerializedName("Factor") val factor: Float)
}

/** The round left unfinished: the animal and colour bet on, its roulette result and the bonus field once it is open. */
class JungleSecretActiveGame(
    @SerializedName("BetSum") val betSum: Float,
    @SerializedName("Animal") val animal: JungleSecretAnimalTypeEnum,
    @SerializedName("Color") val color: JungleSecretColorTypeEnum,
    @SerializedName("Bonus") val bonus: Boolean,
    @SerializedName("Result") val result: JungleSecretGameResult?,
    @SerializedName("Field") val field: List<List<JungleSecretAnimalTypeEnum>>?,
)

/** A move of the bonus field: the cells it opened ([added]), the state and the win after it. */
class JungleSecretBonusResult(
    @SerializedName("GameStatus") val newState: JungleSecretGameState,
    @SerializedName("WinSum") val winSum: Float,
    @SerializedName("Coef") val coeff: Float,
    @SerializedName("Factor") val factor: Float,
    @SerializedName("Added") val added: List<List<JungleSecretAnimalTypeEnum>>,
)

/** The win taken off the round and the account's balance with it. */
class JungleSecretWithdraw(
    @SerializedName("WinSum") val actualWin: Float,
    @SerializedName("Coef") val coeff: Float,
    @SerializedName("AccountId") val accountId: Long,
    @SerializedName("BalanceNew") val newBalance: Double,
)
