package wheel

/** Told when the money wheel has come to rest. */
fun interface OnStopListener {
    fun stop()
}
