package network

import com.google.gson.Gson
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Makes the Retrofit services. With an empty [domain] they talk to the domain that
 * [ServiceModuleProvider] holds at the time of the call, so a service asked for before the domain
 * changes is made again for the new one.
 */
class ServiceGenerator(
    private val serviceModule: ServiceModuleProvider,
    private val client: () -> OkHttpClient,
    private val domain: String = "",
    private val gson: Gson = Gson(),
) {

    private val services = ConcurrentHashMap<Pair<String, KClass<*>>, Any>()

    fun <T : Any> getService(serviceClass: KClass<T>): T {
        val url = domain.ifEmpty { serviceModule.baseUrl }
        @Suppress("UNCHECKED_CAST")
        return services.getOrPut(url to serviceClass) {
            Retrofit.Builder()
                .baseUrl(url)
                .client(client())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(serviceClass.java)
        } as T
    }

    inline fun <reified T : Any> getService(): T = getService(T::class)
}
