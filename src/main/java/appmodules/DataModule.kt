/*
 * Koin module that builds a new SaveRepository on every request, its argument resolved from the
 * other modules.
 */
package appmodules

import org.koin.dsl.module
import repository.SaveRepository

object DataModule {
    val module = module {
        factory { SaveRepository(get()) }
    }
}
