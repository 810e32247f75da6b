package app.ads2

import com.hm.admanagerx.AdConfig

/**
 * The app's ad placements. Each holds its ad settings; their adType picks the loader that serves it
 * (banner, native, inter or app_open). The ads2 code reads the settings as adConfig and as config.
 */
enum class AdPlacement(val adConfig: AdConfig) {
    APP_LEVEL_OPEN_AD(AdConfig("app_open")),
    BANNER_AD_ROKU(AdConfig("banner")),
    BANNER_AD_SPLASH_SCREEN(AdConfig("banner")),
    INTER_AD_ALREADY_SAVED_REMOTES(AdConfig("inter")),
    INTER_AD_IR_AC(AdConfig("inter")),
    INTER_AD_IR_TV(AdConfig("inter")),
    INTER_AD_ROKU(AdConfig("inter")),
    INTER_AD_SMART_TV(AdConfig("inter")),
    INTER_AD_X(AdConfig("inter")),
    INTER_LANG_AD(AdConfig("inter")),
    INTER_SPLASH_SECOND_AD(AdConfig("inter")),
    LANG_NATIVE_SETTING_AD(AdConfig("native")),
    MAIN_SETTING_SCREEN_BANNER_AD(AdConfig("banner")),
    NATIVE_AD_AVAILABLE_DEVICES_NEW(AdConfig("native")),
    NATIVE_AD_IR_AC_BRANDS(AdConfig("native")),
    NATIVE_AD_SMART_TV_BRANDS(AdConfig("native")),
    NATIVE_AVAILABLE_DEVICE_AD(AdConfig("native")),
    NATIVE_EXIT_AD(AdConfig("native")),
    REMOTE_SELECTION_INTER_AD(AdConfig("inter")),
    SPLASH_INTER_AD(AdConfig("inter"));

    val config: AdConfig get() = adConfig
}
