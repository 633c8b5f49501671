/*
 * Takes all of its behaviour from GplusActivity and adds nothing of its own.
 */
package org.cocos2dx.cpp;

import com.norlerio.snowUtils.GplusActivity;

public class AppActivity extends GplusActivity {
}
