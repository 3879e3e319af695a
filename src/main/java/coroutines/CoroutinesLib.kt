package coroutines

/** The coroutine tools a screen's view model is handed; the leader board's keeps it and asks it for nothing yet. */
class CoroutinesLib
