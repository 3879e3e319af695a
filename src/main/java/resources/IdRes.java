package resources;

/** The old games' view ids, read from the app's resource table. */
public final class IdRes extends org.melvorix.client.R.id {
}
