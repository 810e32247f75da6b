/*
 * Builds and caches a Retrofit RokuApi that talks to a Roku device on port 8060 over plain HTTP.
 * getApi reads cachedApi and, under lock, calls createApi, which sets up the Gson converter, body
 * logging and the base URL.
 */
package app.roku.tasks

import com.google.gson.Gson
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import remote.control.universal.tv.remotecontrol.ui.rokuFragment.RokuApi
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Objects

object RokuClient {

    /**
     * Guards creation of the API, so only one thread at a time can build and store a new instance.
     */
    private val lock = Any()
    /**
     * Marked volatile so that a value written inside the synchronized block is seen by threads
     * that read it outside the lock.
     */
    @Volatile private var cachedApi: RokuApi? = null

    private fun createApi(ipAddress: String): RokuApi {

        val converterFactories = ArrayList<Converter.Factory>()

        converterFactories.add(GsonConverterFactory.create(Gson()))

        val loggingConfig = HttpLoggingInterceptor()
        // The BODY level logs headers and the full request and response bodies of every call.
        loggingConfig.level = HttpLoggingInterceptor.Level.BODY
        val clientBuilder = OkHttpClient.Builder()
        clientBuilder.interceptors().add(loggingConfig)
        val client = clientBuilder.build()

        val urlStr = "http://" + ipAddress + ":8060/"
        Objects.requireNonNull(urlStr, "baseUrl == null")
        val baseUrl = urlStr.toHttpUrl()
        val pathSegments = baseUrl.pathSegments
        if ("" != pathSegments[pathSegments.size - 1]) {
            throw IllegalArgumentException("baseUrl must end in /: " + baseUrl)
        }

        // Retrofit adds its built-in converters and call adapters, checks the interface and makes
        // the proxy that routes every call on it.
        val builder = Retrofit.Builder().client(client).baseUrl(baseUrl).validateEagerly(false)
        converterFactories.forEach { builder.addConverterFactory(it) }
        return builder.build().create(RokuApi::class.java)

    }

    fun getApi(ipAddress: String): RokuApi {

        if (ipAddress != null) {
            cachedApi = null
        }

        // The first read skips the lock when a value already exists. The second read, inside the
        // lock, stops two threads from both creating an instance.
        return cachedApi ?: synchronized(lock) {
            cachedApi ?: createApi(ipAddress).also { cachedApi = it }
        }
    }

}
