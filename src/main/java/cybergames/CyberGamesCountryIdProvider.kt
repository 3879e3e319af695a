package cybergames

/** Gives the cyber-games feature the user's country without a dependency on the profile. */
interface CyberGamesCountryIdProvider {
    suspend fun getCountryId(): Int
}
