package blocking

/** A screen that keeps its progress up while the host shows the unauthorized blocking over it. */
interface BlockingListener {

    fun setBlockingShown(x: Boolean)
}
