package bh

/**
 * One of two answers: [SearchQueryHandler] carries the first kind, [FloatResult] the second. The
 * resident game's active-game request answers with the game itself or, when none is running, the
 * sum the last one won.
 */
sealed class BaseViewHolder<out L, out R>

/** The first kind of answer: [value]. */
class SearchQueryHandler<out L>(val value: L) : BaseViewHolder<L, Nothing>()

/** The second kind of answer: a sum. */
class FloatResult(val value: Float) : BaseViewHolder<Nothing, Float>()
