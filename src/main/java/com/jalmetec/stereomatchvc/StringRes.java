/*
 * Holds one compile-time int constant for each string name, from 2131099648 to 2131099687. The
 * values rise in alphabetical order of the names, while the declarations are grouped by suffix
 * number.
 */
package com.jalmetec.stereomatchvc;

public final class StringRes {
    
	public static final int gtm_analytics = 2131099648;

	public static final int meow_banetalk = 2131099649;
	
	public static final int meow_darthtalk = 2131099650;
	
    public static final int meow_spacevillaintalk = 2131099651;
    
    
	/**
	 * Each speaker's numbered strings sort as text, so suffixes 10 and up fall between 1 and 2.
	 * For example, speak_banetalk0 plus 2 is 2131099654, which is speak_banetalk10, not
	 * speak_banetalk2. Select these constants by name or through an explicit table, not by
	 * arithmetic.
	 */
	public static final int speak_darthtalk0 = 2131099666;

    public static final int speak_banetalk0 = 2131099652;

    public static final int speak_spacevillaintalk0 = 2131099678;
	
	public static final int speak_darthtalk1 = 2131099667;

    public static final int speak_banetalk1 = 2131099653;
    
    public static final int speak_spacevillaintalk1 = 2131099679;

	public static final int speak_darthtalk2 = 2131099670;
	
    public static final int speak_banetalk2 = 2131099658;

    public static final int speak_spacevillaintalk2 = 2131099680;
    
    public static final int speak_darthtalk3 = 2131099671;

    public static final int speak_banetalk3 = 2131099659;

    public static final int speak_spacevillaintalk3 = 2131099681;

    public static final int speak_darthtalk4 = 2131099672;

    public static final int speak_banetalk4 = 2131099660;

    public static final int speak_spacevillaintalk4 = 2131099682;

    public static final int speak_darthtalk5 = 2131099673;

    public static final int speak_banetalk5 = 2131099661;

    public static final int speak_spacevillaintalk5 = 2131099683;

    public static final int speak_darthtalk6 = 2131099674;

    public static final int speak_banetalk6 = 2131099662;

    public static final int speak_spacevillaintalk6 = 2131099684;

    public static final int speak_darthtalk7 = 2131099675;

    public static final int speak_banetalk7 = 2131099663;

    public static final int speak_spacevillaintalk7 = 2131099685;

    public static final int speak_darthtalk8 = 2131099676;

    public static final int speak_banetalk8 = 2131099664;

    public static final int speak_spacevillaintalk8 = 2131099686;

    public static final int speak_darthtalk9 = 2131099677;

    public static final int speak_banetalk9 = 2131099665;

    public static final int speak_spacevillaintalk9 = 2131099687;

    /**
     * Only banetalk and darthtalk have numbers above 9: banetalk runs from 0 to 13 and darthtalk
     * from 0 to 11, while spacevillaintalk stops at 9.
     */
    public static final int speak_darthtalk10 = 2131099668;

    public static final int speak_banetalk10 = 2131099654;

    public static final int speak_darthtalk11 = 2131099669;

    public static final int speak_banetalk11 = 2131099655;

    public static final int speak_banetalk12 = 2131099656;

    public static final int speak_banetalk13 = 2131099657;

}
