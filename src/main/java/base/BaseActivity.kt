package base

import androidx.appcompat.app.AppCompatActivity

/** Where the app's activities meet: the splash, the main screen and the premium screen. */
open class BaseActivity : AppCompatActivity()
