package org.melvorix.identification;

/** The identification part's theme attributes, read from the app's resource table. */
public final class AttrRes extends org.melvorix.client.R.attr {
}
