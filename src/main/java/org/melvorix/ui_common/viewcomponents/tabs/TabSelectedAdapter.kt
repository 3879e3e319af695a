package org.melvorix.ui_common.viewcomponents.tabs

/** The name the split feed gives [TabSelectedListener]. */
typealias TabSelectedAdapter = TabSelectedListener
