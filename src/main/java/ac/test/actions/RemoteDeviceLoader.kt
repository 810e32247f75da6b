/*
 * Reads one manufacturer's rows from the remote table into a map keyed by model and posts it to
 * the view model's live data. load opens the database, folds every row into the map, closes the
 * cursor and helper, then sets the value on Main.
 */
package ac.test.actions

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.RemoteDevice
import database.AssetDbHelper

class RemoteDeviceLoader(
    private val dbHelper: AssetDbHelper,
    private val deviceMap: HashMap<String, RemoteDevice>,
    private val manufacturer: String,
    private val viewModel: DeviceSaveViewModel
) {

    suspend fun load() {
        try {
            // Any failure from here on is caught below, so no result is posted.
            dbHelper.ensureDatabase()
            dbHelper.openDatabase()
            val db: SQLiteDatabase? = dbHelper.readableDatabase

            Log.e(
                "AcTestViewModel",
                "getDeviceData: " + db + " && " + db?.path + " && " + db?.maximumSize
            )

            // Without wildcards, LIKE matches the whole manufacturer value, ignoring ASCII case.
            val cursor: Cursor? = db?.query(
                "remote",
                arrayOf("id", "model", "action", "manufacturer", "frequency", "commands"),
                "manufacturer Like ?",
                arrayOf(manufacturer),
                null, null, null
            )

            // Rows are grouped by model; each action maps to its frequency and command pattern.
            try {
            while (cursor != null && cursor.moveToNext()) {
                val model = cursor.getString(1)
                val action = cursor.getString(2)
                val man = cursor.getString(3)
                val freq = cursor.getLong(4)
                val cmd = cursor.getString(5)

                if (!deviceMap.containsKey(model)) {
                    val actionMap = hashMapOf<String, Pair<Long, String>>()
                    actionMap[action] = Pair(freq, cmd)
                    deviceMap[model] = RemoteDevice(model, man, actionMap)
                } else {
                    // A repeated action for a model keeps the last row's pair, and the rebuilt
                    // device takes the latest row's manufacturer.
                    val actions = deviceMap[model]?.actions
                    actions?.set(action, Pair(freq, cmd))
                    deviceMap[model] = RemoteDevice(model, man, actions!!)
                }
            }
            } finally {
            cursor?.close()
            dbHelper.close()
            }

            // LiveData's value setter must run on the main thread, hence the switch.
            withContext(Dispatchers.Main) {
                viewModel.mutableResult.value = deviceMap
            }

            Log.e("AcTestViewModel", "getDeviceData: " + deviceMap.keys)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
