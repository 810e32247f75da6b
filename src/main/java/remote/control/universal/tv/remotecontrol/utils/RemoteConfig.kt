/*
 * Declares the Remote Config keys that switch screen features and set counts, delays and an update
 * type, and reads them through typed getters. initFirebaseRemoteConfig installs in-app defaults,
 * sets the fetch interval, starts a fetch-and-activate, and then calls an optional callback when
 * that finishes. Each getter calls FirebaseRemoteConfig.getInstance() on every read. So it returns
 * the default from the map until fetched values are activated, and the active value after that.
 * Integer keys are read with getLong and narrowed with toInt.
 */
package remote.control.universal.tv.remotecontrol.utils

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

/**
 * Key strings must match the parameter names defined in the Remote Config backend exactly; a key
 * that matches nothing there always reads as its in-app default, or as the library's static
 * default when no in-app default exists.
 */
const val APP_OPEN_SHOW = "app_open_show"
const val BRAND_INTER_SESSION_COUNT = "brand_inter_session_count"
const val INTER_SESSION_COUNT = "inter_session_count"
const val IN_APP_UPDATE = "inapp_update_type"
const val IS_EXIT_NATIVE_ENABLED = "is_exit_native_enabled"
const val LANG_NATIVE_TYPE = "mon_lang_native_type"
const val MON_BRAND_PRESS_INTER = "mon_brand_press_inter_count"
const val MON_INTER_TAP_COUNT = "mon_bottom_nav_inter_count"
const val MON_REMOTE_BACK_PRESS_INTER = "mon_remote_bp_inter_count"
const val MON_SELECT_DEVICES_BACK_INTER = "mon_select_devices_bp_inter_count"
const val MON_SHOW_AC_DEVICES_BANNER = "mon_show_selectAC_banner"
const val MON_SHOW_AC_DEVICES_NATIVE = "mon_show_selectAC_native"
const val MON_SHOW_AVAILABLE_DEVICES_NATIVE = "mon_show_AvlblDevices_native"
const val MON_SHOW_DEVICES_NATIVE = "mon_show_myDevice_native"
const val MON_SHOW_HOME_NATIVE = "mon_show_home_native"
const val MON_SHOW_REMOTE_TEST_NATIVE = "mon_show_remoteTest_native"
const val MON_SHOW_ROKU_REMOTE_NATIVE = "mon_show_roku_remote_native"
const val MON_SHOW_ROKU_SEARCH_NATIVE = "mon_show_roku_search_device_native"
const val MON_SHOW_SPLASH_INTER = "mon_show_splash_inter"
const val MON_SHOW_TEST_IR_NATIVE = "mon_show_testIRDevices_native"
const val MON_SHOW_TEST_IR_TURNED_ON_NATIVE = "mon_show_testIRDevices_TvturnedOn_native"
const val MON_SHOW_TEST_REMOTE_NATIVE = "mon_show_testRemote_native"
const val MON_SHOW_TV_DEVICES_BANNER = "mon_show_selectTv_banner"
const val MON_SHOW_TV_DEVICES_NATIVE = "mon_show_selectTv_native"
const val NATIVE_RELOAD_DELAY = "native_reload_delay"
const val PRO_AFTER_INTER_SHOW = "pro_afterinter_show"
const val PRO_SPLASH_SHOW = "pro_splash_show"
const val SHOW_CONSENT = "show_consent"

fun initFirebaseRemoteConfig(callback: (() -> Unit)? = null) {

    // getInstance returns the same shared instance the getters below read, so defaults and
    // activated values set here are what they see.
    val remoteConfig = FirebaseRemoteConfig.getInstance()
    // A one-second minimum interval lets nearly every fetchAndActivate ask the server instead of
    // reusing a cached result.
    val configSettings = FirebaseRemoteConfigSettings.Builder()
        .setMinimumFetchIntervalInSeconds(1)
        .build()

    // These values are what the getters return before the first activation and whenever a fetch
    // fails. Whole numbers here come back through getLong and true/false through getBoolean, so
    // each default's type must match the getter used for its key.
    remoteConfig.setDefaultsAsync(
        mapOf(
            IS_EXIT_NATIVE_ENABLED to true,
            PRO_SPLASH_SHOW to true,
            PRO_AFTER_INTER_SHOW to true,
            APP_OPEN_SHOW to true,
            INTER_SESSION_COUNT to 1,
            BRAND_INTER_SESSION_COUNT to 1,
            NATIVE_RELOAD_DELAY to 8,
            SHOW_CONSENT to false,
            IN_APP_UPDATE to "flexible",
            MON_INTER_TAP_COUNT to 3,
            MON_SHOW_SPLASH_INTER to true,
            LANG_NATIVE_TYPE to 2,
            MON_SHOW_HOME_NATIVE to true,
            MON_SHOW_DEVICES_NATIVE to true,
            MON_SHOW_TV_DEVICES_NATIVE to true,
            MON_SHOW_TV_DEVICES_BANNER to true,
            MON_SHOW_AC_DEVICES_NATIVE to true,
            MON_SHOW_AC_DEVICES_BANNER to true,
            MON_SHOW_TEST_REMOTE_NATIVE to true,
            MON_SHOW_AVAILABLE_DEVICES_NATIVE to true,
            MON_SHOW_REMOTE_TEST_NATIVE to true,
            MON_SHOW_TEST_IR_NATIVE to true,
            MON_SHOW_TEST_IR_TURNED_ON_NATIVE to true,
            MON_SHOW_ROKU_SEARCH_NATIVE to true,
            MON_SHOW_ROKU_REMOTE_NATIVE to true,
            MON_BRAND_PRESS_INTER to 2,
            MON_REMOTE_BACK_PRESS_INTER to 3
        )
    )

    remoteConfig.setConfigSettingsAsync(configSettings)

    remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
        // The fetch result is not used; the callback runs either way.
        task.isSuccessful
        // Task listeners added without an executor run on the main thread, so the callback runs
        // there whether or not the fetch succeeded.
        callback?.invoke()
    }
}

/**
 * For a key with neither a default nor a fetched value, getBoolean returns false.
 */
fun getBooleanRemoteConfigValue(key: String): Boolean {
    return FirebaseRemoteConfig.getInstance().getBoolean(key)
}

val proSplashShow: Boolean
    get() = FirebaseRemoteConfig.getInstance().getBoolean(PRO_SPLASH_SHOW)

val proAfterInterShow: Boolean
    get() = FirebaseRemoteConfig.getInstance().getBoolean(PRO_AFTER_INTER_SHOW)

val isAoaEnabled: Boolean
    get() = FirebaseRemoteConfig.getInstance().getBoolean(APP_OPEN_SHOW)

/**
 * With the default of 1 this yields 1 until a fetched value replaces it.
 */
val requiredInterInSessionCount: Int
    get() = FirebaseRemoteConfig.getInstance().getLong(INTER_SESSION_COUNT).toInt()

val requiredBrandSessionCount: Int
    get() = FirebaseRemoteConfig.getInstance().getLong(BRAND_INTER_SESSION_COUNT).toInt()

/**
 * The value is stored in seconds and returned in milliseconds: the default 8 yields 8000.
 */
val requiredNativeDelay: Long
    get() = FirebaseRemoteConfig.getInstance().getLong(NATIVE_RELOAD_DELAY) * 1000

val canRequestConsent: Boolean
    get() = FirebaseRemoteConfig.getInstance().getBoolean(SHOW_CONSENT)

/**
 * Returns the update-type string itself, "flexible" unless a fetched value replaces it.
 */
fun isForceUpdate(): String = FirebaseRemoteConfig.getInstance().getString(IN_APP_UPDATE)

/**
 * Default 3, so this yields 3 before any fetch.
 */
val requiredTapCount: Int
    get() = FirebaseRemoteConfig.getInstance().getLong(MON_INTER_TAP_COUNT).toInt()

val requiredRemoteAddCount: Int
    get() = FirebaseRemoteConfig.getInstance()
        .getLong(MON_SELECT_DEVICES_BACK_INTER)
        .toInt()

val requiredSearchBackCount: Int
    get() = FirebaseRemoteConfig.getInstance()
        .getLong(MON_REMOTE_BACK_PRESS_INTER)
        .toInt()

/**
 * Default 2.
 */
val requiredLanguageType: Int
    get() = FirebaseRemoteConfig.getInstance().getLong(LANG_NATIVE_TYPE).toInt()

/**
 * Default 2.
 */
val requiredBrandClickCount: Int
    get() = FirebaseRemoteConfig.getInstance().getLong(MON_BRAND_PRESS_INTER).toInt()
