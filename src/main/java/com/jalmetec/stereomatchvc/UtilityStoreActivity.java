/*
 * Runs a coin store screen. Coins earned and coins spent are kept as two running totals, mirrored
 * in AdjustSettings, and the balance shown is earned minus spent, never below zero. Owned features
 * are held in a PurchaseState. onResume loads the totals and purchases from prefs and redraws
 * prices, labels, balance and buy-button icons; onPause writes them back, so state lives in prefs
 * between visits. Earned coins arrive through awardCoins, which only accepts a total larger than
 * the stored one.
 */
package com.jalmetec.stereomatchvc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

public class UtilityStoreActivity extends Activity 
{
	/**
	 * Lifetime earned total, stored in prefs as the Tapjoy balance. loadState reloads it and
	 * awardCoins replaces it.
	 */
	private long totalEarned = 0;
	/**
	 * Spent total. trySpend adds to it, and saveState writes it to prefs.
	 */
	private long totalSpent = 0;
	/**
	 * Created lazily by getPurchases and cleared and dropped in onDestroy.
	 */
	PurchaseState purchases = null;
	
	/**
	 * Builds the PurchaseState only on first use, so later calls return the same object; the
	 * Activity argument matters only for that first creation.
	 */
	private PurchaseState getPurchases(Activity a)
	{
		if ( purchases == null )
			purchases = new PurchaseState(a);
		
		return purchases;
	}
	/**
	 * Clears the held state before dropping the reference, so the next getPurchases builds a fresh
	 * object.
	 */
	private void releasePurchases()
	{
		if ( purchases != null )
			purchases.clearState();
		purchases = null;
	}
	/**
	 * Shows a number in the text view with this resource ID. The ID must name a TextView in the
	 * current layout, or the cast or setText throws.
	 */
	private void setTextViewLong(int resId, long value)
	{
		TextView tv = (TextView)findViewById(resId);
		tv.setText(String.valueOf(value));
	}
	private void setTextViewText(int resId, String value)
	{
		TextView tv = (TextView)findViewById(resId);
		tv.setText(value);
	}
	
	/**
	 * Works on the spent total in prefs rather than the fields: it subtracts amount from the
	 * stored value, e.g. 500 and 100 leave 400. It then reports the amount to StoreEventTracker as
	 * a daily reward.
	 */
	public static void spendCoins(Activity a, long amount)
	{
		long sp = AdjustSettings.getSpentTapjoyBalance(a, 0);
		sp = sp - amount;
		AdjustSettings.setSpentTapjoyBalance(a, sp);
		
		StoreEventTracker.trackDailyReward(a, amount);
	}
		
	/**
	 * SINGLE_TOP reuses the store when it is already on top of the task instead of stacking
	 * another copy.
	 */
	public static void launch(Context context) 
	{
		Intent intent = new Intent(context, UtilityStoreActivity.class); 
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent); 
	}
	
	/**
	 * Treats amount as the new lifetime earned total, not an increment. Example: a stored 300 with
	 * amount 450 saves 450 and announces 150 earned, while an amount of 300 or 200 changes
	 * nothing.
	 */
	public static void awardCoins(UtilityStoreActivity a, long amount)
	{
		long oldEarned = AdjustSettings.getTapjoyBalance(a, 0);
		
		// ignore amounts below the stored balance
		if ( amount < oldEarned )
			return;
		
		// ignore if there is no change
		if ( amount == oldEarned )
			return;
		
		// The field is set as well as prefs, so the refreshed balance and a later saveState use
		// the new total.
		a.totalEarned = amount;
		AdjustSettings.setTapjoyBalance(a, a.totalEarned);

		a.refreshBalanceView();
		
		Toast.makeText(a, "Congratulations !\n\nYou have earned " + String.valueOf(amount - oldEarned), Toast.LENGTH_LONG).show();
	}

	/**
	 * Spends only when the balance covers amount, e.g. earned 1000, spent 700 and price 400 fails
	 * because the balance is 300. On success only the held total grows; prefs are written later by
	 * saveState.
	 */
	boolean trySpend(long amount)
	{
		if ( getCoinBalance() < amount )
			return false;
		
		totalSpent += amount;
		refreshBalanceView();
		
		return true;
	}

	/**
	 * The buy buttons' payment: refuses an item already owned, or one the balance does not cover,
	 * with a message. On true the caller sets the bought flag, then calls purchaseDone.
	 */
	boolean tryBuy(boolean owned, long price)
	{
		if ( owned )
			Toast.makeText(this, "Already bought", Toast.LENGTH_SHORT).show();
		else if ( !trySpend(price) )
			Toast.makeText(this, "Not enough coins !\n\nComplete an offer to earn more.", Toast.LENGTH_LONG).show();
		else
			return true;
		return false;
	}

	/**
	 * Reloads the flags just set before saveState, which writes the held purchases back over the
	 * prefs; the spent total is saved at once so a flag never outlives its payment.
	 */
	final void purchaseDone()
	{
		purchases.loadFromPrefs(this);
		saveState();
		refreshPrices();
	}

	/**
	 * Reads both totals from prefs into the fields, discarding any unsaved in-memory change, then
	 * reloads purchases. getPurchases creates the object if needed, so the null check that follows
	 * passes.
	 */
	private void loadState()
	{
		totalEarned = AdjustSettings.getTapjoyBalance(this, 0);
		totalSpent = AdjustSettings.getSpentTapjoyBalance(this, 0);

		this.getPurchases(this);
		if ( purchases != null )
			purchases.loadFromPrefs(this);
	}
	/**
	 * Only reports the stored amount to StoreEventTracker as Tapjoy earnings; it changes no
	 * balance.
	 */
	public static void setStoredCoins(UtilityStoreActivity a, long stored)
	{
		StoreEventTracker.trackTapjoyEarned(a, stored);
	}
	/**
	 * Writes both totals and the purchases to prefs. It is called from onPause and from
	 * purchaseDone.
	 */
	final void saveState()
	{
		AdjustSettings.setTapjoyBalance(this, totalEarned);
		AdjustSettings.setSpentTapjoyBalance(this, totalSpent);

		this.getPurchases(this);
		if ( purchases != null )
			purchases.savePurchases(this);
	}
	/**
	 * Clamped at zero, so earned 200 and spent 350 gives 0, not -150.
	 */
	private long getCoinBalance()
	{
		if ( totalEarned > totalSpent )
			return (totalEarned - totalSpent);
		else
			return 0;
	}
	/**
	 * Reads the balance from the fields, so it shows in-memory changes before they are saved.
	 */
	private void refreshBalanceView()
	{
		TextView tvYourCoins = (TextView)findViewById(IdRes.textView_yourcoins);
		tvYourCoins.setText(String.valueOf(getCoinBalance()));
	}
	
	/**
	 * Redraws prices, titles, the balance and each buy button's icon from the held purchases.
	 * purchases must already exist, which onCreate ensures.
	 */
	final void refreshPrices()
	{
		if ( purchases == null )
		{
			Toast.makeText(this, "unexpected usFeatures == null", Toast.LENGTH_LONG).show();
			return;
		}
		
		// Only the combo price passes through discountedDuration, with a base of 700; the other
		// three prices are fixed.
		setTextViewLong(IdRes.textView_combo_price, purchases.discountedDuration(this, 700));
		setTextViewLong(IdRes.textView_noads_price, 600);
		setTextViewLong(IdRes.textView_record300sec_price, 400);
		setTextViewLong(IdRes.textView_record60sec_price, 300);

		String s = null;
		
		// The sale label depends on which ad feature is already removed, checking fullscreen
		// first. The same order picks the title below.
		if ( purchases.isFullscreenRemoved(this) )
			s = "COMBO (No Ads, +5 min) - 25% SALE !!";
		else if ( purchases.isBannerRemoved(this) )
			s = "COMBO (No Ads, +5 min) - 50% SALE !!";
		else
			s = "COMBO (No Ads, +5 min)";
		
		setTextViewText(IdRes.textView_combo, s);
		setTextViewText(IdRes.textView_noads, "No Ads");
		setTextViewText(IdRes.textView_record300sec, "Recording Time (+5 min)");
		setTextViewText(IdRes.textView_record60sec, "Recording Time (+1 min)");

		if ( purchases.isFullscreenRemoved(this) )
			s = "COMBO - 25% SALE !!";
		else if ( purchases.isBannerRemoved(this) )
			s = "COMBO - 50% SALE !!";
		else
			s = "Buy";

		setTextViewText(IdRes.textView_buytitle, s);

		refreshBalanceView();
		
		{
			// Each button shows a checkbox when its feature is owned and a buy icon otherwise. The
			// combo counts as owned only when ads are removed and recording is extended.
			ImageButton ib = (ImageButton)findViewById(IdRes.imageButton_combo);
			if ( (purchases.isAdsRemoved()) && (purchases.isRecordingExtended()) )
				ib.setBackgroundResource(DrawableRes.icon_buy_200x100_checkbox_100x50);
			else
				ib.setBackgroundResource(DrawableRes.icon_buy_200x100_buy_100x50);
		}
		{
			ImageButton ib = (ImageButton)findViewById(IdRes.imageButton_noads);
			if ( purchases.isAdsRemoved() )
				ib.setBackgroundResource(DrawableRes.icon_buy_200x100_checkbox_100x50);
			else
				ib.setBackgroundResource(DrawableRes.icon_buy_200x100_buy_100x50);
		}
		{
			ImageButton ib = (ImageButton)findViewById(IdRes.imageButton_record300sec);
			if ( purchases.isRecordingExtended() )
				ib.setBackgroundResource(DrawableRes.icon_buy_200x100_checkbox_100x50);
			else	
				ib.setBackgroundResource(DrawableRes.icon_buy_200x100_buy_100x50);
		}
		{
			ImageButton ib = (ImageButton)findViewById(IdRes.imageButton_record60sec);
			if ( purchases.isExtraMinuteBought() )
				ib.setBackgroundResource(DrawableRes.icon_buy_200x100_checkbox_100x50);
			else	
				ib.setBackgroundResource(DrawableRes.icon_buy_200x100_buy_100x50);
		}
	}
	/**
	 * Wires the offer button and the four buy buttons to their listeners, each given this
	 * activity.
	 */
	private void bindButtonListeners()
	{
		View button_completeoffer = findViewById(IdRes.button_completeoffer);
		button_completeoffer.setOnClickListener(new CompleteOfferClickListener(this));
		
		ImageButton ib_combo = (ImageButton)findViewById(IdRes.imageButton_combo);
		ib_combo.setOnClickListener(new ComboBuyClickListener(this));

		ImageButton ib_noads = (ImageButton)findViewById(IdRes.imageButton_noads);
		ib_noads.setOnClickListener(new NoAdsBuyClickListener(this));

		ImageButton ib_record300sec = (ImageButton)findViewById(IdRes.imageButton_record300sec);
		ib_record300sec.setOnClickListener(new RecordingTime5BuyClickListener(this));

		ImageButton ib_record60sec = (ImageButton)findViewById(IdRes.imageButton_record60sec);
		ib_record60sec.setOnClickListener(new RecordingTime1BuyClickListener(this));
	}
	
	/**
	 * Starts the earn animation on the offer button; hideCompleteOfferAnim stops it in onPause.
	 */
	private void showCompleteOfferAnim()
	{
		AnimationHelper.toggleAnimation(true, UtilityStoreActivity.this, IdRes.button_completeoffer, DrawableRes.earnanimation);
	}
	private void hideCompleteOfferAnim()
	{
		AnimationHelper.toggleAnimation(false, UtilityStoreActivity.this, IdRes.button_completeoffer, DrawableRes.earnanimation);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_utility_store);
		
		PurchaseState.loadPurchases(this);
		// Creating purchases here lets refreshPrices in the following onResume find it non-null.
		this.getPurchases(this);

		ActivityTracker.onActivityResume(this);
		
		bindButtonListeners();
		
		TapjoyHelper.initTapjoy(this);
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Dropped after super.onDestroy; a new object is made on the next onCreate or loadState.
		releasePurchases();
	}
	
	@Override
	protected void onPause() 
	{
		super.onPause();
		
		// Saves totals and purchases before the screen leaves, and onResume reloads them.
		saveState();
		
		hideCompleteOfferAnim();
		
		TapjoyHelper.pauseTapjoy(this);
	}
	@Override
	protected void onResume() 
	{
		super.onResume();
		
		// Loads before refreshPrices so prices, labels and balance reflect the stored state.
		loadState();

		refreshPrices();
		
		showCompleteOfferAnim();
		
		TapjoyHelper.resumeTapjoy(this);
	}
	
	@Override
	public void onStart() 
	{
		super.onStart();
		ActivityTracker.onActivityStart(this);
	}

	@Override
	public void onStop() 
	{
		super.onStop();
		ActivityTracker.onActivityStop(this);
	}
}
