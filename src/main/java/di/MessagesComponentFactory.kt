package di

/**
 * What the app hands out (keyed by this class) for the messages screen to build its component;
 * the app binds it to its dependencies and router.
 */
fun interface MessagesComponentFactory {
    fun create(): MessagesComponent
}
