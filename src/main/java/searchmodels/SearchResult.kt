package searchmodels

/** The outcome of a results search; [NotFound.hasMore] tells that earlier found games are still listed. */
sealed class SearchResult {
    object Found : SearchResult()
    class NotFound(val hasMore: Boolean) : SearchResult()
}
