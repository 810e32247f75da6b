/*
 * Room entity for the saved_devices table, where each row is keyed by its time value.
 */
package remote.control.universal.tv.remotecontrol.data.models

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "saved_devices")
data class SavedDeviceModel(@PrimaryKey val time: Long, val type: String, val name: String, val model: String)
