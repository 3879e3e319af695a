package com.melvorix.onexcore.data.network.gson

import com.google.gson.JsonObject

/** The text under [key]; the server leaves fields out or sends null, and both read as empty. */
fun JsonObject.getString(key: String): String = get(key)?.takeUnless { it.isJsonNull }?.asString.orEmpty()

/** The objects of the array under [key], each made by [parse]; a missing array, or a member that is no object, gives nothing. */
fun <T> JsonObject.parseList(key: String, parse: (JsonObject) -> T): List<T> =
    get(key)?.takeIf { it.isJsonArray }?.asJsonArray?.filter { it.isJsonObject }?.map { parse(it.asJsonObject) }.orEmpty()
