package res;

/** The balance management part's attribute resources, read from the app's resource table. */
public final class AttrRes extends org.melvorix.client.R.attr {
}
