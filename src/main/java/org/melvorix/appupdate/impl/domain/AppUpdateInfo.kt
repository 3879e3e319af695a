package org.melvorix.appupdate.impl.domain

/**
 * The newest build the backend offers: where to download it ([url], absolute), whether the app may
 * not be used without it, its version code and what it changes.
 */
data class AppUpdateInfo(
    val url: String,
    val forceUpdate: Boolean,
    val versionCode: Int,
    val changelog: String,
)
