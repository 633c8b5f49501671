/*
 * Stand-in for the cocos2d-x engine's activity, which is not here, with the members of Google's
 * game sign-in helper that GplusActivity uses. Sign-in is a plain stand-in that reports success.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public abstract class Cocos2dxActivity extends Activity {
	private static Context sContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
	}

	public static Context getContext() {
		return sContext;
	}

	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();

	public void beginUserInitiatedSignIn() {
		onSignInSucceeded();
	}
}
