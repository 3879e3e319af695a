package com.melvorix.onexuser.data.models.profile.cupis

/**
 * Where the user stands in the CUPIS identification, as the server names it: [SIMPLE],
 * [ALTERNATIVE] and [FULL] go on in the quick identification, [DEFAULT] and [UNKNOWN] in the full
 * one; [ERROR] means it can't be done now.
 */
enum class CupisIdentificationState {
    DEFAULT,
    UNKNOWN,
    SIMPLE,
    ALTERNATIVE,
    FULL,
    ERROR,
}
