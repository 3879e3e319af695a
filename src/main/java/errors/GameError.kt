package errors

/** Marks an error raised by a game itself, as opposed to the network's. */
interface GameError
