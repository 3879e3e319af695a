/*
 * Gets and buys bingo cards and fields through BingoService, sending the user's token plus the
 * language and country settings, and keeps the current game id and card items in BingoDataSource.
 * Card requests store the game id from the response, map the response to a BingoCardModel and
 * cache its items. Field purchases read that stored game id, and in this class only the
 * buyBingoCard and getBingoCard chains set it. getItems returns the cached items, and a min-bet
 * flag lives in public preferences.
 */
package org.melvorix.games_section.feature.bingo.data.repository

import bingoapi.BingoService
import bingodata.BingoDataSource
import bingodto.BingoCardResponse
import bingodto.BuyBingoFieldRequest
import bingomappers.BingoCardModelMapper
import bingomodels.BingoCardModel
import bingomodels.BingoItemModel
import com.melvorix.onexuser.domain.managers.UserManager
import io.reactivex.Single
import org.melvorix.preferences.PublicPreferences
import requests.LanguageRequest
import settings.AppSettingsManager

class BingoRepository(
    private val service: BingoService,
    private val bingoDataSource: BingoDataSource,
    private val userManager: UserManager,
    private val appSettingsManager: AppSettingsManager,
    private val bingoCardModelMapper: BingoCardModelMapper,
    private val prefs: PublicPreferences
) {

    /**
     * A null game or gameId is stored as an empty string, replacing any earlier id.
     */
    private fun onBuyCardResponse(response: BingoCardResponse) {
        val gameId = response.game?.gameId ?: ""
        bingoDataSource.setGameId(gameId)
    }

    private fun mapBuyCardResponse(response: BingoCardResponse): BingoCardModel =
        bingoCardModelMapper.map(response)

    private fun cacheBuyCardModel(model: BingoCardModel) =
        bingoDataSource.setItems(model.items)

    private fun mapBuyFieldResponse(response: BingoCardResponse): BingoCardModel =
        bingoCardModelMapper.map(response)

    private fun cacheBuyFieldModel(model: BingoCardModel) =
        bingoDataSource.setItems(model.items)

    private fun onGetCardResponse(response: BingoCardResponse) {
        val gameId = response.game?.gameId ?: ""
        bingoDataSource.setGameId(gameId)
    }

    private fun mapGetCardResponse(response: BingoCardResponse): BingoCardModel =
        bingoCardModelMapper.map(response)

    private fun cacheGetCardModel(model: BingoCardModel) =
        bingoDataSource.setItems(model.items)

    /**
     * The token comes from userManager.secureRequestSingle. The chain then calls
     * onBuyCardResponse, mapBuyCardResponse and cacheBuyCardModel through p and D, in that order.
     */
    fun buyBingoCard(): Single<BingoCardModel> =
        userManager.secureRequestSingle { token: String -> service.buyBingoCard(token, LanguageRequest(appSettingsManager.getLanguage(),  appSettingsManager.getCountryId())) }
            .p { onBuyCardResponse(it) }
            .D { mapBuyCardResponse(it) }
            .p { cacheBuyCardModel(it) }

    /**
     * This chain stores no game id itself. The request carries whatever id the data source holds
     * when the token lambda runs.
     */
    fun buyBingoField(
        walletId: Long,
        fieldId: Int
    ): Single<BingoCardModel> =
        userManager.secureRequestSingle { token: String -> service.buyBingoField(token, BuyBingoFieldRequest(
            gameId = bingoDataSource.getGameId(),
            fieldId = fieldId,
            walletId = walletId,
            language = appSettingsManager.getLanguage(),
            countryId = appSettingsManager.getCountryId()
        )) }
            .D { mapBuyFieldResponse(it) }
            .p { cacheBuyFieldModel(it) }

    fun getBingoCard(): Single<BingoCardModel> =
        userManager.secureRequestSingle { token: String -> service.getBingoCard(token, LanguageRequest(appSettingsManager.getLanguage(),  appSettingsManager.getCountryId())) }
            .p { onGetCardResponse(it) }
            .D { mapGetCardResponse(it) }
            .p { cacheGetCardModel(it) }

    fun getItems(): List<BingoItemModel> = bingoDataSource.getItems()

    /**
     * Passes true as the default, which applies until setMinBet has stored a value.
     */
    fun isMinBet(): Boolean = prefs.getBoolean(BINGO_MIN_BET_KEY, true)

    fun setMinBet(isMinValue: Boolean) = prefs.putBoolean(BINGO_MIN_BET_KEY, isMinValue)

    companion object {
        private const val BINGO_MIN_BET_KEY = "BINGO_MIN_BET_KEY"
    }
}
