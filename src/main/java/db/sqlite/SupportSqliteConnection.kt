/*
 * Wraps a SupportDatabase as a SqliteConnection and chooses the statement class in prepare. It
 * skips comments at the start of the trimmed, upper-cased SQL and reads the first three letters of
 * the statement. The prefixes PRA, SEL and WIT give an ArgsStatement; anything else, including SQL
 * where no start is found, gives an ExecStatement.
 */
package db.sqlite

import app.driver.SqliteConnection
import app.sqlite.SupportDatabase
import java.util.Locale

class SupportSqliteConnection(val db: SupportDatabase) : SqliteConnection {
    override fun close() {
        db.close()
    }

    override fun prepare(sql: String): SqliteStatement {
        val upperSql = sql.trim().uppercase(Locale.ROOT)
        // Skip leading whitespace and comments to find where the statement itself begins.
        val end = upperSql.length - 2
        var start = -1
        if (end >= 0) {
            var index = 0
            scan@ while (index < end) {
                val current = upperSql[index]
                if (current > ' ') {
                    if (current == '-') {
                        if (upperSql[index + 1] != '-') {
                            start = index
                            break
                        }
                        // For a line comment, jump to its newline, which index++ then steps past;
                        // with no newline the rest is comment and start stays -1.
                        index = upperSql.indexOf('\n', index + 2)
                        if (index < 0) {
                            break
                        }
                    } else if (current == '/' && upperSql[index + 1] == '*') {
                        var commentEnd = index + 1
                        do {
                            // Looks for a '*' followed by '/'; with no further '*' the whole scan
                            // ends with start at -1.
                            commentEnd = upperSql.indexOf('*', commentEnd + 1)
                            if (commentEnd < 0) {
                                break@scan
                            }
                            val next = commentEnd + 1
                        } while (next < end && upperSql[next] != '/')
                        index = commentEnd + 2
                        continue
                    } else {
                        start = index
                        break
                    }
                }
                index++
            }
        }
        val prefix = if (start >= 0 && start <= upperSql.length) {
            upperSql.substring(start, minOf(start + 3, upperSql.length))
        } else {
            null
        }
        // Statements that can return rows keep their bound arguments.
        return when (prefix) {
            "PRA", "SEL", "WIT" -> ArgsStatement(db, sql).apply {
                bindTypes = IntArray(0)
                longValues = LongArray(0)
                doubleValues = DoubleArray(0)
                stringValues = arrayOfNulls(0)
                blobValues = arrayOfNulls(0)
            }
            else -> ExecStatement(db, sql)
        }
    }
}
