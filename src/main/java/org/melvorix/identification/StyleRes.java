package org.melvorix.identification;

/** The identification part's styles, read from the app's resource table. */
public final class StyleRes extends org.melvorix.client.R.style {
}
