package res;

/** The balance management part's string resources, read from the app's resource table. */
public final class StringRes extends org.melvorix.client.R.string {
}
