/*
 * Queries the remote table for rows matching one model, folds them into a single RemoteDevice in a
 * shared reference, and posts it to the view model's live data on the main thread. The cursor and
 * helper are closed before posting. Any exception, including a null manufacturer, is printed and
 * nothing is posted.
 */
package tv.fragment.support

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import database.AssetDbHelper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.RemoteDevice

// Loads the IR commands of one TV model from the database and posts the result to the view model.
class RemoteLoader(
    private val dbHelper: AssetDbHelper,
    private val model: String,
    private val remoteRef: Ref.ObjectRef<RemoteDevice?>,
    private val viewModel: TvViewModel,
){
    suspend fun load() {
        try {
                dbHelper.ensureDatabase()
                dbHelper.openDatabase()
                val db: SQLiteDatabase? = dbHelper.readableDatabase
                val databasePath: String? = db?.path
                val maxSize: Long? = db?.maximumSize
                Log.e("TvIrViewModel", "setUpTV: $db && $databasePath && $maxSize")
                // SQLite LIKE makes the match case-insensitive for ASCII and treats % and _ in
                // model as wildcards.
                val cursor: Cursor? = db?.query(
                    "remote",
                    arrayOf("id", "model", "action", "manufacturer", "commands"),
                    "model Like ?", arrayOf(model), null, null, null
                )
                try {
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        val action = cursor.getString(2)
                        val manufacturer = cursor.getString(3)
                        val commands = cursor.getString(4)

                        // Rows fold into one map with -1 as each pair's first value: rows (power,
                        // A) then (mute, B) give {power→(-1, A), mute→(-1, B)}, and a repeated
                        // action keeps the later row.
                        val existingRemote = remoteRef.element
                        if (existingRemote == null) {
                            val actionMap = HashMap<String, Pair<Long, String>>()
                            actionMap[action] = Pair(-1L, commands)
                            remoteRef.element = RemoteDevice(model, manufacturer!!, actionMap)
                        } else {
                            // A device without an action map drops the row.
                            existingRemote.actions?.let { configMap ->
                                configMap[action] = Pair(-1L, commands)
                                remoteRef.element = RemoteDevice(model, manufacturer!!, configMap)
                            }
                        }
                    }
                }
                } finally {
                    cursor?.close()
                    dbHelper.close()
                }
                // LiveData's value setter must run on the main thread, hence the switch; with no
                // matching rows the reference stays null and nothing is posted.
                withContext(Dispatchers.Main) {
                    remoteRef.element?.let { remote ->
                        viewModel.mutableRemote.value = remote
                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
