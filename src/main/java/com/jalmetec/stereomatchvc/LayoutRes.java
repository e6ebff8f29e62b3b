/*
 * Holds one compile-time int constant for each layout name, from 2130903040 to 2130903085, with
 * values rising in alphabetical order of the names. Callers read the fields directly, and each
 * literal is copied into them at compile time, so they must be recompiled after any change here.
 */
package com.jalmetec.stereomatchvc;

public final class LayoutRes {
    
    public static final int activity_help_view_flipper_appstart1 = 2130903040;

    public static final int activity_help_view_flipper_dummyinterstitial = 2130903041;

    public static final int activity_help_view_flipper_megaphone = 2130903042;

    public static final int activity_help_view_flipper_onexit1 = 2130903043;

    public static final int activity_help_view_flipper_overview1 = 2130903044;

    public static final int activity_help_view_flipper_sale_25pct = 2130903045;

    public static final int activity_help_view_flipper_sale_50pct = 2130903046;

    public static final int activity_megaphone = 2130903048;

    public static final int activity_utility_choose_app = 2130903049;

    /**
     * activity_utility_choose_app0 is one above activity_utility_choose_app (2130903050 after
     * 2130903049), because a name sorts right after its own prefix.
     */
    public static final int activity_utility_choose_app0 = 2130903050;

    public static final int activity_utility_show_url = 2130903051;

    public static final int activity_utility_soundboard = 2130903052;

    public static final int activity_utility_store = 2130903053;

    public static final int choose_app_row = 2130903054;

    public static final int earnorpay = 2130903055;

    public static final int leadbolt_app_wall = 2130903056;

    public static final int main = 2130903057;

    /**
     * primary0 is declared first, but primary takes the lower value, 2130903058; primary0 is
     * 2130903059 and primary1 is 2130903060.
     */
    public static final int primary0 = 2130903059;

    public static final int primary = 2130903058;

    public static final int primary1 = 2130903060;

    public static final int secondary = 2130903061;

    public static final int soundboard_listview1 = 2130903062;

    public static final int view_appstart1_1 = 2130903063;

    public static final int view_appstart1_2 = 2130903065;

    public static final int view_appstart1_3 = 2130903066;

    public static final int view_appstart1_31_newfeatures = 2130903067;

    public static final int view_appstart1_33_dailyrewards = 2130903068;

    public static final int view_appstart1_33_dailyrewards_dummyinterstitial = 2130903069;

    public static final int view_appstart1_34_adtypes = 2130903070;

    public static final int view_appstart1_34_megaphone1 = 2130903071;

    public static final int view_appstart1_34_megaphone2 = 2130903072;

    public static final int view_appstart1_34_megaphone4 = 2130903073;

    public static final int view_appstart1_34_megaphone5 = 2130903074;

    public static final int view_appstart1_35_moreapps = 2130903075;

    public static final int view_appstart1_4 = 2130903076;

    public static final int view_appstart1_5 = 2130903077;

    public static final int view_appstart1_6 = 2130903078;

    /**
     * Although declared last in its group, view_appstart1_10_sdcard is 2130903064, between
     * view_appstart1_1 and view_appstart1_2. Names are compared character by character, and
     * view_appstart1_1 is a prefix of this name.
     */
    public static final int view_appstart1_10_sdcard = 2130903064;

    public static final int view_appstart1_71_phones = 2130903079;
    
    public static final int view_appstart1_74_huaweiu8665 = 2130903080;

    public static final int view_blank = 2130903081;

    public static final int view_onexit1 = 2130903082;

    public static final int view_sale_25pct_1 = 2130903083;

    public static final int view_sale_50pct_1 = 2130903084;

    public static final int view_tellyourfriends = 2130903085;
    
}
