package org.melvorix.appupdate.impl.data

import com.google.gson.annotations.SerializedName

/** Answer of [AppUpdateService.getLatestVersion]; [url] may be relative to the API domain. */
data class AppUpdateResponse(
    @SerializedName("versionCode")
    val versionCode: Int?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("forceUpdate")
    val forceUpdate: Boolean?,
    @SerializedName("changelog")
    val changelog: String?,
)
