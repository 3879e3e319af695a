package models

/** A message to the user; [promoCode] and [url] are empty when it carries none. [date] is in seconds. */
data class MessageModel(
    val id: Long,
    val title: String,
    val text: String,
    val date: Long,
    val promoCode: String,
    val url: String,
)
