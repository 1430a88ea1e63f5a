package com.dalvevel.commonutils.baseactivities;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.os.Bundle;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.MenuRes;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.dalvevel.commonutils.R;
import com.dalvevel.commonutils.SystemUiUtils;

/**
 * Base Activity class with toolbar and full immersive mode
 * - the inheriting Activity must call hideBars() to have full screen immersive mode
 */
abstract public class FullImmersiveBaseActivity extends AppCompatActivity {

	protected Toolbar toolbar;

	static {
		// Runs once when the class loads, before any subclass inflates its layout, so AppCompat
		// can load vector drawables referenced from resources.
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
	}

	// ==============================================================
	// Life cycle
	// ==============================================================

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: the layout must be set before initToolBar looks up the toolbar, and
		// initViews runs before loadData so the views exist when data arrives.
		setContentView(getLayoutId());
		initToolBar();
		initViews(savedInstanceState);
		loadData();

		// set system bars transparency
		final Window window = getWindow();
		window.setNavigationBarColor(ContextCompat.getColor(this, R.color.transparent_black));
	}

	@SuppressLint("RestrictedApi")
	private void initToolBar() {
		// The layout from getLayoutId must contain a view with id toolbar whose layout params are
		// MarginLayoutParams; otherwise the cast or the following calls fail.
		toolbar = findView(R.id.toolbar);
		setSupportActionBar(toolbar);

		// set the toolbar margin top cause the use of transparent system bars
		final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
		// The top margin equals the status bar height, so the toolbar starts below the transparent
		// status bar; with a 72 px status bar the toolbar begins 72 px from the top.
		params.setMargins(0, SystemUiUtils.getStatusBarHeightPx(getResources()), 0, 0);
		toolbar.setLayoutParams(params);

		// Must come after setSupportActionBar, since setDisplayHomeAsUpEnabled does nothing while
		// getSupportActionBar returns null.
		setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setShowHideAnimationEnabled(true);
	}

	// ==============================================================
	// Abstract
	// ==============================================================

	@LayoutRes
	protected abstract int getLayoutId();

	/**
	 * Return 0 to show no menu; onCreateOptionsMenu treats 0 as "no menu".
	 */
	@MenuRes
	protected abstract int getMenuId();

	/**
	 * Init your views
	 * @param savedInstanceState the bundle
	 */
	protected abstract void initViews(final Bundle savedInstanceState);

	/**
	 * Load your data
	 */
	protected abstract void loadData();

	// ==============================================================
	// Logic
	// ==============================================================

	/**
	 * Enable or disable the home as up navigation
	 * @param enable true to enable it, false otherwise
	 */
	protected void setDisplayHomeAsUpEnabled(final boolean enable) {
		if (getSupportActionBar() != null) {
			// enable the action bar up navigation
			getSupportActionBar().setDisplayHomeAsUpEnabled(enable);

			// set the white color to the navigation button
			if (toolbar.getNavigationIcon() != null) { toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP); }
		}
	}

	// ==============================================================
	// ActionBar
	// ==============================================================

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		if (getMenuId() != 0) {
			final MenuInflater inflater = getMenuInflater();
			inflater.inflate(getMenuId(), menu);
			return true;
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// handle click on the home up button
		if(item.getItemId() == android.R.id.home) {
			// The up arrow acts like the back button and does not navigate to a parent activity.
			onBackPressed();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	// ==============================================================
	// U.I.
	// ==============================================================

	/**
	 * Hide or Show the Toolbar and the system bars
	 */
	protected void hideOrShowToolbar() {
		// Action bar visibility is the single state deciding whether toolbar and system bars are
		// shown or hidden together.
		if(getSupportActionBar().isShowing()) { hideBars(); }
		else { showBars(); }
	}

	/**
	 * Show the Toolbar and all the system bars
	 */
	protected void showBars() {
		// The guard makes repeated calls harmless; system UI is restored before the toolbar
		// reappears.
		if (!getSupportActionBar().isShowing()) {
			SystemUiUtils.showSystemUIFullImmersive(this);
			getSupportActionBar().show();
		}
	}

	/**
	 * Hide the Toolbar and all the system bars
	 */
	protected void hideBars() {
		// The guard makes repeated calls harmless; the toolbar hides first, then the system bars.
		if (getSupportActionBar().isShowing()) {
			getSupportActionBar().hide();
			SystemUiUtils.hideSystemUIFullImmersive(this);
		}
	}

	// ==============================================================
	// Utility
	// ==============================================================
	
	@SuppressWarnings("unchecked")
	protected <T extends View> T findView(@IdRes int id) {
		// Unchecked cast: a wrong T fails with ClassCastException where the caller assigns the
		// result, not here.
		return (T) this.findViewById(id);
	}
}
