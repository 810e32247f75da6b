/*
 * Holds string names for TV remote buttons (channel, volume, power, navigation, menu and digits)
 * as public compile-time constants with no methods. Java copies static final String constants into
 * the code that uses them at compile time, so a changed value takes effect only in callers that
 * are recompiled.
 */
package remote.control.universal.tv.remotecontrol.utils;

public final class IrRemoteConstantsKt {
    public static final String TV_CH_DOWN = "channel_DOWN";
    public static final String TV_CH_UP = "channel_UP";
    public static final String TV_VOL_DOWN = "volume_DOWN";
    public static final String TV_VOL_UP = "volume_UP";
    public static final String TV_POWER_ON_OFF = "powerOnOff";
    public static final String TV_OK = "Ok";
    public static final String TV_MUTE = "mute";
    public static final String TV_MENU = "menu_full";

    /**
     * The four direction names mix prefixes: down uses OK_ while the others use Ok_, so each value
     * must be used exactly as written.
     */
    public static final String TV_DOWN = "OK_Down";
    public static final String TV_LEFT = "Ok_left";
    public static final String TV_RIGHT = "Ok_right";
    public static final String TV_UP = "Ok_Up";


    public static final String TV_INDEX = "index";
    public static final String TV_CH_LIST = "Ch_list";
    public static final String TV_AV = "buttonAV";

    /**
     * Each digit name is the word button followed by the digit, for example button7 for 7.
     */
    public static final String TV_NUM_1 = "button1";
    public static final String TV_NUM_2 = "button2";
    public static final String TV_NUM_3 = "button3";
    public static final String TV_NUM_4 = "button4";
    public static final String TV_NUM_5 = "button5";
    public static final String TV_NUM_6 = "button6";
    public static final String TV_NUM_7 = "button7";
    public static final String TV_NUM_8 = "button8";
    public static final String TV_NUM_9 = "button9";
    public static final String TV_NUM_0 = "button0";

}
