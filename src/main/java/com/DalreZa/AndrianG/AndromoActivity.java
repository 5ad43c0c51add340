/*
 * Base for the app's screens. Each subclass supplies its layout, title, ad and navigation
 * settings, and onCreate applies the layout and then the title. A nested helper reports whether a
 * navigation type is enabled.
 */
package com.DalreZa.AndrianG;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public abstract class AndromoActivity extends AppCompatActivity {

	protected abstract boolean shouldShowAds();

	public abstract String[] getActivityClasses();

	protected abstract String getTitleText();

	protected abstract boolean isNavigationEnabled();

	protected abstract void setupLayout();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setupLayout();
		setTitle(getTitleText());
	}

	protected void applyTheme() {
		setTheme(Theme.getThemeId(this));
	}

	public static class NavigationHelper {

		// This app's navigation is "none": no drawer or tabs are built.
		public boolean isEnabled(Activity activity, String type) {
			// Any type other than "none", null included, counts as enabled.
			return !"none".equals(type);
		}
	}

}
