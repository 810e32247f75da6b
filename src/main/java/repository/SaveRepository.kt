package repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import remote.control.universal.tv.remotecontrol.data.models.SavedDeviceModel
import remote.control.universal.tv.remotecontrol.data.room.SavedDeviceDao

/** The saved remotes of My Devices; writes and counts run off the main thread. */
class SaveRepository(private val dao: SavedDeviceDao) {
    fun getDevices() = dao.getAll()

    suspend fun insert(device: SavedDeviceModel) = withContext(Dispatchers.IO) { dao.insert(device) }

    suspend fun countByName(name: String) = withContext(Dispatchers.IO) { dao.countByName(name) }

    /** [id] is the device's saved time, its key. */
    suspend fun updateDeviceName(id: Long, name: String) = withContext(Dispatchers.IO) { dao.updateName(id, name) }
}
