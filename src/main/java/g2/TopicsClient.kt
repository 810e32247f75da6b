/*
 * Wraps a TopicsManagerCompat as topicsService and fetches topics with it away from the caller's
 * coroutine. fetchTopics builds a FetchTopicsContinuation for the request and runs it with
 * CoroutineUtils.async, in a scope from AdPrefs.createScope over IoDispatcher.dispatcher. It
 * returns whatever c_2.I makes of that async job. fromContext is the factory, and it returns a
 * client only when the device reports a usable ad services extension version.
 */
package g2

import android.adservices.topics.TopicsManager
import android.content.Context
import android.os.Build

import com.bumptech.glide.c_2

import d2.AdServicesInfo

import g9.AdPrefs

import i2.TopicsManagerCompat
import i2.TopicsManagerExt4
import i2.TopicsManagerExt5
import i2.TopicsRequest

import l9.PendingResult

import mc.Dispatchers

import q2.CoroutineUtils

import q5.AdLoadState

import rc.IoDispatcher

import tb.Continuation2

class TopicsClient(mTopicsManager: TopicsManagerCompat) {

    @JvmField
    val topicsService: AdLoadState = mTopicsManager

    fun fetchTopics(request: TopicsRequest): PendingResult {
        val defaultDispatcher = Dispatchers.Default
        return c_2.I(
            CoroutineUtils.async(
                AdPrefs.createScope(
                    IoDispatcher.dispatcher
                ), FetchTopicsContinuation(
                    this,
                    request,
                    null as Continuation2?
                )
            )
        )
    }

    companion object {

        @JvmStatic
        fun fromContext(context: Context): TopicsClient? {
            val extensionVersion: Int
            val sdkVersion = Build.VERSION.SDK_INT
            val adServicesInfo = AdServicesInfo.instance
            // The extension version is read only on SDK 30 and above; older devices count as
            // version 0 and get no client.
            if (sdkVersion >= 30) {
                extensionVersion = adServicesInfo.version()
            } else {
                extensionVersion = 0
            }
            // Version 5 or higher selects TopicsManagerExt5, exactly 4 selects TopicsManagerExt4,
            // and anything else yields null; for example SDK 31 reporting 4 gets Ext4, while SDK
            // 31 reporting 3 gets null.
            val managerCompat: TopicsManagerCompat? =
                if (extensionVersion >= 5) {
                    TopicsManagerExt5(context.getSystemService(
                        TopicsManager::class.java
                    ) as TopicsManager)
                } else if (sdkVersion < 30 || adServicesInfo.version() != 4) {
                    null
                } else {
                    TopicsManagerExt4(context.getSystemService(
                        TopicsManager::class.java
                    ) as TopicsManager)
                } as TopicsManagerCompat?

            if (managerCompat != null) {
                return TopicsClient(
                    managerCompat
                )
            }
            return null
        }
    }
}
