/*
 * Drives AppActivity through Robolectric against the stub ad SDK and the stub GL view. The
 * assertions read three things: the SDK call strings in the order they were recorded, the flags
 * that decide each SDK answer, and the events queued for the GL thread. Calls that GplusActivity
 * posts to the main looper show up only after idle(). A reward or a sign-in reaches the game only
 * as one queued GL event.
 */
package com.norlerio.snowUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.sportsgame.stgm.SDK;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GplusActivityTest {
	private ActivityController<AppActivity> controller;
	private AppActivity activity;
	/**
	 * The view is a single shared instance, so its event list carries over from one test to the
	 * next unless it is cleared.
	 */
	private List<Runnable> glEvents = Cocos2dxGLSurfaceView.getInstance().events;

	@Before
	public void setUp() {
		// Static stub state survives between tests. It has to be reset before the activity is
		// built, because building the activity already records calls.
		SDK.calls.clear();
		SDK.nativeLoaded = SDK.nativeWithNgs = SDK.nativeWithBanner = SDK.videoReady = false;
		SDK.backExits = true;
		SDK.exitListener = null;
		glEvents.clear();
		// setup() runs create, start and resume, so the recorded calls already include those
		// callbacks.
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		activity = controller.get();
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	// The size that showPauseAd(false, 0.5f, 0.25f, x, y) gives, as nativeAdShow receives it.
	private String nativeAdShow(String offsets) {
		DisplayMetrics dis = activity.getResources().getDisplayMetrics();
		return "nativeAdShow " + (int) (dis.widthPixels * 0.5f) + " "
				+ (int) (dis.heightPixels * 0.25f) + " " + offsets;
	}

	@Test
	public void startSetsUpAdsAndForwardsTheLifecycle() {
		assertSame(activity, GplusActivity.getObj());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		// The list shows the start-up order: the native ad type and colour, then onCreate, then
		// the full-screen ad, banner and reward listener, and then each lifecycle callback
		// forwarded in turn.
		controller.pause().stop().destroy();
		assertEquals(Arrays.asList("setNativeAdType SQUARE", "setNativeBgColor 0", "onCreate",
				"showFullScreen", "adRequestBanner CENTER_BOTTOM", "setSmallBanner true",
				"setRewardListener", "onStart", "onResume", "onPause", "onStop", "onDestroy"),
				SDK.calls);
	}

	@Test
	public void backKeyAndExitButtonLeaveThroughTheExitDialog() {
		// When the SDK does not report back as exiting, no exit dialog opens and no listener is
		// set.
		SDK.backExits = false;
		activity.onBackPressed();
		assertNull(SDK.exitListener);

		SDK.backExits = true;
		activity.onBackPressed();
		// The player confirms the exit: exitExtra is called and the process is killed.
		SDK.exitListener.onExitEvent();
		assertTrue(SDK.calls.contains("exitExtra"));
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));

		SDK.calls.clear();
		// The exit button opens the same dialog as the back key, and a null argument is enough.
		activity.exit(null);
		SDK.exitListener.onExitEvent();
		assertEquals(Arrays.asList("exit", "exitExtra"), SDK.calls);
	}

	@Test
	public void bannerAndChartAdsReachTheSdk() {
		SDK.calls.clear();
		// Portrait is set here and landscape is expected at the end, so one of these calls sets
		// landscape again.
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		activity.showBanner();
		activity.hideBanner();
		activity.beforeCharboost();
		activity.afterChartboost();
		activity.showMoreGame();
		assertEquals(Arrays.asList("showBanner", "hideBanner", "showGameAd 0", "showGameAd 1",
				"showMoreGames"), SDK.calls);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
	}

	@Test
	public void pauseAdShowsANativeAdByItsRules() {
		SDK.calls.clear();
		// With no native ad loaded, showPauseAd returns false, and with the first flag false it
		// makes no calls.
		assertFalse(activity.showPauseAd(false, 0.5f, 0.25f, 0, 0));
		SDK.nativeLoaded = true;
		// The first flag still shows game ad 0 even though no native ad is shown.
		assertFalse(activity.showPauseAd(true, 0.5f, 0.25f, 0, 0));
		assertEquals(Arrays.asList("showGameAd 0"), SDK.calls);

		SDK.calls.clear();
		assertTrue(activity.showPauseAd(false, 0.5f, 0.25f, 0.1f, -3));
		// When the native ad comes without a banner, the banner is hidden at once. nativeAdShow is
		// posted and appears only after idle.
		assertEquals(Arrays.asList("hideBanner"), SDK.calls);
		idle();
		DisplayMetrics dis = activity.getResources().getDisplayMetrics();
		// The x offset is expected as a fraction of the screen width in pixels, while the y of -3
		// comes through as is.
		assertEquals(Arrays.asList("hideBanner", nativeAdShow((int) (dis.widthPixels * 0.1f) + " -3")),
				SDK.calls);

		SDK.nativeWithNgs = SDK.nativeWithBanner = true;
		SDK.calls.clear();
		assertTrue(activity.showPauseAd(true, 0.5f, 0.25f, 0, 0));
		idle();
		// When the native ad comes with a banner, hideBanner is not called.
		assertEquals(Arrays.asList("showGameAd 0", nativeAdShow("0 0")), SDK.calls);
	}

	@Test
	public void nativeAdOnDemandKeepsTheLastSizeAndHidingBringsTheBannerBack() {
		SDK.nativeLoaded = SDK.nativeWithBanner = true;
		assertTrue(activity.hasNativeAd());
		activity.showPauseAd(false, 0.5f, 0.25f, 0.1f, 0.1f);
		idle();
		SDK.calls.clear();
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// The ad shows again at the last size, but with offsets 0 0 rather than the earlier 0.1
		// offsets.
		activity.showNativeAd();
		activity.hideNativeAd();
		idle();
		// Hiding the native ad brings the banner back, and the orientation returns to landscape.
		assertEquals(Arrays.asList(nativeAdShow("0 0"), "nativeAdHide", "showBanner"), SDK.calls);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
	}

	@Test
	public void finishedVideoQueuesItsRewardOnTheGlThread() {
		assertFalse(activity.hasVideo());
		SDK.videoReady = true;
		assertTrue(activity.hasVideo());
		// The stub plays the ready video to its end, and the reward is queued on the GL thread
		// rather than run directly.
		activity.playVideo();
		assertEquals(1, glEvents.size());
	}

	@Test
	public void signInNeedsPlayServicesAndSuccessReachesTheGame() {
		activity.signIn();
		// Robolectric has no Play services, so sign-in shows this dialog and reaches the game with
		// no event.
		assertEquals("Google Play services not available.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertTrue(glEvents.isEmpty());
		activity.onSignInSucceeded();
		assertEquals(1, glEvents.size());
	}

	@Test
	public void newAppIsPromotedUntilItIsInstalled() {
		// The store URI shows that the new app's package in the test resources is
		// com.sportsgame.newgame. hasNewApp stays true until that package is installed.
		assertTrue(activity.hasNewApp());
		activity.downloadApp();
		Intent store = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Uri.parse("market://details?id=com.sportsgame.newgame"), store.getData());

		PackageInfo newApp = new PackageInfo();
		newApp.packageName = "com.sportsgame.newgame";
		shadowOf(activity.getPackageManager()).installPackage(newApp);
		assertFalse(activity.hasNewApp());
	}
}
