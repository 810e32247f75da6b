/*
 * Posts the loaded device to the view model's live data; a null result leaves the current value
 * unchanged.
 */
package app.renrovik

import kotlin.jvm.internal.Ref
import model.RemoteDevice

fun publishRemoteCoroutine(
    resultRef: Ref.ObjectRef<RemoteDevice?>,
    viewModel: RemoteViewModel
) {
    val result = resultRef.element
    if (result != null) {
        viewModel.mutableLiveData.value = result
    }
}
