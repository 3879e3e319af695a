package org.melvorix.client1

import android.content.Context
import android.os.Looper
import androidx.core.content.FileProvider
import org.robolectric.RuntimeEnvironment
import core.DomainResolver
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import java.io.File
import java.nio.file.Files
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import server.StubServer

/**
 * The backend stand-in for a test: serves a copy of stubs/server/data, which the test may change
 * with [json], and is the domain the app resolves. Requests run on the calling thread and delays
 * wait on [time], so a test drives the app by idling the main looper.
 */
class StubBackend : ExternalResource() {

    private val data: File = Files.createTempDirectory("stub-data").toFile()
    lateinit var server: StubServer
    val time = TestScheduler()
    val context: Context get() = RuntimeEnvironment.getApplication()

    override fun before() {
        File("stubs/server/data").copyRecursively(data)
        server = StubServer(data).start()
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { time }
        forgetFileProviderRoots()
        context.getSharedPreferences(DomainResolver.PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putString(DomainResolver.KEY_DOMAIN, server.url).commit()
    }

    override fun after() {
        server.stop()
        RxJavaPlugins.reset()
        data.deleteRecursively()
    }

    /**
     * FileProvider keeps the roots it parsed in a static cache, which outlives the test that
     * filled it; each test has a data folder of its own, so an old root would refuse its files.
     */
    private fun forgetFileProviderRoots() {
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
            .let { (it.get(null) as MutableMap<*, *>).clear() }
    }

    fun json(path: String, body: String) {
        File(data, "$path.json").apply { parentFile?.mkdirs() }.writeText(body)
    }

    /**
     * Runs what the main thread has queued until [done] holds; with a [done], it also waits up to
     * five seconds for the background threads (the stand-in's answers come on them).
     */
    fun idleUntil(done: (() -> Boolean)? = null) {
        val end = System.nanoTime() + if (done == null) 0 else 5_000_000_000
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done?.invoke() == true) return
        }
        while (done != null && System.nanoTime() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
        }
    }
}
