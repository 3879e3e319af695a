package org.melvorix.sportgame.impl.screen

import java.time.Duration
import models.GameScreenContentUiModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.melvorix.gamevideo.api.GameType
import org.melvorix.gamevideo.api.presentation.model.GameVideoParams
import org.melvorix.sportgame.impl.presentation.screen.mappers.toGameScreenContentUiModel
import org.melvorix.sportgame.impl.presentation.screen.mappers.toGameVideoUiModel
import screenstate.GameScreenContentModel
import screenstate.GameVideoModel
import video.VideoItem

class GameScreenUiMappersTest {

    private val content = GameScreenContentModel(
        scoreVisible = true,
        timerVisible = false,
        gameId = 7L,
        subSportId = 0L,
        sportId = 1L,
        live = false,
        timerRunning = false,
        timer = Duration.ZERO,
    )

    @Test
    fun `a game counting down to its live start shows the related games with the time left`() {
        val counting = content.copy(scoreVisible = false, timerVisible = true, timerRunning = true, timer = Duration.ofSeconds(125))

        assertEquals(GameScreenContentUiModel.RelatedUiModel(7L, true, "02:05"), counting.toGameScreenContentUiModel())
        assertEquals(GameScreenContentUiModel.Betting(7L, 7L, false), content.toGameScreenContentUiModel())
    }

    @Test
    fun `only the broadcasts the game has become pages, the video before the zone`() {
        val video = GameVideoParams(7L, true, GameType.VIDEO, "video-url", "Video")
        val zone = GameVideoParams(7L, true, GameType.ZONE, "zone-url", "Zone")

        val both = GameVideoModel(videoAvailable = true, zoneAvailable = true, videoParams = video, zoneParams = zone)
        assertEquals(listOf(VideoItem.Video(video), VideoItem.Zone(zone)), both.toGameVideoUiModel().items)

        val zoneOnly = both.copy(videoAvailable = false).toGameVideoUiModel()
        assertEquals(listOf(VideoItem.Zone(zone)), zoneOnly.items)
        assertEquals(false, GameVideoModel().toGameVideoUiModel().tabsVisible)
    }
}
