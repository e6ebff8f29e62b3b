package com.google.ads;

/**
 * Deprecated holder of ad request constants; it does not do anything else.
 */
@Deprecated
public final class AdRequest {

    /**
     * Literal constants are inlined into callers, so changes require recompiling them.
     */
    public static final String VERSION = "0.0.0";

    public static final String TEST_EMULATOR = com.google.android.gms.ads.AdRequest.DEVICE_ID_EMULATOR;

    public static final String LOGTAG = "Ads";}
