package res;

/** The pick games' integer resources (the balls' field), read from the app's resource table. */
public final class IntegerResources extends org.melvorix.client.R.integer {
}
