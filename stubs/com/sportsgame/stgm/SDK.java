/*
 * Stand-in for the ad SDK, with no ad network. Each call is recorded in calls; the answers come
 * from the public fields, which only a test sets. The exit dialog keeps its listener in
 * exitListener for the player's answer, and a ready video plays to its end at once.
 */
package com.sportsgame.stgm;

import android.app.Activity;
import android.content.Context;

import com.sportsgame.stgm.ads.AdBannerType;
import com.sportsgame.stgm.ads.AdNativeType;
import com.sportsgame.stgm.ads.dialog.listener.OnExitListener;

import java.util.ArrayList;
import java.util.List;

public class SDK {
	public static final List<String> calls = new ArrayList<String>();
	public static boolean nativeLoaded, nativeWithNgs, nativeWithBanner, videoReady;
	public static boolean backExits = true;
	public static OnExitListener exitListener;
	private static RewardListener rewardListener;

	private static void record(String call) {
		calls.add(call);
	}

	public static void setNativeAdType(AdNativeType type) {
		record("setNativeAdType " + type);
	}

	public static void setNativeBgColor(int color) {
		record("setNativeBgColor " + color);
	}

	public static void onCreate(Activity activity) {
		record("onCreate");
	}

	public static void showFullScreen(Activity activity) {
		record("showFullScreen");
	}

	public static void adRequestBanner(Activity activity, AdBannerType type) {
		record("adRequestBanner " + type);
	}

	public static void setSmallBanner(boolean small) {
		record("setSmallBanner " + small);
	}

	public static void setRewardListener(RewardListener listener) {
		record("setRewardListener");
		rewardListener = listener;
	}

	public static void onStart(Activity activity) {
		record("onStart");
	}

	public static void onResume(Activity activity) {
		record("onResume");
	}

	public static void onPause(Activity activity) {
		record("onPause");
	}

	public static void onStop(Activity activity) {
		record("onStop");
	}

	public static void onDestroy(Activity activity) {
		record("onDestroy");
	}

	public static boolean onBackPressed() {
		return backExits;
	}

	public static void exit(Activity activity, OnExitListener listener) {
		record("exit");
		exitListener = listener;
	}

	public static void exitExtra() {
		record("exitExtra");
	}

	public static void showBanner(Activity activity) {
		record("showBanner");
	}

	public static void hideBanner(Activity activity) {
		record("hideBanner");
	}

	public static boolean getNativeLoaded() {
		return nativeLoaded;
	}

	public static boolean getNativeWithNgs() {
		return nativeWithNgs;
	}

	public static boolean getNativeWithBanner() {
		return nativeWithBanner;
	}

	public static void nativeAdShow(int width, int height, int x, int y) {
		record("nativeAdShow " + width + " " + height + " " + x + " " + y);
	}

	public static void nativeAdHide() {
		record("nativeAdHide");
	}

	public static boolean canPlayVideo() {
		return videoReady;
	}

	public static void playVideo(Context context) {
		record("playVideo");
		if (videoReady && rewardListener != null)
			rewardListener.reward(context);
	}

	public static void showGameAd(Activity activity, int type) {
		record("showGameAd " + type);
	}

	public static void showMoreGames(Activity activity) {
		record("showMoreGames");
	}
}
