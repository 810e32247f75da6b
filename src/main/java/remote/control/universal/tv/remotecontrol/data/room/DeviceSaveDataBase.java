/*
 * Room database holding SavedDeviceModel rows at schema version 1, with no schema export; Koin
 * builds it and exposes its DAO.
 */
package remote.control.universal.tv.remotecontrol.data.room;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import remote.control.universal.tv.remotecontrol.data.models.SavedDeviceModel;

@Database(entities = {SavedDeviceModel.class}, version = 1, exportSchema = false)
public abstract class DeviceSaveDataBase extends RoomDatabase {
    public abstract SavedDeviceDao savedDeviceDao();
}
