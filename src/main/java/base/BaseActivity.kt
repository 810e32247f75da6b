package base

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatActivity
import remote.control.universal.tv.remotecontrol.utils.TinyDB
import java.util.Locale

/** Where the app's activities meet: each one shows the language chosen on the language screen. */
open class BaseActivity : AppCompatActivity() {
    override fun attachBaseContext(newBase: Context) {
        val language = TinyDB.getInstance(newBase).language
        if (language.isEmpty()) return super.attachBaseContext(newBase)
        val configuration = Configuration(newBase.resources.configuration)
        configuration.setLocale(Locale(language))
        super.attachBaseContext(newBase.createConfigurationContext(configuration))
    }
}
