/*
 * Wraps the Play Core in-app update API around one shared AppUpdateManager. checkForUpdate and
 * resumeUpdate fetch the update-info task and, based on its availability and a string update type,
 * start a flexible or immediate flow through the caller's ActivityResultLauncher.
 * registerUpdateListener attaches an install-state listener that shows a snackbar once a download
 * finishes, and that snackbar's button calls completeUpdate. unregisterUpdateListener detaches
 * that same stored listener. The manager is created on first use and reused by later calls, and
 * results reach the caller only through optional callbacks.
 */
package remote.control.universal.tv.remotecontrol.utils.inAppUpdate

import android.content.Context
import android.content.IntentSender
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import remote.control.universal.tv.remotecontrol.utils.adDebugLog
import remote.control.universal.tv.remotecontrol.utils.isForceUpdate

typealias WithoutArgFun = (() -> Unit)
typealias ATaskWithAnyArg = (Any?) -> Unit

object InAppUpdateUtil {
    /**
     * Shared by every entry point and filled lazily by getAppUpdateManager, so it keeps the first
     * Context it was created with.
     */
    var appUpdateManager: AppUpdateManager? = null
    private const val TAG = "InAppUpdateUtil"
    /**
     * Holds the exact instance passed to registerListener, because unregisterListener needs that
     * same object.
     */
    private var installStateListener: InstallStateUpdatedListener? = null

    /**
     * With source 2 (the default), a finished flexible download shows the snackbar. Any other
     * source skips that case and goes straight to the availability check.
     */
    fun Context.checkForUpdate(
        view: View? = null,
        source: Int = 2,
        updateType: String = isForceUpdate(),
        activityResultLauncher: ActivityResultLauncher<IntentSenderRequest>,
        onUpdateAvailable: ATaskWithAnyArg? = null,
        onNoUpdate: WithoutArgFun? = null,
        onFailure: WithoutArgFun? = null
    ) {
        adDebugLog("checkForUpdate: Starting update check")

        appUpdateManager = getAppUpdateManager(this)
        // The listeners run later, when the info task completes, so this method returns before any
        // callback fires. A task completes only once, so only one of success, cancel or failure
        // runs per call.
        appUpdateManager?.appUpdateInfo?.addOnSuccessListener { appUpdateInfo ->
            adDebugLog("Update check successful")
            adDebugLog("Update availability: ${appUpdateInfo.updateAvailability()}")
            adDebugLog("Update priority: ${appUpdateInfo.updatePriority()}")
            adDebugLog("Update staleness days: ${appUpdateInfo.clientVersionStalenessDays()}")
            adDebugLog("Update available version code: ${appUpdateInfo.availableVersionCode()}")

            when {
                // The branches are tested in order, so a downloaded update takes priority over an
                // available one.
                appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED && source == 2 -> {
                    // Check for flexible update downloaded state
                    adDebugLog("Update downloaded, showing Snackbar")
                    showInAppUpdateSnackbar(view)
                }

                appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE -> {
                    adDebugLog("Update available")
                    // A null type ("normal") starts no flow, but onUpdateAvailable still runs
                    // below.
                    determineUpdateType(updateType)?.let { updateTypeValue ->
                        try {
                            appUpdateManager?.startUpdateFlowForResult(
                                appUpdateInfo,
                                activityResultLauncher,
                                AppUpdateOptions.newBuilder(updateTypeValue).setAllowAssetPackDeletion(true).build()
                            )
                        } catch (e: IntentSender.SendIntentException) {
                            e.printStackTrace()
                            adDebugLog("Error starting update flow: ${e.message}")
                            onFailure?.invoke()
                        }
                    }
                    // This runs whenever an update is available, even when no flow was started or
                    // starting it threw.
                    onUpdateAvailable?.invoke(appUpdateInfo)
                }

                else -> {
                    adDebugLog("No update available")
                    onNoUpdate?.invoke()
                }
            }
        }?.addOnCanceledListener {
            adDebugLog("Update check canceled")
            onFailure?.invoke()
        }?.addOnFailureListener { exception ->
            adDebugLog("Update check failed: ${exception.message}")
            onFailure?.invoke()
        }
    }

    /**
     * Maps the configured string to an AppUpdateType, for example "force" gives IMMEDIATE,
     * "normal" gives null and "beta" falls back to FLEXIBLE. Matching is case-sensitive, so
     * "Force" also becomes FLEXIBLE.
     */
    private fun determineUpdateType(updateType: String): Int? {
        return when (updateType) {
            "flexible" -> AppUpdateType.FLEXIBLE
            "immediate", "force" -> AppUpdateType.IMMEDIATE
            "normal" -> null
            else -> AppUpdateType.FLEXIBLE
        }
    }

    fun Context.resumeUpdate(
        updateType: String = isForceUpdate(),
        activityResultLauncher: ActivityResultLauncher<IntentSenderRequest>,
        onFailure: WithoutArgFun? = null
    ) {
        appUpdateManager = getAppUpdateManager(this)
        // Failures reach onFailure, but a canceled task has no listener here and reports nothing.
        appUpdateManager?.appUpdateInfo?.addOnSuccessListener { resumeUpdateFlow(updateType, onFailure, activityResultLauncher, it) }
            ?.addOnFailureListener { exception -> onResumeFailure(onFailure, exception) }
    }

    fun Context.registerUpdateListener(view: View? = null) {
        appUpdateManager = getAppUpdateManager(this)
        val listener = InstallStateUpdatedListener { state -> onInstallState(view, state) }
        // Kept so that the same instance can be unregistered later
        installStateListener = listener
        appUpdateManager?.registerListener(listener)
    }

    fun unregisterUpdateListener() {
        // Does nothing if no listener was registered. The field is cleared afterwards, so a second
        // call is harmless.
        installStateListener?.let { appUpdateManager?.unregisterListener(it) }
        installStateListener = null
    }

    /**
     * The context is only used when the manager is first created, and later contexts are ignored.
     */
    private fun getAppUpdateManager(context: Context): AppUpdateManager {
        if (appUpdateManager == null) {
            appUpdateManager = AppUpdateManagerFactory.create(context)
        }
        return appUpdateManager!!
    }

    private fun showInAppUpdateSnackbar(view: View?) {
        try {
            // A null view shows nothing. Any exception thrown while building the bar is logged and
            // swallowed.
            view?.let { with(SnackbarUtils) { it.showSnackBar { completeFlexibleUpdate(it) } } }
        } catch (e: Exception) {
            adDebugLog(e.message.toString())
        }
    }

    private fun completeFlexibleUpdate(view: View) {
        // completeUpdate installs the downloaded flexible update and restarts the app.
        getAppUpdateManager(view.context).completeUpdate()
    }

    private fun resumeUpdateFlow(
        updateType: String,
        onFailure: WithoutArgFun?,
        activityResultLauncher: ActivityResultLauncher<IntentSenderRequest>,
        appUpdateInfo: AppUpdateInfo
    ) {
        // Only acts when an update started by the app is still in progress. Every other
        // availability state is silently ignored.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            adDebugLog("Resuming update")
            try {
                val updateTypeValue = determineUpdateType(updateType)
                updateTypeValue?.let {
                    appUpdateManager?.startUpdateFlowForResult(
                        appUpdateInfo,
                        activityResultLauncher,
                        AppUpdateOptions.newBuilder(it).setAllowAssetPackDeletion(true).build()
                    )
                }
            } catch (e: IntentSender.SendIntentException) {
                e.printStackTrace()
                adDebugLog("Error resuming update flow: ${e.message}")
                onFailure?.invoke()
            }
        }
    }

    private fun onInstallState(view: View?, state: InstallState) {
        // Only DOWNLOADED changes the UI, and every other status is just logged.
        when (state.installStatus()) {
            InstallStatus.DOWNLOADING -> adDebugLog("UpdateListener=> DOWNLOADING")
            InstallStatus.DOWNLOADED -> {
                adDebugLog("UpdateListener=> DOWNLOADED")
                showInAppUpdateSnackbar(view)
            }
            InstallStatus.INSTALLING -> adDebugLog("UpdateListener=> INSTALLING")
            InstallStatus.INSTALLED -> adDebugLog("UpdateListener=> INSTALLED")
            InstallStatus.FAILED -> adDebugLog("UpdateListener=> FAILED")
            InstallStatus.CANCELED -> adDebugLog("UpdateListener=> CANCELED")
            else -> adDebugLog("UpdateListener => Other status: ${state.installStatus()}")
        }
    }

    /**
     * Logs the cancel and forwards it to the caller's failure callback.
     */
    fun onCheckCanceled(onFailure: WithoutArgFun?) {
        adDebugLog("Update check canceled")
        onFailure?.invoke()
    }

    private fun onResumeFailure(onFailure: WithoutArgFun?, exception: Exception) {
        adDebugLog("Error checking update info: ${exception.message}")
        onFailure?.invoke()
    }
}
