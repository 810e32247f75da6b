package app.roku.tasks

import converters.LoggingInterceptor
import http.HttpClient
import http.HttpClientBuilder
import http.HttpUrlFactory
import logging.LogLevel
import logging.LoggingConfig
import remote.control.universal.tv.remotecontrol.ui.rokuFragment.RokuApi
import serialization.LogSink
import ui.BuiltInConverters
import ui.CallAdapterFactory
import ui.ConverterFactory
import ui.ExecutorCallAdapterFactory
import ui.OptionalCallAdapterFactory
import ui.OptionalConverterFactory
import ui.Platform
import ui.Retrofit
import ui.RetrofitHandler
import java.lang.reflect.Modifier
import java.lang.reflect.Proxy
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.Objects

object RokuClient {

    private val lock = Any()
    @Volatile private var cachedApi: RokuApi? = null

    private fun createApi(ipAddress: String): RokuApi {

        val platform = Platform.PLATFORM

        val converterFactories = ArrayList<ConverterFactory>()
        val adapterFactories = ArrayList<CallAdapterFactory>()

        converterFactories.add(LoggingInterceptor(LogSink()))

        val loggingConfig = LoggingConfig()
        loggingConfig.level = LogLevel.BODY
        val clientBuilder = HttpClientBuilder()
        clientBuilder.interceptors.add(loggingConfig)
        val client = HttpClient(clientBuilder)

        val urlStr = "http://" + ipAddress + ":8060/"
        Objects.requireNonNull(urlStr, "baseUrl == null")
        val baseUrl = HttpUrlFactory.get(urlStr)
        val pathSegments = baseUrl.pathSegments
        if ("" != pathSegments[pathSegments.size - 1]) {
            throw IllegalArgumentException("baseUrl must end in /: " + baseUrl)
        }

        val executor = platform.defaultCallbackExecutor()
        val callAdapterFactories = ArrayList<CallAdapterFactory>(adapterFactories)
        val executorAdapterFactory = ExecutorCallAdapterFactory(executor)
        // Factories are consulted in list order, so the optional-type adapter is tried before the
        // executor adapter, and the executor adapter handles everything else.
        callAdapterFactories.addAll(
            if (platform.hasJava8Types) Arrays.asList<CallAdapterFactory>(OptionalCallAdapterFactory.INSTANCE, executorAdapterFactory)
            else Collections.singletonList<CallAdapterFactory>(executorAdapterFactory)
        )

        // Built-in converters first, then the configured ones, then the optional-type converter
        val allConverterFactories = ArrayList<ConverterFactory>(
            converterFactories.size + 1 + (if (platform.hasJava8Types) 1 else 0)
        )
        val builtInConverters = BuiltInConverters()
        builtInConverters.checkForKotlinUnit = true
        allConverterFactories.add(builtInConverters)
        allConverterFactories.addAll(converterFactories)
        allConverterFactories.addAll(
            if (platform.hasJava8Types) Collections.singletonList<ConverterFactory>(OptionalConverterFactory.INSTANCE)
            else Collections.emptyList<ConverterFactory>()
        )

        val retrofit = Retrofit(
            client,
            baseUrl,
            Collections.unmodifiableList(allConverterFactories),
            Collections.unmodifiableList(callAdapterFactories),
            executor,
            false
        )
        if (!RokuApi::class.java.isInterface) {
            throw IllegalArgumentException("API declarations must be interfaces.")
        }
        // Breadth-first walk over RokuApi and every interface it extends; any generic interface in
        // that tree is rejected before a proxy is made.
        val queue = ArrayDeque<Class<*>>(1)
        queue.add(RokuApi::class.java)
        while (!queue.isEmpty()) {
            val candidate: Class<*> = queue.removeFirst()
            if (candidate.getTypeParameters().size != 0) {
                val message = StringBuilder("Type parameters are unsupported on ").append(candidate.getName())
                // The message names RokuApi only when the generic type is one of its
                // superinterfaces.
                val isRoot = candidate === RokuApi::class.java
                if (!isRoot) {
                    message.append(" which is an interface of ").append(RokuApi::class.java.getName())
                }
                throw IllegalArgumentException(message.toString())
            }
            queue.addAll(candidate.getInterfaces())
        }

        if (retrofit.validateEagerly) {
            val platform: Platform = Platform.PLATFORM
            // Only abstract, non-static methods are prepared up front; default methods are skipped
            // when the platform supports them.
            for (x in RokuApi::class.java.getDeclaredMethods()) {
                if (!platform.hasJava8Types || !x.isDefault) {
                    if (!Modifier.isStatic(x.modifiers)) {
                        retrofit.loadServiceMethod(x)
                    }
                }
            }
        }

        // Every call on the returned object is routed through RetrofitHandler with this
        // configuration.
        return Proxy.newProxyInstance(
            RokuApi::class.java.getClassLoader(), arrayOf(RokuApi::class.java),
            RetrofitHandler(retrofit)
        ) as RokuApi

    }

    fun getApi(ipAddress: String): RokuApi {

        if (ipAddress != null) {
            cachedApi = null
        }

        return cachedApi ?: synchronized(lock) {
            cachedApi ?: createApi(ipAddress).also { cachedApi = it }
        }
    }

}
