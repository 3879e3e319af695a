package resources

import org.melvorix.client.R

/** The feed screens' layouts. */
object Layouts {
    val fragment_champs_feed = R.layout.fragment_champs_feed
}
