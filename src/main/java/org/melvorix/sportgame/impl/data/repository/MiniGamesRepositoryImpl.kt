/*
 * Fetches a mini-game's data by id from the remote data source and turns the response into a
 * domain value through the matching mapper object. Each method makes one suspend call followed by
 * one mapping step, with no caching or shared state beyond the two injected dependencies.
 */
package org.melvorix.sportgame.impl.data.repository

import com.google.gson.Gson
import mappers.BattleshipMapper
import mappers.DiceMapper
import mappers.DurakMapper
import mappers.PokerMapper
import mappers.SekaMapper
import mappers.TwentyOneMapper
import mappers.VictoryFormulaMapper
import org.melvorix.sportgame.impl.data.datasource.remote.MiniGameRemoteDataSource
import org.melvorix.sportgame.impl.domain.repositories.MiniGamesRepository

/**
 * Implements the domain repository interface; every mapper that takes a Gson instance is given
 * this same injected one.
 */
class MiniGamesRepositoryImpl(
    private val miniGameRemoteDataSource: MiniGameRemoteDataSource,
    private val gson: Gson
) : MiniGamesRepository {

    override suspend fun getVictoryFormulaGame(gameId: Long) =
        VictoryFormulaMapper.map(miniGameRemoteDataSource.getVictoryFormula(gameId), gson)

    /**
     * Unlike the other games, the Battleship mapper is called without the Gson instance.
     */
    override suspend fun getBattleshipGame(gameId: Long) =
        BattleshipMapper.map(miniGameRemoteDataSource.getBattleship(gameId))

    override suspend fun getTwentyOneGame(gameId: Long) =
        TwentyOneMapper.map(miniGameRemoteDataSource.getTwentyOne(gameId), gson)

    override suspend fun getDiceGame(gameId: Long) =
        DiceMapper.map(miniGameRemoteDataSource.getDice(gameId), gson)

    override suspend fun getPokerGame(gameId: Long) =
        PokerMapper.map(miniGameRemoteDataSource.getPoker(gameId), gson)

    override suspend fun getSekaGame(gameId: Long) =
        SekaMapper.map(miniGameRemoteDataSource.getSeka(gameId), gson)

    override suspend fun getDurakGame(gameId: Long) =
        DurakMapper.map(miniGameRemoteDataSource.getDurak(gameId), gson)
}
