/*
 * Marks initialisation done, runs onReady, then releases queued loaders.
 */
package app.ads2

suspend fun readyFlagCoroutine(onReady: (() -> Any?)?){
    AdManager2.pendingInit = true
    onReady?.invoke()
    notifyPendingLoads()
}
