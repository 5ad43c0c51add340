/*
 * Starts the given intent from the given activity, with nothing added.
 */
package com.DalreZa.AndrianG;

import android.app.Activity;
import android.content.Intent;

public final class Navigator {

	public static void open(Activity activity, Intent intent) {
		activity.startActivity(intent);
	}

}
