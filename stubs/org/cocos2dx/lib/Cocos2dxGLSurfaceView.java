/*
 * Stand-in for the cocos2d-x GL view. Queued events wait in events for the native renderer's
 * thread, which is not here.
 */
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxGLSurfaceView {
	private static final Cocos2dxGLSurfaceView instance = new Cocos2dxGLSurfaceView();
	public final List<Runnable> events = new ArrayList<Runnable>();

	public static Cocos2dxGLSurfaceView getInstance() {
		return instance;
	}

	public void queueEvent(Runnable event) {
		events.add(event);
	}
}
