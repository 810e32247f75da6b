/*
 * Binds an ArgsStatement's values onto a SqlStatement, picking each position's bind call from its
 * type code in bindTypes.
 */
package db.sqlite

import app.sqlite.SupportSqlQuery
import app.statement.SqlStatement

class StatementBinder(private val statement: ArgsStatement) : SupportSqlQuery {
    override fun getSql(): String = statement.sql

    override fun bindArgs(sqlStatement: SqlStatement) {
        // Parameters are 1-based, so slot 0 of each array is never read: a bindTypes of size 3
        // binds positions 1 and 2. A code outside 1 to 5 binds nothing, and a null TEXT or BLOB
        // value throws.
        for (index in 1 until statement.bindTypes.size) {
            when (statement.bindTypes[index]) {
                INTEGER -> sqlStatement.bindLong(index, statement.longValues[index])
                REAL -> sqlStatement.bindDouble(index, statement.doubleValues[index])
                TEXT -> sqlStatement.bindText(index, statement.stringValues[index]!!)
                BLOB -> sqlStatement.bindBlob(index, statement.blobValues[index]!!)
                NULL -> sqlStatement.bindNull(index)
            }
        }
    }
}

private const val INTEGER = 1
private const val REAL = 2
private const val TEXT = 3
private const val BLOB = 4
private const val NULL = 5
