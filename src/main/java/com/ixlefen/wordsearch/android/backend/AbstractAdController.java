package com.ixlefen.wordsearch.android.backend;

import android.app.Activity;

/**
 * This class is for internal use. It is used to keep track of some common
 * parameters. You are not required to use this class.
 */
public abstract class AbstractAdController {
	/**
	 * Held so subclasses can pass it to ad SDK calls; it may be replaced later through
	 * setActivity.
	 */
	private Activity activity;
	private boolean isAdsActive;

	/**
	 * The active flag set here is read by subclasses to decide whether an ad call does anything at
	 * all.
	 */
	public AbstractAdController(Activity activity, boolean isAdsActive) {
		super();
		this.activity = activity;
		this.isAdsActive = isAdsActive;
	}

	/**
	 * @return the isAdsActive
	 */
	public boolean isAdsActive() {
		return isAdsActive;
	}

	/**
	 * @param isAdsActive
	 *            the isAdsActive to set
	 */
	public void setAdsActive(boolean isAdsActive) {
		this.isAdsActive = isAdsActive;
	}

	/**
	 * @return the activity
	 */
	public Activity getActivity() {
		return activity;
	}

	/**
	 * @param activity
	 *            the activity to set
	 */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

}
