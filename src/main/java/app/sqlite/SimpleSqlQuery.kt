package app.sqlite

import androidx.sqlite.db.SupportSQLiteProgram as SqlStatement
import androidx.sqlite.db.SupportSQLiteQuery as SupportSqlQuery

/**
 * A simple query that has no bind arguments.
 */
class SimpleSqlQuery(@JvmField val query: String) : SupportSqlQuery {
    /**
     * Returned as given, since this query has nothing to bind.
     */
    override fun getSql() = query

    override fun getArgCount() = 0

    override fun bindTo(statement: SqlStatement) {
        // This no-arg query doesn't bind anything.
    }
}
