package org.melvorix.ui_common.utils

import android.Manifest
import android.os.Build

/** The permission to read the user's pictures, which Android 13 split off from the storage one. */
fun storagePermission(): String =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
    else Manifest.permission.READ_EXTERNAL_STORAGE
