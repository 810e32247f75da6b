/*
 * Looks up every row of the remote table whose model matches the given pattern and folds the rows
 * into one RemoteDevice kept in resultRef. It then hands that result to the view model on the main
 * thread. The database is prepared, opened, read and closed in that order before publishing. Any
 * exception stops the load after its stack trace is printed, and nothing is published.
 */
package app.renrovik

import android.database.Cursor
import android.util.Log
import database.AssetDbHelper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.RemoteDevice

suspend fun loadRemoteCoroutine(
    database: AssetDbHelper,
    model: String,
    resultRef: Ref.ObjectRef<RemoteDevice?>,
    viewModel: RemoteViewModel
) {
    try {
        database.ensureDatabase()
        database.openDatabase()
        val db = database.readableDatabase
        Log.e("AcViewModel", "setUpTV: $db && ${db?.path} && ${db?.maximumSize}")
        val cursor: Cursor?
        if (db != null) {
            // SQL LIKE treats % and _ in model as wildcards, and SQLite matches ASCII letters
            // without regard to case.
            cursor = db.query(
                "remote",
                arrayOf("id", "model", "action", "manufacturer", "frequency", "commands"),
                "model Like ?",
                arrayOf(model),
                null,
                null,
                null
            )
        } else {
            cursor = null
        }
        try {
        while (cursor != null && cursor.moveToNext()) {
            val brand = cursor.getString(1)
            val action = cursor.getString(2)
            val man = cursor.getString(3)
            val frequency = cursor.getLong(4)
            val commands = cursor.getString(5)
            // Each row builds a new RemoteDevice whose brand and manufacturer come from the latest
            // row. Actions pile up in one shared map, and a repeated action keeps the last row's
            // pair.
            val remoteDevice = resultRef.element
            if (remoteDevice == null) {
                val hashMap = HashMap<String, Pair<Long, String>>()
                hashMap[action] = Pair(frequency, commands)
                resultRef.element = RemoteDevice(brand!!, man!!, hashMap)
            } else {
                val map = remoteDevice.actions
                // If the held device has null actions, the row is dropped.
                if (map != null) {
                    map[action] = Pair(frequency, commands)
                    resultRef.element = RemoteDevice(brand!!, man!!, map)
                }
            }
        }
        } finally {
        // This runs even if reading a row throws, so the cursor and helper are closed before the
        // exception reaches the outer catch.
        if (cursor != null) {
            cursor.close()
        }
        database.close()
        }
        withContext(Dispatchers.Main) {
            publishRemoteCoroutine(resultRef, viewModel)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
