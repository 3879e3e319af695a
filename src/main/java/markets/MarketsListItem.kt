package markets

/** One row of a game's markets list: a group's header, a bet, an accuracy row or the hidden groups' count. */
interface MarketsListItem
