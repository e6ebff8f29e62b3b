/*
 * Holds one compile-time int constant for each drawable name, with no methods or state, so callers
 * read the fields directly. Each field is static final and set from a literal, so the Java
 * compiler copies its value into every class that reads it. A changed value therefore takes effect
 * only after those classes are recompiled. The values run from 2130837504 to 2130837619 with no
 * repeats. They rise in alphabetical order of the names, not in declaration order, so fields that
 * sit next to each other in the source need not be numerically adjacent.
 */
package com.jalmetec.stereomatchvc;

/**
 * The class is final and holds only constants, so it cannot be subclassed and callers never need
 * an instance of it.
 */
public final class DrawableRes {


    /**
     * In each darthtalk/banetalk pair the banetalk value is one lower, because "banetalk" sorts
     * before "darthtalk". Here banetalk is 2130837504 and darthtalk is 2130837505, even though
     * darthtalk is declared first.
     */
    public static final int adjustunpressed_darthtalk = 2130837505;

    public static final int adjustunpressed_banetalk = 2130837504;

    /**
     * The help variants come after both plain variants, because "_" sorts before "h". This gives
     * 2130837506 and 2130837507, just after the pair above.
     */
    public static final int adjustunpressedhelp_darthtalk = 2130837507;

    public static final int adjustunpressedhelp_banetalk = 2130837506;

    public static final int adjustvolumeboostunpressed = 2130837508;

    public static final int adjustvolumeboostunpressedhelp = 2130837509;


    /**
     * The announce group fills 2130837510 to 2130837517: four names, each with a banetalk and a
     * darthtalk value. appraterstar is declared much further down but takes the next value,
     * 2130837518, because it sorts right after "announce".
     */
    public static final int announce_apps_reminder_darthtalk = 2130837511;

    public static final int announce_apps_reminder_banetalk = 2130837510;

    public static final int announce_sale_25pct_darthtalk = 2130837513;

    public static final int announce_sale_25pct_banetalk = 2130837512;

    public static final int announce_sale_50pct_darthtalk = 2130837515;

    public static final int announce_sale_50pct_banetalk = 2130837514;

    public static final int announce_upgrade_darthtalk = 2130837517;

    public static final int announce_upgrade_banetalk = 2130837516;


    /**
     * audiosource, buffersize and the banner constants interleave by name: audiosource is
     * 2130837519, bane_320x50 is 2130837520 and buffersize is 2130837521.
     */
    public static final int audiosource = 2130837519;

    public static final int buffersize = 2130837521;


    public static final int coin_64x64 = 2130837522;


    /**
     * The common_ names fill the unbroken run 2130837523 to 2130837548. They are ordered first by
     * icon versus text, then by the state and theme words in each name.
     */
    public static final int common_full_open_on_phone = 2130837523;

    public static final int common_ic_googleplayservices = 2130837524;

    public static final int common_signin_btn_icon_dark = 2130837525;

    public static final int common_signin_btn_icon_disabled_dark = 2130837526;

    public static final int common_signin_btn_icon_disabled_focus_dark = 2130837527;

    public static final int common_signin_btn_icon_disabled_focus_light = 2130837528;

    public static final int common_signin_btn_icon_disabled_light = 2130837529;

    public static final int common_signin_btn_icon_focus_dark = 2130837530;

    public static final int common_signin_btn_icon_focus_light = 2130837531;

    public static final int common_signin_btn_icon_light = 2130837532;

    public static final int common_signin_btn_icon_normal_dark = 2130837533;

    public static final int common_signin_btn_icon_normal_light = 2130837534;

    public static final int common_signin_btn_icon_pressed_dark = 2130837535;

    public static final int common_signin_btn_icon_pressed_light = 2130837536;

    public static final int common_signin_btn_text_dark = 2130837537;

    public static final int common_signin_btn_text_disabled_dark = 2130837538;

    public static final int common_signin_btn_text_disabled_focus_dark = 2130837539;

    public static final int common_signin_btn_text_disabled_focus_light = 2130837540;

    public static final int common_signin_btn_text_disabled_light = 2130837541;

    public static final int common_signin_btn_text_focus_dark = 2130837542;

    public static final int common_signin_btn_text_focus_light = 2130837543;

    public static final int common_signin_btn_text_light = 2130837544;

    public static final int common_signin_btn_text_normal_dark = 2130837545;

    public static final int common_signin_btn_text_normal_light = 2130837546;

    public static final int common_signin_btn_text_pressed_dark = 2130837547;

    public static final int common_signin_btn_text_pressed_light = 2130837548;


    /**
     * Declared here but numbered 2130837518, between the announce group and audiosource, so look
     * it up by name and never by its position in the source.
     */
    public static final int appraterstar = 2130837518;


    /**
     * darth_320x50 takes 2130837549, right after the common_ run, while its partner bane_320x50 is
     * 2130837520.
     */
    public static final int darth_320x50 = 2130837549;

    public static final int bane_320x50 = 2130837520;


    public static final int earn0 = 2130837550;

    public static final int earn1 = 2130837551;

    public static final int earnanimation = 2130837552;

    public static final int helpgradient = 2130837553;

    /**
     * icon is 2130837561, after the four ic_plusone values, because "ic_" sorts before "icon".
     */
    public static final int icon = 2130837561;

    public static final int ic_plusone_medium_off_client = 2130837557;

    public static final int ic_plusone_small_off_client = 2130837558;

    public static final int ic_plusone_standard_off_client = 2130837559;

    public static final int ic_plusone_tall_off_client = 2130837560;

    public static final int icon1_adtypes1_crop_208x37 = 2130837562;

    public static final int icon1_lockunlock1_lock_64x64 = 2130837563;

    public static final int icon1_lockunlock1_unlock_64x64 = 2130837564;

    public static final int icon1_megaphone2_off_139x88 = 2130837565;

    public static final int icon1_megaphone2_on_139x88 = 2130837566;

    public static final int icon1_menu1_60x27 = 2130837567;

    public static final int icon1_moreapps_crop_205x36 = 2130837568;

    public static final int icon1_sale1_64x64 = 2130837569;

    public static final int icon_buy_200x100_buy_100x50 = 2130837570;

    public static final int icon_buy_200x100_checkbox_100x50 = 2130837571;

    public static final int icon_extra_features1_226x33 = 2130837572;

    public static final int icon_live1_70x34 = 2130837573;

    public static final int icon_moreapps_75x20 = 2130837574;

    public static final int icon_play1_90x100 = 2130837575;

    public static final int icon_record1_90x100 = 2130837576;

    public static final int icons_dummybannerad_350x50 = 2130837577;

    public static final int icons_extrafeatures_flash = 2130837578;


    /**
     * The launcher icons are declared after the icons_ group but take 2130837554 to 2130837556,
     * ahead of ic_plusone and icon.
     */
    public static final int ic_launcher_icon_darthtalk = 2130837555;

    public static final int ic_launcher_icon_banetalk = 2130837554;

    public static final int ic_launcher_icon_spacevillaintalk = 2130837556;

    public static final int instructions_darthtalk = 2130837580;

    public static final int instructions_banetalk = 2130837579;

    public static final int links = 2130837581;

    public static final int linkshelp = 2130837582;

    public static final int menu = 2130837583;


    /**
     * Three-way groups order their values banetalk, darthtalk, spacevillaintalk. For meow these
     * are 2130837584, 2130837585 and 2130837586.
     */
    public static final int meow_darthtalk = 2130837585;

    public static final int meow_banetalk = 2130837584;

    public static final int meow_spacevillaintalk = 2130837586;


    public static final int play_darthtalk = 2130837589;

    public static final int play_banetalk = 2130837587;

    /**
     * Each eye variant sorts directly after its base name. The play group therefore runs: banetalk
     * 2130837587, banetalkeye1 2130837588, darthtalk 2130837589, darthtalkeye1 2130837590,
     * spacevillaintalk 2130837591 and spacevillaintalkeye1 2130837592.
     */
    public static final int play_banetalkeye1 = 2130837588;

    public static final int play_darthtalkeye1 = 2130837590;

    public static final int play_spacevillaintalk = 2130837591;

    public static final int play_spacevillaintalkeye1 = 2130837592;


    public static final int playlive_darthtalk = 2130837594;

    public static final int playlive_banetalk = 2130837593;

    public static final int playlive_spacevillaintalk = 2130837595;


    public static final int powered_by_google_dark = 2130837596;

    public static final int powered_by_google_light = 2130837597;


    public static final int predelayfactor = 2130837598;


    public static final int record_darthtalk = 2130837600;

    public static final int record_banetalk = 2130837599;

    public static final int record_spacevillaintalk = 2130837601;


    public static final int recordlive_darthtalk = 2130837603;

    public static final int recordlive_banetalk = 2130837602;
    
    public static final int recordlive_spacevillaintalk = 2130837604;


    /**
     * samplerate sits alone at 2130837605, between the recordlive and speak groups.
     */
    public static final int samplerate = 2130837605;


    public static final int speak_darthtalk = 2130837607;

    public static final int speak_banetalk = 2130837606;

    public static final int speak_spacevillaintalk = 2130837608;


    public static final int store_button = 2130837609;


    public static final int troubleshooting = 2130837610;


    public static final int unpressed_darthtalk = 2130837612;

    public static final int unpressed_banetalk = 2130837611;

    public static final int unpressed_spacevillaintalk = 2130837613;


    public static final int unpressedhelp_darthtalk = 2130837615;

    public static final int unpressedhelp_banetalk = 2130837614;
    
    public static final int unpressedhelp_spacevillaintalk = 2130837616;


    public static final int unpressedlive_darthtalk = 2130837618;

    public static final int unpressedlive_banetalk = 2130837617;

    /**
     * With 2130837619 this is the highest value in the class.
     */
    public static final int unpressedlive_spacevillaintalk = 2130837619;
    
}
