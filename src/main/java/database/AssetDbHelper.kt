/*
 * Copies a prebuilt SQLite database from the app's assets into its database directory and opens it
 * read-only, TV.db for variant 1 and AC.db for variant 0. Callers run ensureDatabase before
 * openDatabase, which copies the asset only when the file is missing. The constructor also records
 * the app data directory in a shared TV or AC path variable.
 */
package database

import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import remote.control.universal.tv.remotecontrol.utils.AC_DB_PATH
import remote.control.universal.tv.remotecontrol.utils.TV_DB_PATH

// Variant 1 is set up for the TV database, any other value for the AC database
class AssetDbHelper(context: Application, val variant: Int) :
    SQLiteOpenHelper(context, if (variant == 1) "TV.db" else "AC.db", null, 2) {
    val context: Context = context
    var database: SQLiteDatabase? = null
    val assetPath = if (variant == 1) "databases/TV.db" else "databases/AC.db"

    init {
        if (variant == 1)
            // These are shared top-level variables, so the last helper built for each kind sets
            // the path.
            TV_DB_PATH = context.applicationInfo.dataDir
        else
            AC_DB_PATH = context.applicationInfo.dataDir
    }

    @Synchronized
    override fun close() {
        // Closes the handle from openDatabase as well as any handle the superclass holds.
        if (database != null)
            database!!.close()
        super.close()
    }

    fun ensureDatabase() {
        val exists = prepareDatabaseFile()
        if (!exists) {
            if (variant == 0) Log.e("none", "checkCreateDB: true")
            try {
                copyDatabaseFromAssets()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun prepareDatabaseFile(): Boolean {
        val dbName = if (variant == 0) "AC.db" else "TV.db"
        val dbFile = File(context.getDatabasePath(dbName).path)
        // Returns true only when the file exists; otherwise it creates the missing directory so
        // the copy can write the file.
        return if (dbFile.exists()) true
        else {
            if (dbFile.parentFile == null || !dbFile.parentFile.exists()) {
                dbFile.parentFile?.mkdirs()
                dbFile.parentFile?.mkdirs()
            }
            false
        }
    }

    @Throws(IOException::class)
    fun copyDatabaseFromAssets() {
        val file = if (variant == 0) "AC.db" else "TV.db"
        // The stream opens before the try block, so a failure to create the file reaches
        // ensureDatabase, which catches it.
        val out = FileOutputStream(context.getDatabasePath(file).toString())
        try {
            out.use { o ->
                context.assets.open(assetPath).use { input ->
                    if (variant == 0) Log.e("none", "createDB: $input")
                    input.copyTo(o, DEFAULT_BUFFER_SIZE)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Deleting a partial copy makes the next ensureDatabase see the file as missing and
            // copy again.
            context.getDatabasePath(file).delete()
        }
    }

    fun openDatabase() {
        val dbPath = if (variant == 0) "AC.db" else "TV.db"
        // Opens only when there is no handle or the last one was closed, so repeated calls share
        // one handle.
        if (database == null || !database!!.isOpen)
            database = SQLiteDatabase.openDatabase(
                context.getDatabasePath(dbPath).toString(),
                null,
                SQLiteDatabase.OPEN_READONLY
            )
    }

    override fun onCreate(db: SQLiteDatabase?) {

    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {

    }

    override fun onOpen(db: SQLiteDatabase?) {
        super.onOpen(db)
        // Applies only to databases opened through the superclass getters, not to the handle from
        // openDatabase.
        db?.disableWriteAheadLogging()
    }

}
