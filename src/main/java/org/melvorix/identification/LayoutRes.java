package org.melvorix.identification;

/** The identification part's layout resources, read from the app's resource table. */
public final class LayoutRes extends org.melvorix.client.R.layout {
}
