package resources

import org.melvorix.client.R

/** The colours views pick by name. */
object Colors {
    val transparent = R.color.transparent
}
