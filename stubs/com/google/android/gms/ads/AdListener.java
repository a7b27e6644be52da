/*
 * Stand-in for the ad library's listener, which no registry here serves. With no ad network,
 * nothing calls it.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}
}
