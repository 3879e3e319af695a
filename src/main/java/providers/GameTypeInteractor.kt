package providers

/**
 * The type id of the game that is open now, 0 when none is. A link to that game while the app
 * runs finds it already open.
 */
class GameTypeInteractor {

    @Volatile
    private var gameTypeId: Int = 0

    fun getGameTypeId(): Int = gameTypeId

    fun setGameTypeId(gameTypeId: Int) {
        this.gameTypeId = gameTypeId
    }
}
