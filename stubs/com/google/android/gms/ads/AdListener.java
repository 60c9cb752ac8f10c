// Stand-in for the Mobile Ads SDK's AdListener: the callbacks of an ad.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}
}
