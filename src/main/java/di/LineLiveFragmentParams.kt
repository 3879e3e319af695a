package di

import org.melvorix.feed.domain.linelive.models.LineLiveScreenType

/**
 * What a line/live feed was opened with: its type, the sports and champs to open at once, and
 * whether the lists are filtered. [fragmentNumber] tells feeds of one type apart in the back stack.
 */
class LineLiveFragmentParams(
    val screenType: LineLiveScreenType,
    val fragmentNumber: Int,
    val initialSportIds: LongArray,
    val initialChampIds: LongArray,
    val withFilter: Boolean,
)
