/*
 * Returns the theme resource declared for the whole application, or 0 if none.
 */
package com.DalreZa.AndrianG;

import android.content.Context;

public final class Theme {

	public static int getThemeId(Context context) {
		return context.getApplicationInfo().theme;
	}

}
