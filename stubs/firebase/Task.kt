/*
 * Stand-in for the Play services Tasks API (com.google.android.gms:play-services-tasks), with only
 * the members the app calls: a task that is already complete when it is handed out.
 */
package com.google.android.gms.tasks

fun interface OnCompleteListener<T> {
    fun onComplete(task: Task<T>)
}

class Task<T> private constructor(
    val result: T?,
    val exception: Exception?,
) {
    val isSuccessful: Boolean get() = exception == null

    fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T> = apply {
        listener.onComplete(this)
    }

    companion object {
        internal fun <T> completed(result: T): Task<T> = Task(result, null)
    }
}
