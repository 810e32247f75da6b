package remote.control.universal.tv.remotecontrol.data.models

import androidx.annotation.Keep

@Keep
data class SavedDeviceModel(val time: Long, val type: String, val name: String, val model: String)
