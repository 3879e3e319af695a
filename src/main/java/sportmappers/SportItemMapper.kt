/*
 * Turns a feed item into a sport's UI model: id, name, count.
 */
package sportmappers

import feedfilter.FeedItem
import org.melvorix.feed.linelive.presentation.sports.SportUiModel

class SportItemMapper {
    operator fun invoke(entity: FeedItem) = SportUiModel(entity.id, entity.name, entity.count)
}
