package feature

/** What a game screen hands to the screens nested in it. */
interface GameScreenFeature {

    /** A game screen, asked for its feature by the screens nested in it. */
    interface Provider {
        fun getFeature(): GameScreenFeature
    }
}
