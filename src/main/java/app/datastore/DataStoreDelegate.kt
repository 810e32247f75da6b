/*
 * Serves as a read-only property delegate on a Context that builds one preferences DataStore on
 * first read and returns that same store on every later read. The first getValue call takes a lock
 * and checks the cached field again. It then builds the store through the factory from the
 * application context, the corruption handler, the migrations produced for that context and the
 * scope. The store is backed by a preferences file derived from the delegate's name.
 */
package app.datastore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory as AdLoadState
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope

private typealias CorruptionHandler = ReplaceFileCorruptionHandler<Preferences>
private typealias PreferenceStore = DataStore<Preferences>

class DataStoreDelegate(

    val name: String,

    val corruptionHandler: CorruptionHandler?,

    val produceMigrations: (Context) -> List<DataMigration<Preferences>>,

    val scope: CoroutineScope
) : ReadOnlyProperty<Context, PreferenceStore> {

    val LOCK = Any()

    // Volatile, so a store published under the lock is visible to the unlocked first read in
    // getValue.
    @Volatile
    var INSTANCE: PreferenceStore? = null

    override fun getValue(thisRef: Context, property: KProperty<*>): PreferenceStore {

        val cached = INSTANCE

        return cached ?: synchronized(LOCK) {

            // Second check under the lock: two threads that both saw null before locking build
            // only one store.
            INSTANCE?.let { return@synchronized it }

            val applicationContext = thisRef.applicationContext
            val created = AdLoadState.create(
                corruptionHandler,
                produceMigrations(applicationContext),
                scope,
                { applicationContext.preferencesDataStoreFile(name) }
            )
            INSTANCE = created
            created
        }
    }
}
