/*
 * Room DAO over saved_devices. getAll returns LiveData that Room queries again whenever the table
 * changes, while insert, updateName and countByName run at once and, under Room's defaults, must
 * be called off the main thread.
 */
package remote.control.universal.tv.remotecontrol.data.room;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import java.util.List;
import remote.control.universal.tv.remotecontrol.data.models.SavedDeviceModel;

/** The saved remotes, newest first; a device's time is its key. */
@Dao
public interface SavedDeviceDao {
    @Query("SELECT * FROM saved_devices ORDER BY time DESC")
    LiveData<List<SavedDeviceModel>> getAll();

    /**
     * IGNORE drops a device whose key matches an existing row, so the first saved row is kept
     * unchanged.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(SavedDeviceModel device);

    @Query("UPDATE saved_devices SET name = :name WHERE time = :time")
    void updateName(long time, String name);

    /**
     * Counts rows whose name matches exactly; 0 when none do.
     */
    @Query("SELECT COUNT(*) FROM saved_devices WHERE name = :name")
    int countByName(String name);
}
