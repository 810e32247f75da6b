/*
 * Builds a map from model to RemoteDevice for one manufacturer by scanning the remote table. Every
 * row of the same model is merged into one command map. The finished map is then handed to the
 * view model's LiveData on the main thread.
 */
package app.ir.test

import android.util.Log
import database.AssetDbHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.RemoteDevice

// Reads the remotes of one manufacturer from the database into devices and publishes them on the main thread.
suspend fun setUpTv (
    dbHelper: AssetDbHelper,
    devices: HashMap<String, RemoteDevice>,
    manufacturer: String,
    viewModel: TestIrViewModel
) {
        // Any exception raised before the publish is only printed, so mutableDevice keeps its
        // previous value.
        try {
            dbHelper.ensureDatabase()
            dbHelper.openDatabase()
            val db = dbHelper.readableDatabase
            Log.e("TestIrModel", "setUpTV: ${db} && ${db?.path} && ${db?.maximumSize}")
            // The manufacturer is used as a LIKE pattern. SQLite therefore matches it
            // case-insensitively for ASCII letters, and any % or _ in it act as wildcards.
            val cursor = db?.query(
                "remote",
                arrayOf("id", "model", "action", "manufacturer", "commands"),
                "manufacturer Like ?",
                arrayOf(manufacturer), null, null, null
            )

            try {
            while (cursor?.moveToNext() == true) {
                val model = cursor.getString(1)
                val action = cursor.getString(2)
                val manufacturer1 = cursor.getString(3)
                val commands = cursor.getString(4)


                // Rows are keyed by model: the first row creates the device and later rows add
                // their action. A repeated action overwrites the earlier commands, and every entry
                // gets -1L as its Long part.
                if (!devices.containsKey(model)) {
                    val commandsMap = HashMap<String, Pair<Long, String>>()
                    commandsMap[action] = Pair(-1L, commands)
                    devices[model] = RemoteDevice(model, manufacturer1, commandsMap)
                } else {
                    devices[model]?.commands?.set(action, Pair(-1L, commands))
                    // The device is rebuilt with the latest row's manufacturer but keeps the same
                    // command map object.
                    devices[model] = RemoteDevice(
                        model,
                        manufacturer1,
                        devices[model]?.commands!!
                    )
                }

            }
            } finally {
            // This finally block runs even if reading a row throws, so the cursor and helper are
            // closed before the outer catch prints the error.
            cursor?.close()

            dbHelper.close()
            }

            withContext(Dispatchers.Main) { viewModel.mutableDevice.value = devices }
            Log.e("TestIrModel", "setUpTV: ${devices.keys}")

        } catch (ex: Exception) {
            ex.printStackTrace()
        }

}
