package remote.control.universal.tv.remotecontrol

import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin

/** Each test's RemoteApp starts Koin anew: this stops it after the test. */
class KoinReset : ExternalResource() {
    override fun after() {
        stopKoin()
    }
}
