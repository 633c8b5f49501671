/*
 * Cocos2d-x activity that ties an ad SDK to the activity lifecycle and exposes ad, video, exit and
 * sign-in actions as public methods. Results go back to native code through two static native
 * callbacks, queued onto the GL renderer thread. Native-ad show and hide requests pass through a
 * Handler built in onCreate. showPauseAd stores the ad size in fields that the handler reads later
 * when it processes MSG_SHOW. The static instance is set in onCreate, so getObj returns null until
 * then.
 */
package com.norlerio.snowUtils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.sportsgame.stgm.RewardListener;
import com.sportsgame.stgm.SDK;
import com.sportsgame.stgm.ads.AdBannerType;
import com.sportsgame.stgm.ads.AdNativeType;
import com.sportsgame.stgm.ads.dialog.listener.OnExitListener;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class GplusActivity extends Cocos2dxActivity {
	static final String TAG = "GplusActivity";
	/**
	 * Gates showDebug only; alert always logs.
	 */
	boolean DEBUG = false;

	/**
	 * When false, adInitial skips all SDK setup, but the lifecycle methods still call the SDK.
	 */
	public boolean turnOnAds = true;
	DisplayMetrics dis ;
	public final int MSG_HIDE = 1;
	public final int MSG_SHOW = 2;
	/**
	 * Written only by showPauseAd and read by the MSG_SHOW handler; showNativeAd reuses whatever
	 * values remain, which are zero if showPauseAd never ran.
	 */
	int widthPixels,heightPixels;
	private Handler mHandler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dis = this.getResources().getDisplayMetrics();
		
		instance = this;
		adInitial();

		// The Handler binds to the thread running onCreate, so ad view calls posted from other
		// threads run there.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Hiding the native ad always brings the banner back.
				case MSG_HIDE:
					SDK.nativeAdHide();
					SDK.showBanner(instance);
					break;
				case MSG_SHOW:
					showDebug("MSG_SHOW");
					SDK.nativeAdShow(widthPixels, heightPixels, msg.arg1, msg.arg2);
					break;
				}
			}
		};
	}

	public void adInitial() {
		if (turnOnAds) {
			SDK.setNativeAdType(AdNativeType.SQUARE);
			SDK.setNativeBgColor(0);
			SDK.onCreate(this);
			SDK.showFullScreen(this);
			SDK.adRequestBanner(this, AdBannerType.CENTER_BOTTOM);
			SDK.setSmallBanner(true);
			SDK.setRewardListener(new RewardListener() {
				@Override
				public void reward(Context context) {
					// The reward is reported to native code on the GL thread rather than the
					// calling thread.
					Cocos2dxGLSurfaceView.getInstance()
							.queueEvent(new Runnable() {
								@Override
								public void run() {
									WatchedVedio(true);
								}
							});
				}
			});
		}
	}

	public void showDebug(String _info) {
		if (DEBUG) {
			Log.d(TAG, _info);
		}
	}

	@Override
	protected void onDestroy() {
		showDebug("onDestroy");
		// SDK teardown runs before super.onDestroy; onStart and onResume call the SDK after super.
		SDK.onDestroy(this);
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		SDK.onStart(this);
	}

	@Override
	protected void onStop() {
		SDK.onStop(this);
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		adjustLandscape();
		SDK.onResume(this);
	}

	@Override
	protected void onPause() {
		SDK.onPause(this);
		super.onPause();
	}

	/**
	 * 设置屏幕方向
	 * */
	public void adjustLandscape() {
		Configuration mConfiguration = this.getResources().getConfiguration(); // 获取设置的配置信息
		int ori = mConfiguration.orientation; // 获取屏幕方向
		// The first check covers the current configuration; the second forces landscape when the
		// requested orientation differs even if the screen is already landscape.
		if (ori != Configuration.ORIENTATION_LANDSCAPE) {

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is never called, so back only acts when the SDK returns true.
		if (SDK.onBackPressed()) {
			SDK.exit(this, new OnExitListener() {
				@Override
				public void onExitEvent() {
					SDK.exitExtra();
					// Ends the whole process rather than just finishing the activity.
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			});
		}
	}

	public void exit(View view) {
		SDK.exit(this, new OnExitListener() {
			@Override
			public void onExitEvent() {
				SDK.exitExtra();
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
	}

	private static GplusActivity instance;

	public static Object getObj() {
		return instance;
	}

	public void hideBanner() {
		SDK.hideBanner(this);
	}

	public void showBanner() {
		SDK.showBanner(this);
	}

	/**
	 * _width and _height are screen fractions; _x and _y convert to pixels only when positive. On
	 * a 1920-wide screen, _width 0.5 gives 960, _x 0.25 gives 480, and _x -1 stays -1.
	 */
	public boolean showPauseAd(boolean _chart, float _width, float _height, float _x, float _y) {
		boolean showNativeAd = false;
		
		// With _chart, the game ad is shown first, and the native ad is used only if the SDK
		// reports both native-with-ngs and loaded.
		if (_chart) {
			beforeCharboost();
			if (SDK.getNativeWithNgs()) {
				if (SDK.getNativeLoaded())
					showNativeAd = true;
			}
		} else { // pause 时直接显示native Ad
			showNativeAd = SDK.getNativeLoaded();
			
		}
		// 关闭banner。
		if (showNativeAd) {
			// The banner is hidden only when the SDK reports that native ads do not pair with it.
			if (!SDK.getNativeWithBanner())
				SDK.hideBanner(this);
		}
		
		showDebug("showNativeAd---------------------------------->>"+showNativeAd+SDK.getNativeLoaded()+SDK.getNativeWithNgs()+SDK.getNativeWithBanner());
		if (showNativeAd) {
			widthPixels = (int) (dis.widthPixels * _width);
			heightPixels = (int) (dis.heightPixels * _height);
			if(_x > 0)
				_x = (int)(dis.widthPixels * _x) ;
			if(_y > 0)
				_y = (int)(dis.heightPixels * _y) ;
			// Position travels in arg1 and arg2, truncated to int; the size comes from the fields
			// just set.
			mHandler.obtainMessage(MSG_SHOW, (int)_x, (int)_y).sendToTarget();
		}
		return showNativeAd;
	}
	public void showResumeAd() {
		 
	}

	/*--------------------------------------------- */
	/* 社交*/
	/*--------------------------------------------- */

	public void submitScore(int score) {
	}

	public void ShowLeadBoard() {

	}

    /*--------------------------------------------- */
    /* 广告*/
    /*--------------------------------------------- */
	public void showNativeAd() {
		// Sent without position, so arg1 and arg2 are 0, and size comes from the last showPauseAd
		// call.
		mHandler.obtainMessage(MSG_SHOW).sendToTarget();
		adjustLandscape();
	}
	public boolean hasNativeAd(){
		return SDK.getNativeLoaded();
	}
	public void hideNativeAd() {
		mHandler.obtainMessage(MSG_HIDE).sendToTarget();
		adjustLandscape();
	}
 
	public boolean hasVideo() {
		showDebug("has video" + SDK.canPlayVideo());
		return SDK.canPlayVideo();
	}

	public void playVideo() {
		SDK.playVideo(getApplicationContext());
	}

	public void signIn() {

	
		int result = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(getContext());
		// If Play services are unavailable, an alert is shown and sign-in is not attempted.
		if (result != ConnectionResult.SUCCESS) {
			alert("Google Play services not available.");
			return;
		} else {
			beginUserInitiatedSignIn();
		}
	}

	public boolean isSignIn() {

		return false;
	}

	public boolean hasNewApp() {
		return DevAd.isAdOn(getApplicationContext());
	}

	public void downloadApp() {
		DevAd.adClicked(getApplicationContext());
	}

	public void onExitAd() {
		// 增加离开广告

		SDK.exit(this, new OnExitListener() {
			@Override
			public void onExitEvent() {
				showDebug("end Game");
				// pushService is started through the application context before the process is
				// killed.
				openService();
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});

	}

	public void beforeCharboost() {
		showDebug("beforeCharboost--------------------");
		// Mode 0 is used before the pause check and mode 1 in afterChartboost.
		SDK.showGameAd(this, 0);
	}

	public void afterChartboost() {
		showDebug("afterChartboost--------------------");
		SDK.showGameAd(this, 1);
		adjustLandscape();

	}

	@Override
	public void onSignInFailed() {

	}

	@Override
	public void onSignInSucceeded() {
		showDebug("onSignInSucceeded");
		// Forwards success to native code on the GL thread; failure reports nothing.
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				SignInSuccess(true);
			}
		});

	}

	public void showMoreGame() {
		SDK.showMoreGames(this);
	}

	void complain(String message) {

		alert("Error: " + message);
	}

	void alert(String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		Log.d(TAG, "Showing alert dialog: " + message);
		bld.create().show();
	}

	public void openService() {
		Log.d(TAG, "open seviece");
		Intent service_IT = new Intent(this.getApplicationContext(),
				pushService.class);

		this.getApplicationContext().startService(service_IT);
	}

	/**
	 * Implemented in native code; here they are only invoked from events queued on the GL thread.
	 */
	public static native void SignInSuccess(boolean data);

	public static native void WatchedVedio(boolean data);

}
