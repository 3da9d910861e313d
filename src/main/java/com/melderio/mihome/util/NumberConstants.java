package com.melderio.mihome.util;

/**
 * Function codes of a child device, as they appear in the comma-separated funcs (what the device
 * supports) and vipFuncs (what needs VIP) lists of the device reply 218. The number names are the
 * codes themselves; the feature names give the code each home-screen module and setting is listed
 * under (the VIP tags of DeviceGridAdapter pair them: time manager 4, new apps 14, ...).
 */
public class NumberConstants {
    /**
     * Codes are Strings because they are compared with items of the comma-separated funcs and
     * vipFuncs lists. A value must match the server's code exactly.
     */
    public static final String two = "2";
    public static final String four = "4";
    public static final String seven = "7";
    public static final String twelve = "12";
    public static final String thirteen = "13";
    public static final String fourteen = "14";
    public static final String sixteen = "16";
    public static final String seventeen = "17";
    public static final String eighteen = "18";
    public static final String twentyTwo = "22";
    public static final String twentyFour = "24";
    public static final String twentyFive = "25";
    public static final String twentySix = "26";
    public static final String thirtyThree = "33";
    public static final String thirtyFive = "35";
    public static final String thirtySeven = "37";

    // Home-screen modules.
    public static final String NET_CONTROL = two;
    public static final String TIME_MANAGER = four;
    public static final String GROUP_SOFTWARE_APP = seven;
    public static final String NEW_INSTALL_APP = fourteen;
    public static final String INCOMING_CALL_CONTROL = sixteen;
    public static final String FLOW_CONTROL = seventeen;
    public static final String EYE_GUARD = eighteen;
    public static final String FENCE_PROTECTION = twentyTwo;
    public static final String HELP_INFO = twentyFour;
    public static final String SCHEDULE_REMINDER = twentyFive;
    public static final String FAMILY_NUMBER = twentySix;
    public static final String WALK_NOT_LOOK = thirtyThree;
    public static final String SCHOOL_INFO = thirtyFive;
    public static final String REMOTE_SCREENSHOT = thirtySeven;
    /**
     * Codes with no number name are written out as literals.
     */
    public static final String CHILD_LOCATION = "1";
    public static final String CURRENT_APP = "3";
    public static final String ALL_SOFTWARE_APP = "5";
    public static final String STUDY_MODE_LOCK = "6";
    public static final String vipFuncLocationHis = "19";

    // Switches of the other-settings screen.
    public static final String FUNC_GPRS = "27";
    public static final String FUNC_FLY_MODE = "28";
    public static final String FUNC_WIFI = "29";
    public static final String FUNC_TIME = "30";
    public static final String FUNC_DEVELOPER = "31";
    public static final String FUNC_RECOVERY = "32";
    public static final String FUNC_WALK = "34";
    public static final String FUNC_CHARGE = "36";
}
