package com.melvorix.onexuser.domain.entity

/** A field the server refused: [key] names the field, [message] says why. */
data class ChangeProfileError(
    val key: String = "",
    val message: String = "",
)

/** The server's answer to a profile change: empty [errorResponseList] means it was taken. */
data class ChangeProfileResponse(
    val errorResponseList: List<ChangeProfileError> = emptyList(),
    val message: String? = null,
)

data class ChangeProfileResult(
    val response: ChangeProfileResponse,
) {
    /** What the server says of a change it took, to show the user. */
    val message: String get() = response.message.orEmpty()
}
