package res;

/** The pick games' drawable resources, read from the app's resource table. */
public final class DrawableResources extends org.melvorix.client.R.drawable {
}
