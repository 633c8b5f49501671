/* Stand-in for the ad SDK's exit dialog callback: the player confirmed leaving. */
package com.sportsgame.stgm.ads.dialog.listener;

public interface OnExitListener {
	void onExitEvent();
}
