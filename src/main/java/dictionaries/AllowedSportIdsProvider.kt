package dictionaries

/** The ids of the sports this build may show, as last downloaded (sports.DownloadAllowedSportIdsUseCase). */
class AllowedSportIdsProvider {

    @Volatile
    var allowedSportIds: List<Long> = emptyList()
}
