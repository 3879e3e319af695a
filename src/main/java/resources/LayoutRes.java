package resources;

/** The old games' layouts, read from the app's resource table. */
public final class LayoutRes extends org.melvorix.client.R.layout {
}
