package casino

/** Where the server keeps the games' pictures, under its own address. */
class CasinoUrlDataSource {

    fun gamesImagePath(): String = "/static/img/android/games/game_preview/square/"

    fun shortcutImagePath(): String = "/static/img/android/games/shortcut/"
}
