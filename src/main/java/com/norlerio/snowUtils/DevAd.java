package com.norlerio.snowUtils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.sportsgame.minigolfcenter.R;

/**
 * The developer's own ad for its newest app, named by R.string.new_app_package.
 */
public class DevAd {

	// The ad is on while the new app is not installed.
	public static boolean isAdOn(Context ctx) {
		try {
			ctx.getPackageManager().getPackageInfo(
					ctx.getString(R.string.new_app_package), 0);
			return false;
		} catch (PackageManager.NameNotFoundException e) {
			return true;
		}
	}

	public static void adClicked(Context ctx) {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + ctx.getString(R.string.new_app_package)));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}
}
