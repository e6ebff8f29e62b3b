/*
 * Four integer resource IDs for slide animations, in from or out to either side.
 */
package com.jalmetec.stereomatchvc;

public final class AnimationResources 
{
    public static final int in_from_left = 0x7f040000;
    public static final int in_from_right = 0x7f040001;

    public static final int out_to_left = 0x7f040002;
    public static final int out_to_right = 0x7f040003;
}
