package resources;

/** The balance management part's drawable resources, read from the app's resource table. */
public final class DrawableRes extends org.melvorix.client.R.drawable {
}
