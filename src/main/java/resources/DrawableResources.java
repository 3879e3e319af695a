package resources;

/** The step-by-step games' drawable resources, read from the app's resource table. */
public final class DrawableResources extends org.melvorix.client.R.drawable {
}
