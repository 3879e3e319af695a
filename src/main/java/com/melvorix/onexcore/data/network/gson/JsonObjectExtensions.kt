package com.melvorix.onexcore.data.network.gson

import com.google.gson.JsonObject

/** The text under [key]; the server leaves fields out or sends null, and both read as empty. */
fun JsonObject.getString(key: String): String = get(key)?.takeUnless { it.isJsonNull }?.asString.orEmpty()
