package resources;

/** The balance management part's dimension resources, read from the app's resource table. */
public final class DimenRes extends org.melvorix.client.R.dimen {
}
