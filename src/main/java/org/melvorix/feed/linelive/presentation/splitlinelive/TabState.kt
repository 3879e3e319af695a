package org.melvorix.feed.linelive.presentation.splitlinelive

/** The live tab's own state, which [SplitLineLiveViewModel] keeps; it holds nothing yet. */
object TabState
