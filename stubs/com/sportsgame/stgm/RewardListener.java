/* Stand-in for the ad SDK's reward callback. */
package com.sportsgame.stgm;

import android.content.Context;

public interface RewardListener {
	void reward(Context context);
}
