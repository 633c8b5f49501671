/* Stand-in for the ad SDK's native ad shapes. */
package com.sportsgame.stgm.ads;

public enum AdNativeType {
	SQUARE
}
