package dagger.spi.shaded.androidx.room.compiler.processing.util

import java.util.ArrayList

/**
 * A [Sequence] that memoizes elements from the [Sequence] returned by [buildSequence].
 *
 * The delegate sequence is built lazily on first access, and every element read from it
 * is kept in a buffer so that later iterations are served from that buffer.
 */
internal class MemoizedSequence<T>(private val buildSequence: () -> Sequence<T>) : Sequence<T> {
    private val buffer: MutableList<T> = ArrayList()
    /**
     * Built at most once, on the first hasNext or next, and shared by every iterator, so
     * buildSequence runs a single time.
     */
    private val delegateIterator: Iterator<T> by lazy { buildSequence().iterator() }

    override fun iterator(): Iterator<T> = MemoizedSequenceIterator()

    private inner class MemoizedSequenceIterator : Iterator<T> {
        private var index = 0

        override fun hasNext() = index < buffer.size || delegateIterator.hasNext()

        override fun next(): T {
            // Another iterator may already have filled this slot; the delegate is read only when
            // this iterator is at the buffer's end.
            while (buffer.size == index) {
                // Get the next element from the delegate sequence
                buffer.add(delegateIterator.next())
            }

            // Return the next element from the buffer
            return buffer[index].also { index++ }
        }
    }
}
