/*
 * Runs each transaction block on a fresh SupportTransactionDriver over a new connection to the
 * helper's database; close shuts the helper itself.
 */
package db.sqlite

import app.connection.SqlDriver
import app.transaction.Transacter

class SupportSqlDriver(private val driver: SupportOpenHelperDriver) : SqlDriver {
    
    public override fun close() {
        driver.openHelper.close()
    }

    public override suspend fun withTransaction(exclusive: Boolean, block: suspend (Transacter) -> Any?): Any? {
        // The cast holds because SupportOpenHelperDriver.open returns a SupportSqliteConnection.
        val connection = driver.open(
            driver.openHelper.databaseName ?: ":memory:"
        ) as SupportSqliteConnection
        val transaction = SupportTransactionDriver(delegate = connection)
        return block.invoke(transaction)
    }
}
