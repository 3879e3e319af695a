package res;

/** The balance management part's styleable resources, read from the app's resource table. */
public final class StyleableRes extends org.melvorix.client.R.styleable {
}
