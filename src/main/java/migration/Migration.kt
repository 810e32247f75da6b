/*
 * Defines a schema step between two version numbers; migrate hands a support-backed connection's
 * wrapped database to the subclass's migrateDatabase.
 */
package migration

import app.sqlite.SupportDatabase
import db.sqlite.SqliteConnection
import db.sqlite.SupportSqliteConnection
import errors.MigrationException

public abstract class Migration(
    @JvmField
    public val startVersion: Int,
    @JvmField
    public val endVersion: Int,
) {
    public fun migrate(connection: SqliteConnection) {
        // Any other connection type fails here with error code 0, since there is no wrapped
        // database to delegate to.
        if (connection !is SupportSqliteConnection) {
            throw MigrationException(
                "Migration functionality with a provided SQLiteDriver requires overriding" +
                        " the migrate(SQLiteConnection) function.",
                0
            )
        }
        // Delegates to support SQLiteDatabase.
        migrateDatabase(connection.db)
    }

    public abstract fun migrateDatabase(db: SupportDatabase)
}
