package converters

/** A switch as the backend takes it: 1 on, 0 off. */
fun flagValue(value: Boolean): Int = if (value) 1 else 0
