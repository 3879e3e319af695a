package listeners

/** A screen that hosts child screens which may ask it to block the UI while they work. */
interface BlockingListener
