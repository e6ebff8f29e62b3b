/*
 * A rectangle given by its edges that reports whether a point lies inside it, edges included. It
 * also holds a primary activity reference.
 */
package com.jalmetec.stereomatchvc;

class TouchArea 
{
	final PrimaryActivity activity;
	private final float left;
	private final float top;
	private final float right;
	private final float bottom;
	
	public TouchArea(PrimaryActivity activity, float l, float t, float r, float b)
	{
		this.activity = activity;
		left = l;
		top = t;
		right = r;
		bottom = b;
	}
	
	public boolean contains(float x, float y)
	{
		if ( (x >= left) && (x <= right) && (y >= top) && (y <= bottom) )
			return true;
		
		return false;
	}
}
