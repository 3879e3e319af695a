package services

import api.GamesService
import api.ScratchLotteryApiService
import network.ServiceGenerator
import hs.ResidentService

/** The games' Retrofit services, made by the app's [ServiceGenerator] for the current domain. */
class GamesServiceGenerator(private val serviceGenerator: ServiceGenerator) {

    fun gamesService(): GamesService = serviceGenerator.getService()

    fun residentService(): ResidentService = serviceGenerator.getService()

    fun getScratchLotteryApiService(): ScratchLotteryApiService = serviceGenerator.getService()
}
