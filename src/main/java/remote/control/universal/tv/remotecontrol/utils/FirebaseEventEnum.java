/*
 * Defines a fixed set of analytics event kinds, each tied to one string key that getKey returns.
 * The constants are grouped by app area: splash, premium and interstitial ads, home, smart TV, IR
 * TV, IR air conditioner, Roku, bottom navigation, settings help, onboarding and consent, then
 * app-open, native and banner ad lifecycles. Only the key string leaves the enum, so renaming a
 * constant changes nothing downstream, while editing a key changes the event name itself.
 */
package remote.control.universal.tv.remotecontrol.utils;

public enum FirebaseEventEnum {
    SPLASH_SHOWN("splash_shown"),
    PREMIUM_SHOWN("premium_shown"),
    PREMIUM_DISMISS_PRESS("premium_dismiss_press"),
    PREMIUM_CONTINUE_PRESS("premium_continue_press"),
    INTER_AD_REQUESTED("inter_ad_requested"),
    INTER_AD_LOADED("inter_ad_loaded"),
    INTER_AD_SHOWN("inter_ad_shown"),
    INTER_AD_DISMISS_PRESS("inter_ad_dismiss_press"),
    INTER_AD_PRESS("inter_ad_press"),
    INTER_AD_SHOWN_FAILED("inter_ad_shown_failed"),
    INTER_AD_LOAD_FAILED("inter_ad_load_failed"),

    HOME_SHOWN("home_shown"),
    HOME_INFO_ICON_PRESS("home_info_icon_press"),
    HOME_PREMIUM_PRESS("home_premium_press"),
    HOME_PREMIUM_CONTINUE_PRESS("home_premium_continue_press"),
    HOME_PREMIUM_DISMISS_PRESS("home_premium_dismiss_press"),

    // Smart TV functionality events
    SMART_TV_PRESS("smartTv_press"),
    SMART_TV_DEVICES_LIST_SHOWN("smartTv_devices_list_shown"),
    SMART_TV_SEARCH_DEVICE_SCREEN_SHOWN("smartTv_searchDevice_screen_shown"),
    SMART_TV_AVAILABLE_DEVICES_LIST_SHOWN("smartTv_available_devices_list_shown"),
    SMART_TV_NO_DEVICE_DIALOG_SHOWN("smartTv_noDevice_dialog_shown"),
    SMART_TV_CONNECTION_FAILED("smartTv_connection_failed"),
    SMART_TV_CONNECTION_SUCCESS("smartTv_connection_success"),

    // IR TV functionality events
    IR_TV_PRESS("IRTv_press"),
    IR_TV_DEVICES_LIST_SHOWN("IRTv_devices_list_shown"),
    IR_TV_TEST_DEVICE_SCREEN_SHOWN("IRTv_testDevice_screen_shown"),
    IR_TV_TEST_DEVICE_START_BTN_PRESS("IRTv_testDevice_start_btn_press"),
    IR_TV_TEST_DEVICE_NO_IR_ERROR_SHOWN("IRTv_testDevice_noIR_error_shown"),
    IR_TV_TEST_DEVICE_NONE_WORKED_ERROR_SHOWN("IRTv_testDevice_none_worked_error_shown"),
    IR_TV_TEST_DEVICE_SUCCESS("IRTv_testDevice_success"),

    // IR Remote ( AC Remote Control) functionality events
    IR_AC_PRESS("IRAc_press"),
    IR_AC_DEVICES_LIST_SHOWN("IRAc_devices_list_shown"),
    IR_AC_TEST_REMOTE_SCREEN_SHOWN("IRAc_testRemote_screen_shown"),
    IR_AC_TEST_REMOTE_NO_IR_ERROR_SHOWN("IRAc_testRemote_no_ir_error_shown"),
    IR_AC_TEST_REMOTE_NONE_WORKED_ERROR_SHOWN("IRAc_testRemote_none_worked_error_shown"),
    IR_AC_TEST_REMOTE_SUCCESS("IRAc_testRemote_success"),
    IR_AC_TEST_REMOTE_PREVIOUS_CLICK("IRAc_testRemote_previous_click"),
    IR_AC_TEST_REMOTE_NEXT_CLICK("IRAc_testRemote_next_click"),
    IR_AC_TEST_REMOTE_NO_CLICK("IRAc_testRemote_no_click"),
    IR_AC_TEST_REMOTE_YES_CLICK("IRAc_testRemote_yes_click"),
    IR_AC_TEST_REMOTE_POWER_ON_CLICK("IRAc_testRemote_power_on_click"),
    IR_AC_TEST_REMOTE_POWER_OFF_CLICK("IRAc_testRemote_power_off_click"),
    IR_AC_TEST_REMOTE_MODE_CHANGE_CLICK("IRAc_testRemote_mode_change_click"),
    IR_AC_TEST_REMOTE_FAN_CLICK("IRAc_testRemote_fan_click"),
    IR_AC_TEST_REMOTE_TEMP_UP_CLICK("IRAc_testRemote_temp_up_click"),
    IR_AC_TEST_REMOTE_TEMP_DOWN_CLICK("IRAc_testRemote_temp_down_click"),

    // Roku functionality events
    ROKU_PRESS("roku_press"),
    ROKU_SEARCH_DEVICE_SCREEN_SHOWN("roku_searchDevice_screen_shown"),
    /**
     * The key leaves out the word screen that the constant name has: it is roku_device_list_shown.
     */
    ROKU_DEVICE_LIST_SCREEN_SHOWN("roku_device_list_shown"),
    ROKU_NO_DEVICE_DIALOG_SHOWN("roku_noDevice_dialog_shown"),
    ROKU_PRESS_SUCCESS("roku_press_success"),

    // Bottom nav functionality events
    NAV_HOME_PRESS("nav_home_press"),
    NAV_MY_DEVICE_PRESS("nav_myDevice_press"),
    NAV_SETTINGS_PRESS("nav_settings_press"),

    // how to use events in settings
    SETTINGS_HOW_TO_USE_SMART_TV_PRESS("settings_how_to_use_smartTV_press"),
    SETTINGS_HOW_TO_USE_IR_TV_PRESS("settings_how_to_use_irTV_press"),
    SETTINGS_HOW_TO_USE_IR_AC_PRESS("settings_how_to_use_irAC_press"),
    HOME_EXIT("home_exit"),
    GET_STARTED_BUTTON_PRESS("get_started_button_press"),
    LANGUAGE_SHOWN("language_shown"),
    LANGUAGE_DONE("language_done"),
    CONSENT_SHOWN("consent_shown"),
    CONSENT_PRESS("consent_press"),
    NO_CONSENT_PRESS("noConsent_press"),

    /**
     * Its key ends with an underscore, unlike every other key in this enum.
     */
    BOTTOM_BAR_CLICK("bottom_bar_click_"),


    APP_OPEN_REQUESTED("app_open_requested"),

    APP_OPEN_LOADED("app_open_loaded"),
    APP_OPEN_SHOWN("app_open_shown"),
    APP_OPEN_IMPRESSION("app_open_impression"),
    APP_OPEN_DISMISS("app_open_dismiss"),
    APP_OPEN_FAILED_TO_LOAD("app_open_failed_to_load"),
    APP_OPEN_FAILED_TO_SHOW("app_open_failed_to_show"),

    /**
     * These mirror the APP_OPEN_ events one for one, with a splash_ prefix on each key, so the two
     * app-open sources report under separate names.
     */
    SPLASH_APP_OPEN_REQUESTED("splash_app_open_requested"),

    SPLASH_APP_OPEN_LOADED("splash_app_open_loaded"),
    SPLASH_APP_OPEN_SHOWN("splash_app_open_shown"),
    SPLASH_APP_OPEN_IMPRESSION("splash_app_open_impression"),
    SPLASH_APP_OPEN_DISMISS("splash_app_open_dismiss"),
    SPLASH_APP_OPEN_FAILED_TO_LOAD("splash_app_open_failed_to_load"),
    SPLASH_APP_OPEN_FAILED_TO_SHOW("splash_app_open_failed_to_show"),

    NATIVE_REQUESTED("native_requested"),
    NATIVE_LOADED("native_loaded"),
    NATIVE_IMPRESSION("native_impression"),
    NATIVE_FAILED_TO_LOAD("native_failed_to_load"),

    BANNER_REQUESTED("banner_requested"),
    /**
     * Its key is banner_shown, not banner_loaded, so this is the text that reaches anything
     * reading keys.
     */
    BANNER_LOADED("banner_shown"),
    BANNER_IMPRESSION("banner_impression"),
    BANNER_FAILED_TO_LOAD("banner_failed_to_load"),
    BANNER_FAILED_TO_SHOW("banner_failed_to_show"),


    /**
     * The lone semicolon ends the constant list; new events go above it, each with its own key in
     * parentheses.
     */
    ;

    /**
     * Set once per constant by the constructor and never reassigned, so each constant keeps
     * exactly the key written beside it.
     */
    private final String key;

    FirebaseEventEnum(String key) {
        this.key = key;
    }

    public final String getKey() {
        return key;
    }
}
