/*
 * Retrofit declarations grouped by each game's path prefix. The paths have no leading slash, so
 * Retrofit appends them to the base URL's path. Stateful games share one shape: a bet call starts
 * a round, an action call plays a step, and an active call fetches the round still open, all
 * returning that game's one state model. Calls for the user carry the passed token as the
 * Authorization header, while coefficient, limit and list lookups take none. Most replies are
 * wrapped in ErrorCodeResponse with ErrorsCode, but the statistics, list and favourites calls
 * return bare bodies.
 */
package api

import cashback.CashBackGamesRequest
import com.melvorix.onexcore.data.errors.ErrorsCode
import com.melvorix.onexgames.features.common.repositories.factors.GameLimits
import com.melvorix.onexuser.domain.entity.onexgame.GamesCategory
import com.melvorix.onexuser.domain.entity.onexgame.GpResult
import favorites.FavoriteGame
import favorites.FavoriteGameRequest
import featuregames.GameItem
import io.reactivex.Completable
import io.reactivex.Single
import keno.KenoBetRequest
import keno.KenoResult
import com.melvorix.onexgames.features.moneywheel.models.MoneyWheelCoefs
import com.melvorix.onexgames.features.moneywheel.models.MoneyWheelPlayResponse
import com.melvorix.onexgames.features.slots.threerow.westernslot.WesternSlotRequest
import com.melvorix.onexgames.features.slots.threerow.westernslot.WesternSlotResult
import pandoracoins.PandoraSlotsCoinsResponse
import pandoraslots.PandoraSlotsGameResponse
import pandoraslots.PandoraSlotsRequest
import fruits.WildFruitsGame
import mazzettimodels.MazzettiResponse
import org.melvorix.core.data.LuckyWheelBonus
import mazzettirequests.MazzettiCreateGameRequest
import models.GameInfoRequest
import models.PlayRequest
import models.GuessCardGame
import models.LastPlay
import requests.ChoiceBetRequest
import com.melvorix.onexgames.features.luckycard.models.LuckyCardResponse
import models.DicePlay
import com.melvorix.onexgames.features.scratchcard.models.results.ScratchCardResult
import models.SantaResponse
import gamemodels.GameInfo
import gamemodels.GameModel
import hotdicemodel.HotDice
import io.GameInfo as OdysseyGameInfo
import requests.ActionRequest
import requests.ActiveGameRequest
import requests.BetRequest
import requests.StatisticRequest
import responsemodels.ErrorCodeResponse
import responsemodels.StatisticResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import warmodels.WarGameRequest
import warmodels.WarGameResponse

/** The games' backend: each game adds the requests it makes. */
interface GamesService {

    /**
     * Despite the generic name, this starts a round of the war game; makeAction and getActiveGame
     * below also belong to war. The token goes out verbatim as the header value, so any scheme
     * prefix must already be in it.
     */
    @POST("games/war/bet")
    fun makeGame(
        @Header("Authorization") token: String,
        @Body request: WarGameRequest,
    ): Single<ErrorCodeResponse<WarGameResponse, ErrorsCode>>

    /**
     * Plays a step in the open war round and replies with the same WarGameResponse type as the
     * bet.
     */
    @POST("games/war/action")
    fun makeAction(
        @Header("Authorization") token: String,
        @Body request: ActionRequest,
    ): Single<ErrorCodeResponse<WarGameResponse, ErrorsCode>>

    /**
     * Returns the same WarGameResponse type as the bet and action calls.
     */
    @POST("games/war/active")
    fun getActiveGame(
        @Header("Authorization") token: String,
        @Body request: ActiveGameRequest,
    ): Single<ErrorCodeResponse<WarGameResponse, ErrorsCode>>

    /**
     * Sends no Authorization header; the coefficients come back as a list of lists of doubles
     * inside the error-code wrapper.
     */
    @GET("games/keno/coefs")
    fun getKenoCoefficients(): Single<ErrorCodeResponse<List<List<Double>>, ErrorsCode>>

    /**
     * Keno is one call: a KenoBetRequest in, a KenoResult out, with no action or active call.
     */
    @POST("games/keno/bet")
    fun makeKenoBet(
        @Header("Authorization") token: String,
        @Body request: KenoBetRequest,
    ): Single<ErrorCodeResponse<KenoResult, ErrorsCode>>

    /**
     * A GET whose language and Whence go as capitalized query parameters; the pandora slots and
     * memory active calls use the same pair.
     */
    @GET("games/moneywheel/coefs")
    fun getMoneyWheelCoefs(
        @Header("Authorization") token: String,
        @Query("Lng") language: String,
        @Query("Whence") whence: Int,
    ): Single<ErrorCodeResponse<MoneyWheelCoefs, ErrorsCode>>

    /**
     * Money wheel play posts the shared BetRequest; its coefficients come from the GET above.
     */
    @POST("games/moneywheel/play")
    fun playMoneyWheel(
        @Header("Authorization") token: String,
        @Body request: BetRequest,
    ): Single<ErrorCodeResponse<MoneyWheelPlayResponse, ErrorsCode>>

    /**
     * Takes its own WesternSlotRequest body rather than the shared BetRequest.
     */
    @POST("games/westernslot/play")
    fun playWesternSlot(
        @Header("Authorization") token: String,
        @Body request: WesternSlotRequest,
    ): Single<ErrorCodeResponse<WesternSlotResult, ErrorsCode>>

    /**
     * The red dog calls return gamemodels.GameInfo. The odyssey calls use io.GameInfo under the
     * OdysseyGameInfo alias, and the fruit blast calls use models.GameInfo: three different types
     * with the same simple name.
     */
    @POST("games/reddog/bet")
    fun makeRedDogBet(
        @Header("Authorization") token: String,
        @Body request: BetRequest,
    ): Single<ErrorCodeResponse<GameInfo, ErrorsCode>>

    /**
     * A red dog step, replying with the same GameInfo as the bet.
     */
    @POST("games/reddog/action")
    fun makeRedDogAction(
        @Header("Authorization") token: String,
        @Body request: ActionRequest,
    ): Single<ErrorCodeResponse<GameInfo, ErrorsCode>>

    /**
     * Reads the open red dog round, posted with an ActiveGameRequest body.
     */
    @POST("games/reddog/active")
    fun getRedDogActiveGame(
        @Header("Authorization") token: String,
        @Body request: ActiveGameRequest,
    ): Single<ErrorCodeResponse<GameInfo, ErrorsCode>>

    /**
     * Despite the generic name, this starts a mazzetti game from a MazzettiCreateGameRequest.
     */
    @POST("games/mazzetti/bet")
    fun createGame(
        @Header("Authorization") token: String,
        @Body request: MazzettiCreateGameRequest,
    ): Single<ErrorCodeResponse<MazzettiResponse, ErrorsCode>>

    /**
     * The three provably-fair statistic calls share StatisticRequest and return StatisticResponse
     * with no ErrorCodeResponse wrapper; only the all, my or top path differs.
     */
    @POST("games/provablyfair/statistic/all")
    fun getAllStatistic(
        @Header("Authorization") token: String,
        @Body request: StatisticRequest,
    ): Single<StatisticResponse>

    /**
     * Same request and reply as the call above, on the my path.
     */
    @POST("games/provablyfair/statistic/my")
    fun getMyStatistic(
        @Header("Authorization") token: String,
        @Body request: StatisticRequest,
    ): Single<StatisticResponse>

    /**
     * Same request and reply again, on the top path.
     */
    @POST("games/provablyfair/statistic/top")
    fun getTopStatistic(
        @Header("Authorization") token: String,
        @Body request: StatisticRequest,
    ): Single<StatisticResponse>

    /**
     * A bare list fetched with no token; the cash-back and feature game lists come the same way.
     */
    @GET("games/list")
    fun getGames(): Single<List<GpResult>>

    /**
     * Categories also come bare, with no token and no error-code wrapper.
     */
    @GET("games/categories")
    fun getCategories(): Single<List<GamesCategory>>

    /** The games the cash-back of the month [month] (1-12) may be chosen from. */
    @GET("games/cashback/{month}")
    fun getCashBackGames(@Path("month") month: Int): Single<List<GpResult>>

    /**
     * A Completable: the caller learns only success or failure, and any reply body goes unread.
     */
    @POST("games/cashback/choose")
    fun setCashBackGames(
        @Header("Authorization") token: String,
        @Body request: CashBackGamesRequest,
    ): Completable

    /**
     * Feature games come as GameItem, not as the GpResult used by the other game lists.
     */
    @GET("games/feature")
    fun getFeatureGames(): Single<List<GameItem>>

    /**
     * userId goes as a query parameter beside the token header.
     */
    @GET("games/favorites")
    fun getFavorites(
        @Header("Authorization") token: String,
        @Query("userId") userId: Long,
    ): Single<List<FavoriteGame>>

    /**
     * Add and remove both reply with the whole favourites list, so after either change the caller
     * gets the full new list.
     */
    @POST("games/favorites/add")
    fun addFavorite(
        @Header("Authorization") token: String,
        @Body request: FavoriteGameRequest,
    ): Single<List<FavoriteGame>>

    /**
     * Same FavoriteGameRequest body as add, on the remove path.
     */
    @POST("games/favorites/remove")
    fun removeFavorite(
        @Header("Authorization") token: String,
        @Body request: FavoriteGameRequest,
    ): Single<List<FavoriteGame>>

    /**
     * Takes no token; the limits depend only on the game and currency ids given.
     */
    @GET("games/limits")
    fun getLimits(
        @Query("gameId") gameId: Int,
        @Query("currencyId") currencyId: Long,
    ): Single<ErrorCodeResponse<GameLimits, ErrorsCode>>

    /**
     * The three santa calls send no Authorization header, and all reply with SantaResponse.
     */
    @POST("games/santa/info")
    fun gameInfo(@Body request: GameInfoRequest): Single<ErrorCodeResponse<SantaResponse, ErrorsCode>>

    /** Pays for games from the request's account. */
    @POST("games/santa/available")
    fun availableGames(@Body request: PlayRequest): Single<ErrorCodeResponse<SantaResponse, ErrorsCode>>

    /**
     * Shares PlayRequest and SantaResponse with availableGames above.
     */
    @POST("games/santa/play")
    fun play(@Body request: PlayRequest): Single<ErrorCodeResponse<SantaResponse, ErrorsCode>>

    /**
     * The hot dice calls are bet, action, win and active, and all reply with the full HotDice
     * model.
     */
    @POST("games/hotdice/bet")
    fun makeHotDiceBet(
        @Header("Authorization") token: String,
        @Body request: BetRequest,
    ): Single<ErrorCodeResponse<HotDice, ErrorsCode>>

    /**
     * A step in the open round, replying with the same HotDice model as the bet.
     */
    @POST("games/hotdice/action")
    fun makeHotDiceAction(
        @Header("Authorization") token: String,
        @Body request: ActionRequest,
    ): Single<ErrorCodeResponse<HotDice, ErrorsCode>>

    /**
     * Posts an ActionRequest like makeHotDiceAction, but to the win path.
     */
    @POST("games/hotdice/win")
    fun getHotDiceWin(
        @Header("Authorization") token: String,
        @Body request: ActionRequest,
    ): Single<ErrorCodeResponse<HotDice, ErrorsCode>>

    /**
     * Reads the open round with an ActiveGameRequest body.
     */
    @POST("games/hotdice/active")
    fun getHotDiceActiveGame(
        @Header("Authorization") token: String,
        @Body request: ActiveGameRequest,
    ): Single<ErrorCodeResponse<HotDice, ErrorsCode>>

    /**
     * Sends no token; the coefficients are plain integers.
     */
    @GET("games/hotdice/coefs")
    fun getHotDiceCoefficients(): Single<ErrorCodeResponse<List<Int>, ErrorsCode>>

    /**
     * A single-step game: one play call with a BetRequest returns a DicePlay, with no action or
     * active call.
     */
    @POST("games/dice/play")
    fun playDice(
        @Header("Authorization") token: String,
        @Body request: BetRequest,
    ): Single<ErrorCodeResponse<DicePlay, ErrorsCode>>

    /**
     * Lucky card, rock paper scissors, heads or tails and cyber tzss send a ChoiceBetRequest,
     * where the dice and scratch card plays send a BetRequest.
     */
    @POST("games/luckycard/play")
    fun playLuckyCard(
        @Header("Authorization") token: String,
        @Body request: ChoiceBetRequest,
    ): Single<ErrorCodeResponse<LuckyCardResponse, ErrorsCode>>

    /**
     * These coefficients come as floats, unlike the doubles of keno and satta matka.
     */
    @GET("games/rockpaperscissors/coefs")
    fun getRockPaperScissorsCoefficients(): Single<ErrorCodeResponse<List<Float>, ErrorsCode>>

    @POST("games/rockpaperscissors/play")
    fun playRockPaperScissors(
        @Header("Authorization") token: String,
        @Body request: ChoiceBetRequest,
    ): Single<ErrorCodeResponse<LastPlay, ErrorsCode>>

    /**
     * Guess card has only bet and action calls, with no active call to resume a round.
     */
    @POST("games/guesscard/bet")
    fun makeGuessCardBet(
        @Header("Authorization") token: String,
        @Body request: BetRequest,
    ): Single<ErrorCodeResponse<GuessCardGame, ErrorsCode>>

    /**
     * A guess card step, replying with the same GuessCardGame as the bet.
     */
    @POST("games/guesscard/action")
    fun makeGuessCardAction(
        @Header("Authorization") token: String,
        @Body request: ActionRequest,
    ): Single<ErrorCodeResponse<GuessCardGame, ErrorsCode>>

    /**
     * Odyssey follows bet, action and active, all with the aliased OdysseyGameInfo model.
     */
    @POST("games/odyssey/bet")
    fun createOdysseyGame(
        @Header("Authorization") token: String,
        @Body request: BetRequest,
    ): Single<ErrorCodeResponse<OdysseyGameInfo, ErrorsCode>>

    /**
     * An odyssey step, posted as an ActionRequest.
     */
    @POST("games/odyssey/action")
    fun makeOdysseyAction(
        @Header("Authorization") token: String,
        @Body request: ActionRequest,
    ): Single<ErrorCodeResponse<OdysseyGameInfo, ErrorsCode>>

    /**
     * Reads the open odyssey round with an ActiveGameRequest body.
     */
    @POST("games/odyssey/active")
    fun getOdysseyActiveGame(
        @Header("Authorization") token: String,
        @Body request: ActiveGameRequest,
    ): Single<ErrorCodeResponse<OdysseyGameInfo, ErrorsCode>>

    /**
     * The nervesofsteal calls mirror hot dice: bet, action, win and active, each replying with
     * GameModel.
     */
    @POST("games/nervesofsteal/bet")
    fun makeNervesOfStealBet(
        @Header("Authorization") token: String,
        @Body request: BetRequest,
    ): Single<ErrorCodeResponse<GameModel, ErrorsCode>>

    /**
     * A step in the open round, replying with GameModel.
     */
    @POST("games/nervesofsteal/action")
    fun makeNervesOfStealAction(
        @Header("Authorization") token: String,
        @Body request: ActionRequest,
    ): Single<ErrorCodeResponse<GameModel, ErrorsCode>>

    /**
     * Posts an ActionRequest to the win path, like getHotDiceWin.
     */
    @POST("games/nervesofsteal/win")
    fun takeNervesOfStealWin(
        @Header("Authorization") token: String,
        @Body request: ActionRequest,
    ): Single<ErrorCodeResponse<GameModel, ErrorsCode>>

    /**
     * Reads the open round with an ActiveGameRequest body.
     */
    @POST("games/nervesofsteal/active")
    fun getNervesOfStealActiveGame(
        @Header("Authorization") token: String,
        @Body request: ActiveGameRequest,
    ): Single<ErrorCodeResponse<GameModel, ErrorsCode>>

    /** The game bonuses the user holds for the game [gameId]. */
    @GET("games/bonuses")
    fun getGameBonuses(
        @Header("Authorization") token: String,
        @Query("GameId") gameId: Int,
    ): Single<ErrorCodeResponse<List<LuckyWheelBonus>, ErrorsCode>>

    /**
     * Sends no token; the reply type is limits.SearchQueryHandler inside the error-code wrapper.
     */
    @GET("games/headsortails/limits")
    fun getHeadsOrTailsLimits(): Single<ErrorCodeResponse<limits.SearchQueryHandler, ErrorsCode>>

    /**
     * A single play call with a ChoiceBetRequest; raise and withdraw below continue from it by
     * Step.
     */
    @POST("games/headsortails/play")
    fun playHeadsOrTails(
        @Header("Authorization") token: String,
        @Body request: ChoiceBetRequest,
    ): Single<ErrorCodeResponse<models.HeadsOrTailsPlay, ErrorsCode>>

    /**
     * Step goes as a query parameter while the choice and bet go in the body.
     */
    @POST("games/headsortails/raise")
    fun raiseHeadsOrTails(
        @Header("Authorization") token: String,
        @Query("Step") step: Int,
        @Body request: ChoiceBetRequest,
    ): Single<ErrorCodeResponse<models.HeadsOrTailsPlay, ErrorsCode>>

    /**
     * Takes the same Step query but a plain BetRequest body instead of a choice.
     */
    @POST("games/headsortails/withdraw")
    fun withdrawHeadsOrTails(
        @Header("Authorization") token: String,
        @Query("Step") step: Int,
        @Body request: BetRequest,
    ): Single<ErrorCodeResponse<models.HeadsOrTailsPlay, ErrorsCode>>

    /**
     * A single play call; scratch card has no action or active call.
     */
    @POST("games/scratchcard/play")
    fun playScratchCard(
        @Header("Authorization") token: String,
        @Body request: BetRequest,
    ): Single<ErrorCodeResponse<ScratchCardResult, ErrorsCode>>

    /**
     * The party calls reply with PartyGameState from bet, action and withdraw.
     */
    @POST("games/party/bet")
    fun createPartyGame(
        @Header("Authorization") token: String,
        @Body request: BetRequest,
    ): Single<ErrorCodeResponse<com.melvorix.onexgames.features.party.base.models.PartyGameState, ErrorsCode>>

    /**
     * A party step, posted as an ActionRequest.
     */
    @POST("games/party/action")
    fun makePartyAction(
        @Header("Authorization") token: String,
        @Body request: ActionRequest,
    ): Single<ErrorCodeResponse<com.melvorix.onexgames.features.party.base.models.PartyGameState, ErrorsCode>>

    /**
     * Withdraw posts an ActionRequest, not a BetRequest.
     */
    @POST("games/party/withdraw")
    fun takePartyMoney(
        @Header("Authorization") token: String,
        @Body request: ActionRequest,
    ): Single<ErrorCodeResponse<com.melvorix.onexgames.features.party.base.models.PartyGameState, ErrorsCode>>

    /**
     * A GET with Lng and Whence queries, like the money wheel coefficients and the memory active
     * game.
     */
    @GET("games/pandoraslots/active")
    fun getPandoraSlotsGame(
        @Header("Authorization") token: String,
        @Query("Lng") language: String,
        @Query("Whence") whence: Int,
    ): Single<ErrorCodeResponse<PandoraSlotsGameResponse, ErrorsCode>>

    /**
     * Same query pair, but returns the coins model rather than the game.
     */
    @GET("games/pandoraslots/coins")
    fun getPandoraSlotsCoins(
        @Header("Authorization") token: String,
        @Query("Lng") language: String,
        @Query("Whence") whence: Int,
    ): Single<ErrorCodeResponse<PandoraSlotsCoinsResponse, ErrorsCode>>

    /**
     * Play and bonus share PandoraSlotsRequest and both return the full PandoraSlotsGameResponse.
     */
    @POST("games/pandoraslots/play")
    fun playPandoraSlots(
        @Header("Authorization") token: String,
        @Body request: PandoraSlotsRequest,
    ): Single<ErrorCodeResponse<PandoraSlotsGameResponse, ErrorsCode>>

    /**
     * Same body and reply as play, on the bonus path.
     */
    @POST("games/pandoraslots/bonus")
    fun playPandoraSlotsBonus(
        @Header("Authorization") token: String,
        @Body request: PandoraSlotsRequest,
    ): Single<ErrorCodeResponse<PandoraSlotsGameResponse, ErrorsCode>>

    /**
     * Every durak call replies with DurakState, so one model covers bets, moves, conceding and
     * reloading a round.
     */
    @POST("games/durak/bet")
    fun makeDurakBet(
        @Header("Authorization") token: String,
        @Body request: BetRequest,
    ): Single<ErrorCodeResponse<durakmodels.DurakState, ErrorsCode>>

    /** A card laid on the table: its suit and rank as the choice. */
    @POST("games/durak/action")
    fun makeDurakAction(
        @Header("Authorization") token: String,
        @Body request: ActionRequest,
    ): Single<ErrorCodeResponse<durakmodels.DurakState, ErrorsCode>>

    /** The defender takes the table, or the attacker ends the turn. */
    @POST("games/durak/abandon")
    fun abandonDurak(
        @Header("Authorization") token: String,
        @Body request: ActionRequest,
    ): Single<ErrorCodeResponse<durakmodels.DurakState, ErrorsCode>>

    /**
     * Sends only the header, with no request body.
     */
    @POST("games/durak/concede")
    fun concedeDurak(@Header("Authorization") token: String): Single<ErrorCodeResponse<durakmodels.DurakState, ErrorsCode>>

    /**
     * A GET with only the header, unlike the POST active calls of the other card games.
     */
    @GET("games/durak/active")
    fun getDurakGame(@Header("Authorization") token: String): Single<ErrorCodeResponse<durakmodels.DurakState, ErrorsCode>>

    /**
     * Jungle secret's bet and action requests are types nested in JungleSecretRepository, not the
     * shared request types.
     */
    @POST("games/junglesecret/bet")
    fun createJungleSecretGame(
        @Header("Authorization") token: String,
        @Body request: junglesecret.JungleSecretRepository.BetRequest,
    ): Single<ErrorCodeResponse<com.melvorix.onexgames.features.junglesecret.models.JungleSecretGameResult, ErrorsCode>>

    /**
     * A GET with only the header, replying with its own JungleSecretActiveGame type.
     */
    @GET("games/junglesecret/active")
    fun getJungleSecretActiveGame(
        @Header("Authorization") token: String,
    ): Single<ErrorCodeResponse<com.melvorix.onexgames.features.junglesecret.models.JungleSecretActiveGame, ErrorsCode>>

    /**
     * Sends no token; the characteristics come wrapped like the other lookups.
     */
    @GET("games/junglesecret/coefs")
    fun getJungleSecretCharacteristics(): Single<ErrorCodeResponse<com.melvorix.onexgames.features.junglesecret.models.JungleSecretCharacteristics, ErrorsCode>>

    /**
     * Bonus and withdraw post the shared BetRequest, action posts the nested ActionRequest, and
     * the reply types differ.
     */
    @POST("games/junglesecret/bonus")
    fun getJungleSecretBonusGame(
        @Header("Authorization") token: String,
        @Body request: BetRequest,
    ): Single<ErrorCodeResponse<com.melvorix.onexgames.features.junglesecret.models.JungleSecretBonusResult, ErrorsCode>>

    /**
     * Replies with the same JungleSecretBonusResult as the bonus call.
     */
    @POST("games/junglesecret/action")
    fun makeJungleSecretAction(
        @Header("Authorization") token: String,
        @Body request: junglesecret.JungleSecretRepository.ActionRequest,
    ): Single<ErrorCodeResponse<com.melvorix.onexgames.features.junglesecret.models.JungleSecretBonusResult, ErrorsCode>>

    /**
     * Taking the win replies with its own JungleSecretWithdraw type.
     */
    @POST("games/junglesecret/withdraw")
    fun takeJungleSecretWin(
        @Header("Authorization") token: String,
        @Body request: BetRequest,
    ): Single<ErrorCodeResponse<com.melvorix.onexgames.features.junglesecret.models.JungleSecretWithdraw, ErrorsCode>>

    /**
     * Starts a sea battle with its own SeaBattleBetRequest; shot, surrender and active all reply
     * with the same SBGameField.
     */
    @POST("games/seabattle/bet")
    fun makeSeaBattleBet(
        @Header("Authorization") token: String,
        @Body request: requests.SeaBattleBetRequest,
    ): Single<ErrorCodeResponse<models.SBGameField, ErrorsCode>>

    /** A shot at the bot's cell ([ActionRequest.choice]'s only value). */
    @POST("games/seabattle/shot")
    fun makeSeaBattleShot(
        @Header("Authorization") token: String,
        @Body request: ActionRequest,
    ): Single<ErrorCodeResponse<models.SBGameField, ErrorsCode>>

    /**
     * Surrender also posts an ActionRequest, like a shot.
     */
    @POST("games/seabattle/surrender")
    fun surrenderSeaBattle(
        @Header("Authorization") token: String,
        @Body request: ActionRequest,
    ): Single<ErrorCodeResponse<models.SBGameField, ErrorsCode>>

    /**
     * Reads the open sea battle with an ActiveGameRequest body.
     */
    @POST("games/seabattle/active")
    fun getSeaBattleActiveGame(
        @Header("Authorization") token: String,
        @Body request: ActiveGameRequest,
    ): Single<ErrorCodeResponse<models.SBGameField, ErrorsCode>>

    @POST("games/wildfruits/play")
    fun playWildFruits(
        @Header("Authorization") token: String,
        @Body request: BetRequest,
    ): Single<ErrorCodeResponse<WildFruitsGame, ErrorsCode>>

    /**
     * Takes its own SpinAndWinRequest rather than the shared BetRequest.
     */
    @POST("games/spinandwin/play")
    fun playSpinAndWin(
        @Header("Authorization") token: String,
        @Body request: requests.SpinAndWinRequest,
    ): Single<ErrorCodeResponse<responses.SpinAndWinResponse, ErrorsCode>>

    /**
     * A GET with only the header; spin returns the same LuckyWheelResponse.
     */
    @GET("games/luckywheel/wheel")
    fun getLuckyWheel(@Header("Authorization") token: String): Single<ErrorCodeResponse<models.LuckyWheelResponse, ErrorsCode>>

    /**
     * The spin request type is nested in LuckyWheelRepository.
     */
    @POST("games/luckywheel/spin")
    fun spinLuckyWheel(
        @Header("Authorization") token: String,
        @Body request: com.melvorix.onexgames.features.luckywheel.repositories.LuckyWheelRepository.SpinRequest,
    ): Single<ErrorCodeResponse<models.LuckyWheelResponse, ErrorsCode>>

    /**
     * Activation replies with a Boolean in the wrapper, unlike the wheel calls.
     */
    @POST("games/luckywheel/activate")
    fun activateLuckyWheelBonus(
        @Header("Authorization") token: String,
        @Body request: com.melvorix.onexgames.features.luckywheel.repositories.LuckyWheelRepository.ActivateRequest,
    ): Single<ErrorCodeResponse<Boolean, ErrorsCode>>

    @POST("games/cybertzss/play")
    fun playCyberTzss(
        @Header("Authorization") token: String,
        @Body request: ChoiceBetRequest,
    ): Single<ErrorCodeResponse<com.melvorix.onexgames.features.cybertzss.data.CyberTzssResult, ErrorsCode>>

    /**
     * A single play call with a BetRequest, returning a BookOfRaResult.
     */
    @POST("games/bookofra/play")
    fun playBookOfRa(
        @Header("Authorization") token: String,
        @Body request: BetRequest,
    ): Single<ErrorCodeResponse<bookofradata.BookOfRaResult, ErrorsCode>>

    /**
     * A POST with only the header and no body.
     */
    @POST("games/fruitblast/active")
    fun getFruitBlastActiveGame(@Header("Authorization") token: String): Single<ErrorCodeResponse<models.GameInfo, ErrorsCode>>

    /**
     * Fruit blast's bet and action both reply with models.GameInfo, like the active call.
     */
    @POST("games/fruitblast/bet")
    fun makeFruitBlastBet(
        @Header("Authorization") token: String,
        @Body request: BetRequest,
    ): Single<ErrorCodeResponse<models.GameInfo, ErrorsCode>>

    @POST("games/fruitblast/action")
    fun makeFruitBlastAction(
        @Header("Authorization") token: String,
        @Body request: ActionRequest,
    ): Single<ErrorCodeResponse<models.GameInfo, ErrorsCode>>

    /**
     * Sends no token; the coefficients are a flat list of doubles.
     */
    @GET("games/sattamatka/coefs")
    fun getSattaMatkaCoeffs(): Single<ErrorCodeResponse<List<Double>, ErrorsCode>>

    @POST("games/sattamatka/play")
    fun playSattaMatka(
        @Header("Authorization") token: String,
        @Body request: com.melvorix.onexgames.features.sattamatka.models.SattaMatkaRequest,
    ): Single<ErrorCodeResponse<com.melvorix.onexgames.features.sattamatka.models.SattaMatkaResult, ErrorsCode>>

    /** A memory round on the board of a sport: a new one, or the one left unfinished on it. */
    @POST("games/memory/start")
    fun startMemoryGame(
        @Header("Authorization") token: String,
        @Body request: requests.MemoryStartRequest,
    ): Single<ErrorCodeResponse<com.melvorix.onexgames.features.promo.memories.models.MemoryBaseGameResult, ErrorsCode>>

    /**
     * Memory steps post an ActionRequest and reply with the same MemoryBaseGameResult as start.
     */
    @POST("games/memory/action")
    fun makeMemoryAction(
        @Header("Authorization") token: String,
        @Body request: ActionRequest,
    ): Single<ErrorCodeResponse<com.melvorix.onexgames.features.promo.memories.models.MemoryBaseGameResult, ErrorsCode>>

    /**
     * Reading the open round is a GET with the Lng and Whence query pair.
     */
    @GET("games/memory/active")
    fun getMemoryActiveGame(
        @Header("Authorization") token: String,
        @Query("Lng") language: String,
        @Query("Whence") whence: Int,
    ): Single<ErrorCodeResponse<com.melvorix.onexgames.features.promo.memories.models.MemoryBaseGameResult, ErrorsCode>>

    /** A bet that starts a round of one of the pick games (`getbonus`, `mario`, `newyearbonus`). */
    @POST("games/{game}/bet")
    fun makePickGameBet(
        @Header("Authorization") token: String,
        @Path("game") game: String,
        @Body request: BetRequest,
    ): Single<ErrorCodeResponse<model.GameResult, ErrorsCode>>

    /** A pick (a ball, a box or a gift) in a running round of one of the pick games. */
    @POST("games/{game}/action")
    fun makePickGameAction(
        @Header("Authorization") token: String,
        @Path("game") game: String,
        @Body request: ActionRequest,
    ): Single<ErrorCodeResponse<model.GameResult, ErrorsCode>>
}
