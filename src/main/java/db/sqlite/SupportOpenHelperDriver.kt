/*
 * Adapts a SupportOpenHelper into a SqliteOpenDelegate: each open call wraps the helper's writable
 * database in a new SupportSqliteConnection.
 */
package db.sqlite

import app.driver.SqliteConnection
import app.driver.SqliteOpenDelegate
import app.sqlite.SupportOpenHelper

class SupportOpenHelperDriver(val openHelper: SupportOpenHelper) : SqliteOpenDelegate {
    public override fun open(fileName: String): SqliteConnection {
        return SupportSqliteConnection(
            db = openHelper.writableDatabase
        )
    }
}
