package hints

/** A popular search the server suggests: [text] is shown, [value] is what it searches. */
data class HintItem(val id: String, val text: String, val value: String)
