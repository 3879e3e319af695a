package org.melvorix.feed.linelive.presentation.utils

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin

// Cancels the collecting job, if one was started, and waits for it to finish.
internal suspend fun joinJob(job: Ref.ObjectRef<Job?>) {
    // A null element means nothing was started, so this returns immediately.
    job.element?.cancelAndJoin()
}
