package providers

/** Hands out an instance of [T] each time it is asked; the Dagger-style factories take their inputs so. */
fun interface InstanceProvider<T> {

    fun get(): T
}
