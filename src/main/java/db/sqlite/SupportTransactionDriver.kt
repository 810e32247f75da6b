/*
 * Acts as both Transacter and SqlConnection over one SupportSqliteConnection, sending every
 * statement and transaction to that connection's database. isOpen reports whether the database is
 * inside a transaction. withTransaction begins a deferred, immediate or exclusive transaction,
 * runs the block with a TransactionDriver wrapping this object, and ends the transaction in
 * finally.
 */
package db.sqlite

import app.connection.SqlConnection
import app.connection.TransactionDriver
import app.driver.SqliteConnection
import app.transaction.TransactionType
import app.transaction.Transacter

class SupportTransactionDriver(
    private val delegate: SupportSqliteConnection
) : Transacter,
    SqlConnection {
    override val connection: SqliteConnection get() = delegate

    override suspend fun isOpen(): Boolean {
        return delegate.db.inTransaction()
    }

    override suspend fun withStatement(sql: String, block: (SqliteStatement) -> Any?): Any? {
        // use closes the prepared statement even when the block throws.
        return delegate.prepare(sql).use { statement ->
            block.invoke(statement)
        }
    }

    override suspend fun withTransaction(type: TransactionType, block: suspend (TransactionDriver) -> Any?): Any? {
        return runTransaction(type, block)
    }

    private suspend fun runTransaction(type: TransactionType, block: suspend (TransactionDriver) -> Any?): Any? {
        with(delegate.db) {
            inTransaction()
            when (type) {
                TransactionType.Deferred -> beginDeferredTransaction()
                TransactionType.Exclusive -> beginExclusiveTransaction()
                TransactionType.Immediate -> beginImmediateTransaction()
            }
            try {
                val value = block.invoke(TransactionDriver(this@SupportTransactionDriver, 2))
                // Reached only when the block returns normally; a thrown exception goes to
                // endTransaction without this mark.
                setTransactionSuccessful()
                return value
            } finally {
                endTransaction()
                inTransaction()
            }
        }
    }
}
