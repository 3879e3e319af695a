/*
 * Stand-in for the Play services Tasks API (com.google.android.gms:play-services-tasks), with only
 * the members the app calls: a task that is already complete when it is handed out.
 */
package com.google.android.gms.tasks

fun interface OnCompleteListener<T> {
    fun onComplete(task: Task<T>)
}

fun interface OnSuccessListener<T> {
    fun onSuccess(result: T)
}

fun interface OnFailureListener {
    fun onFailure(exception: Exception)
}

class Task<T> private constructor(
    val result: T?,
    val exception: Exception?,
) {
    val isSuccessful: Boolean get() = exception == null

    fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T> = apply {
        listener.onComplete(this)
    }

    @Suppress("UNCHECKED_CAST")
    fun addOnSuccessListener(listener: OnSuccessListener<T>): Task<T> = apply {
        if (isSuccessful) listener.onSuccess(result as T)
    }

    fun addOnFailureListener(listener: OnFailureListener): Task<T> = apply {
        exception?.let(listener::onFailure)
    }

    companion object {
        internal fun <T> completed(result: T): Task<T> = Task(result, null)

        internal fun <T> failed(exception: Exception): Task<T> = Task(null, exception)
    }
}
