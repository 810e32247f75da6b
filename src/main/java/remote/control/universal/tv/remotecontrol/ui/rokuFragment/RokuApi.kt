/*
 * Retrofit interface for Roku ECP commands; each call posts to a path relative to the base address
 * that RokuClient.getApi builds for a device's IP.
 */
package remote.control.universal.tv.remotecontrol.ui.rokuFragment

import app.roku.tasks.RokuClient
import retrofit2.Response
import retrofit2.http.POST
import retrofit2.http.Path

/** Roku's External Control Protocol (ECP) on the device's port 8060. */
interface RokuApi {
    /**
     * The key is placed in the path, so a key of "Home" posts to keypress/Home.
     */
    @POST("keypress/{key}")
    suspend fun keyPressCall(@Path("key") key: String): Response<Unit>

    @POST("launch/{id}")
    suspend fun launchChannel(@Path("id") id: String): Response<Unit>

    companion object {
        fun getApi(ip: String): RokuApi? = RokuClient.getApi(ip)
    }
}
