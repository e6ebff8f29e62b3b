/*
 * Draws a coin that is thrown sideways and falls under a steady downward acceleration. It bounces
 * on the bottom, keeping 80% of its speed, and schedules each next frame by posting frameTask
 * after 33 ms. Once the coin passes the right edge, or bounces past three quarters of the width,
 * it switches to a flash image near the bottom-right corner that lasts a few frames before the
 * view is hidden. The static show and hide helpers find the view in an activity and reset the
 * animation before changing visibility.
 */
package com.jalmetec.stereomatchvc;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class UtilityStoreAnimatedView extends ImageView 
{
	private Context context;
	private Handler handler;
	float x = 0;
	float y = 0;
	
	private float vx = 0;
	private float vy = 0;
	private float ax = 0;
	private float ay = 0;
	
	/**
	 * False until the first onDraw sets the start position and velocities from the view size.
	 */
	private boolean started = false;

	private Runnable frameTask = new InvalidateTask(this);
	
	private BitmapDrawable coinDrawable = null;
	private int coinWidth = 0;
	private int coinHeight = 0;
	private Bitmap coinBitmap = null;
	
	/**
	 * Set when the coin's flight ends; onDraw then draws the flash instead of the coin.
	 */
	private boolean flashing = false;
	private int alpha = 0xFF;
	
	/**
	 * Removing pending frames keeps a stale draw from running; the next onDraw restarts the throw.
	 */
	private void resetAnimation()
	{
		x = 0;
		y = 0;
			
		vx = 0;
		vy = 0;
		ax = 0;
		ay = 0;
		
		if ( handler != null )
			handler.removeCallbacks(frameTask);
		
		started = false;
		flashing = false;
		alpha = 0xFF;
	}
	public static void hideCoinAnimation(Activity a)
	{
		UtilityStoreAnimatedView.hideCoinView(a);
	}
	public static void hideCoinView(Activity a)
	{
		UtilityStoreAnimatedView v = (UtilityStoreAnimatedView)a.findViewById(IdRes.animate_coin_view);
		if ( v != null )
		{
			v.resetAnimation();
			v.setVisibility(View.GONE);
		}
	}
	public static void showCoinView(Activity a)
	{
		UtilityStoreAnimatedView v = (UtilityStoreAnimatedView)a.findViewById(IdRes.animate_coin_view);
		if ( v != null )
		{
			v.resetAnimation();
			v.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		int width = this.getWidth();
		int height = this.getHeight();
		
		if ( this.flashing == true )
		{
			BitmapDrawable bitmapFlash = (BitmapDrawable)context.getResources().getDrawable(DrawableRes.icons_extrafeatures_flash);

			// Alpha shrinks to a fifth each frame: 255, 51, 10, then 2. The flash is drawn at 51
			// and 10, and the view is hidden at 2.
			this.alpha = (int)((float)this.alpha*0.20f);
			if ( this.alpha < 10 )
			{
				// invisible
				this.setVisibility(View.GONE);
			}
			else
			{
				// The flash fills the bottom-right area, from 70% of the width and 83% of the
				// height to the last pixel.
				Rect flashRect = new Rect((int)((float)width*0.70f), (int)((float)height*0.83f), width-1, height-1);
				canvas.drawBitmap(bitmapFlash.getBitmap(), null, flashRect, null);
				
				if ( handler != null )
					handler.postDelayed(this.frameTask, 33);
			}
		}
		else
		{
			// drawable resources map to a bitmap
			if ( coinDrawable == null )
			{
				coinDrawable = (BitmapDrawable)context.getResources().getDrawable(DrawableRes.coin_64x64);
				this.coinWidth = coinDrawable.getBitmap().getWidth();
				this.coinHeight = coinDrawable.getBitmap().getHeight();				
			}
			
			// initialize the bitmap params
			if ( started == false )
			{
				// Speeds use steps of 1/30 s. Example: a free width of 400 gives vx 158 per
				// second, about 5.3 px per frame, and gravity is 16 times the free height.
				float freeHeight = (float)height - (float)coinHeight;
				float freeWidth = (float)width - (float)coinWidth;

				this.x = 0;
				this.y = 0;
				this.vy = 0;
				this.vx = freeWidth*0.395f;

				this.ax = 0;
				this.ay = freeHeight*16;
				
				this.started = true;
			}
			
			// keep the velocities from before this step
			float old_vx = this.vx;
			float old_vy = this.vy;
			
			// net acceleration
			this.vx += this.ax * (1.0f / 30.0f);
			this.vy += this.ay * (1.0f / 30.0f);
			
			// change position
			this.x += old_vx * (1.0f / 30.0f);
			this.y += old_vy * (1.0f / 30.0f);

			// if very low then bounce
			boolean bounced = false;
			// Below the floor the coin is clamped to it and its vertical speed is reversed and cut
			// to 80%, e.g. 300 becomes -240.
			if ( this.y > (float)(height - coinHeight) )
			{
				this.y = (float)(height - coinHeight);
				this.vy = -0.8f * this.vy;
				
				bounced = true;
			}

			// The flight ends when the coin's right side passes the view's right edge, or when it
			// bounces with its centre beyond 75% of the width.
			if ( (x+coinWidth > (float)width) || ((((float)(width))*0.75f < (float)(x+coinWidth/2)) && (bounced == true)) )
			{
				flashing = true;
				alpha = 0xFF;
				
				if ( handler != null )
					handler.postDelayed(this.frameTask, 33);
			}
			else
			{
				// cache it
				if ( this.coinBitmap == null )
					this.coinBitmap = coinDrawable.getBitmap();
							
				// The coin is drawn with its top-left at (x, y), and the next frame is posted
				// after 33 ms, about 30 per second, matching the 1/30 s step.
				canvas.drawBitmap(this.coinBitmap, x, y, null);
				
				if ( handler != null )
					handler.postDelayed(this.frameTask, 33);
			}
		}
	}
	
	public UtilityStoreAnimatedView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		this.context = context;
		// The Handler is made on the constructing thread, which is where the frames are posted.
		handler = new Handler();
	}
}
