package app.data

import android.content.Context
import android.view.MenuItem
import androidx.appcompat.view.menu.MenuItemWrapperICS as w_2
import androidx.collection.SimpleArrayMap
import androidx.core.internal.view.SupportMenuItem as b_2
import androidx.room.RoomDatabase as p0_2
import androidx.sqlite.db.SupportSQLiteStatement as h_2
import java.util.concurrent.atomic.AtomicBoolean

private typealias f_2 = Lazy<*>
private typealias n_2 = SimpleArrayMap<Any?, Any?>

// Base partilhada por dois usos: envolver itens de menu (construída com um Context)
// e reutilizar uma instrução SQL pré-compilada (construída com a base de dados).
abstract class SharedStatement {

    // Context (itens de menu) ou base de dados (instrução SQL).
    val database: Any

    // Mapa de itens de menu já envolvidos, ou o indicador de instrução partilhada em uso.
    var inUse: Any? = null

    // Criação preguiçosa da instrução SQL partilhada.
    var statement: Any? = null

    constructor(context: Context) {
        database = context
    }

    constructor(database: p0_2) {
        this.database = database
        // Only this constructor makes inUse the flag, so acquire and release need an instance
        // built this way.
        inUse = AtomicBoolean(false)
        statement = lazy { database.compileStatement(createQuery()) }
    }

    abstract fun createQuery(): String

    fun acquire(): h_2 {
        val db = database
        (db as p0_2).assertNotMainThread()
        val stmt: h_2
        // Only one caller at a time holds the shared statement. compareAndSet claims it
        // atomically, so a concurrent caller compiles its own instead.
        if ((inUse as AtomicBoolean).compareAndSet(false, true)) {
            stmt = (statement as f_2).value as h_2
        } else {
            // A instrução partilhada está em uso: compila uma nova.
            val query = createQuery()
            db.assertNotMainThread()
            db.assertNotSuspendingTransaction()
            stmt = db.openHelper.writableDatabase.compileStatement(query)
        }
        return stmt
    }

    fun wrapMenuItem(item: MenuItem): MenuItem {
        return when (item) {
            is b_2 -> {
                if (inUse == null) {
                    inUse = n_2()
                }
                // Repeated calls with the same item return the wrapper stored on first use.
                var menuItem = (inUse as n_2).get(item) as MenuItem?
                if (menuItem == null) {
                    menuItem = w_2(database as Context, item)
                    (inUse as n_2).put(item, menuItem)
                }
                menuItem
            }
            else -> item
        }
    }

    fun release(statement: h_2) {
        // Only the shared instance clears the flag. A statement compiled separately in acquire
        // leaves the flag untouched.
        if (statement === (this.statement as f_2).value as h_2) {
            (inUse as AtomicBoolean).set(false)
        }
    }
}
