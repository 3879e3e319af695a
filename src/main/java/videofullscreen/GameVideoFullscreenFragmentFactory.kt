package videofullscreen

/**
 * The video over the whole screen answers under [requestKey] when the usual video is asked back.
 * The fullscreen video screen itself is not in this checkout, so nothing answers yet.
 */
class GameVideoFullscreenFragmentFactory {
    fun requestKey(): String = "playUsualVideoKey"
}
