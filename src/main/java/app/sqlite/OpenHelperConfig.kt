/*
 * Bundles the context, optional database name, open callback and no-backup flag for an SQLite open
 * helper.
 */
package app.sqlite

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback as DatabaseCallback

class OpenHelperConfig(
    @JvmField val context: Context,
    @JvmField val databaseName: String?,
    @JvmField val callback: DatabaseCallback,
    @JvmField val useNoBackupDirectory: Boolean
)
