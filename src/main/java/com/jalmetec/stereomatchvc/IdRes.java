/*
 * Holds one compile-time int constant for each view or option id name, with no methods or state;
 * callers read the static fields directly. The values are distinct and lie between 2131558400 and
 * 2131558501. Their order follows neither the names nor the declarations, so no constant can be
 * found by adding an offset to another. Each value is copied into the classes that read it at
 * compile time, so those classes must be recompiled when a value here changes.
 */
package com.jalmetec.stereomatchvc;

public final class IdRes {
    
    /**
     * none is declared first but carries 2131558402, after adjust_height and adjust_width.
     */
    public static final int none = 2131558402;
    
    public static final int adjust_height = 2131558400;
    
    public static final int adjust_width = 2131558401;
    
	/**
	 * hybrid, normal, satellite and terrain take the consecutive values 2131558403 to 2131558406,
	 * in alphabetical order.
	 */
	public static final int hybrid = 2131558403;
	
	public static final int normal = 2131558404;
	
	public static final int satellite = 2131558405;
	
    public static final int terrain = 2131558406;
    
    public static final int holo_dark = 2131558407;

    public static final int holo_light = 2131558408;
    
    /**
     * production, sandbox and strict_sandbox take 2131558409 to 2131558411. The next two values,
     * 2131558412 and 2131558413, belong to buyButton and selectionDetails, which are declared at
     * the end.
     */
    public static final int production = 2131558409;
    
    public static final int sandbox = 2131558410;
    
    public static final int strict_sandbox = 2131558411;
    
    public static final int match_parent = 2131558414;

    public static final int wrap_content = 2131558415;

    public static final int book_now = 2131558416;

    public static final int buy_now = 2131558417;

    public static final int buy_with_google = 2131558418;

    public static final int donate_with_google = 2131558419;

    public static final int classic = 2131558420;

    public static final int grayscale = 2131558421;

    public static final int monochrome = 2131558422;

    public static final int slide = 2131558423;

    /**
     * textView_heading is declared before the two view_flipper ids but numbered after them:
     * 2131558426, against 2131558424 and 2131558425.
     */
    public static final int textView_heading = 2131558426;

    public static final int view_flipper_title = 2131558424;

    public static final int view_flipper = 2131558425;

    public static final int imageButton_megaphone = 2131558427;

    public static final int button_help = 2131558428;

    public static final int button_buy = 2131558429;

    /**
     * The unlock buttons and the dim overlay interleave: layout_dimScreenOverlay is 2131558432,
     * just before imageButton_unlock1 at 2131558433.
     */
    public static final int imageButton_unlock1 = 2131558433;

    public static final int layout_dimScreenOverlay = 2131558432;

    public static final int imageButton_unlock2 = 2131558434;

    public static final int imageButton_unlock3 = 2131558435;

    public static final int imageButton_unlock4 = 2131558436;

    public static final int textView1 = 2131558438;

    public static final int textView2 = 2131558439;

    public static final int appslist = 2131558437;

    public static final int listView1 = 2131558440;

    public static final int relativeLayout1 = 2131558441;

    public static final int textView01 = 2131558442;

    public static final int textView10 = 2131558443;

    public static final int textView11 = 2131558444;

    public static final int button_completeoffer_notusing1 = 2131558445;

    public static final int button_completeoffer_notusing2 = 2131558446;

    public static final int button_completeoffer = 2131558447;

    public static final int button_watchvideo = 2131558448;

    public static final int textView_yourcoins_title = 2131558449;

    public static final int textView_yourcoins = 2131558450;

    public static final int relativeLayout2 = 2131558451;

    public static final int textView_buytitle = 2131558452;

    /**
     * In each store entry the entry id has the lowest value, then the text view, then the price
     * text view, and the image button is last. For example: entry0 2131558453, textView_combo
     * 2131558454, textView_combo_price 2131558455, imageButton_combo 2131558456.
     */
    public static final int entry0 = 2131558453;

    public static final int imageButton_combo = 2131558456;

    public static final int textView_combo = 2131558454;

    public static final int textView_combo_price = 2131558455;

    public static final int entry1 = 2131558457;

    public static final int imageButton_noads = 2131558460;

    public static final int textView_noads = 2131558458;

    public static final int textView_noads_price = 2131558459;

    public static final int entry20 = 2131558461;

    public static final int imageButton_record300sec = 2131558464;

    public static final int textView_record300sec = 2131558462;

    public static final int textView_record300sec_price = 2131558463;

    public static final int entry21 = 2131558465;

    public static final int imageButton_record60sec = 2131558468;

    /**
     * Here the price id is declared first but is one above the title id: 2131558467 against
     * 2131558466.
     */
    public static final int textView_record60sec_price = 2131558467;

    public static final int textView_record60sec = 2131558466;

    public static final int entry31 = 2131558469;

    public static final int imageButton_switchdarthbane = 2131558472;

    public static final int textView_switchdarthbane = 2131558470;

    public static final int textView_switchdarthbane_price = 2131558471;

    public static final int entry32 = 2131558473;

    public static final int imageButton_soundboard = 2131558476;

    public static final int textView_soundboard = 2131558474;

    public static final int textView_soundboard_price = 2131558475;

    public static final int apptitle = 2131558477;

    public static final int button_bar = 2131558483;

    public static final int titleText = 2131558482;

    public static final int adWebView = 2131558481;

    public static final int earnorpay_layout = 2131558478;

    public static final int earnorpay_text = 2131558479;

    public static final int mainLayout = 2131558480;

    public static final int main_text = 2131558484;

    public static final int main_text1 = 2131558485;

    public static final int button_agree = 2131558486;

    public static final int button_disagree = 2131558487;

    public static final int primary_layout = 2131558488;

    public static final int primary_text = 2131558489;

    public static final int imageButton_dummybannerad = 2131558490;

    public static final int adView = 2131558491;

    public static final int animate_coin_view = 2131558492;

    public static final int ad = 2131558493;

    public static final int secondary_view = 2131558494;

    /**
     * The combo buttons are not numbered by their suffix. imageButton_combo2 and
     * imageButton_combo3 take 2131558495 and 2131558496, ahead of imageButton_combo0 at
     * 2131558497.
     */
    public static final int imageButton_combo0 = 2131558497;

    public static final int imageButton_combo1 = 2131558498;

    public static final int imageButton_combo2 = 2131558495;

    public static final int imageButton_combo3 = 2131558496;

    public static final int imageButton_combo4 = 2131558499;
    
    /**
     * action_settings holds the highest value in the class, 2131558501.
     */
    public static final int action_settings = 2131558501;

    public static final int selectionDetails = 2131558413;

    public static final int buyButton = 2131558412;

    /**
     * These two fill the slots 2131558430 and 2131558431, between button_buy and
     * layout_dimScreenOverlay.
     */
    public static final int imageButton_banner1 = 2131558430;

    public static final int imageButton_banner2 = 2131558431;
    
}
