package com.google.ads;

import com.google.android.gms.ads.b_2;

/**
 * Deprecated holder of ad request constants; it does not do anything else.
 */
@Deprecated
public final class AdRequest {

    /**
     * Literal constants are inlined into callers, so changes require recompiling them.
     */
    public static final String VERSION = "0.0.0";

    public static final String TEST_EMULATOR = b_2.a;

    public static final String LOGTAG = "Ads";}
