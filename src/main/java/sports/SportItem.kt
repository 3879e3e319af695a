package sports

/** A sport in the bet constructor's list of games; its contract only hands these on. */
class SportItem
