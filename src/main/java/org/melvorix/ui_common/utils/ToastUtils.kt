package org.melvorix.ui_common.utils

import android.content.Context
import android.widget.Toast

object ToastUtils {
    fun show(context: Context, text: String) = Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
}
