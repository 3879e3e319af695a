/*
 * Turns a possibly null Editable into text, empty for null.
 */
package org.melvorix.ui_common.utils

import android.text.Editable

fun Editable?.toStringOrEmpty(): String = this?.toString().orEmpty()
