package resources

import org.melvorix.client.R

/** The dimensions views pick by name. */
object Dimens {
    val corner_radius_8 = R.dimen.corner_radius_8
    val space_8 = R.dimen.space_8
}
