package resources

import org.melvorix.client.R

/** The texts the cyber section's view models pick for their empty and error states. */
object Strings {
    val nothing_found = R.string.nothing_found
    val data_retrieval_error = R.string.data_retrieval_error
}
