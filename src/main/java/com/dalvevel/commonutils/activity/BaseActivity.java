package com.dalvevel.commonutils.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvevel.commonutils.OnCompletionListener;
import com.dalvevel.commonutils.Result;
import com.dalvevel.commonutils.permission.Permission;
import com.dalvevel.commonutils.permission.PermissionCallback;
import com.dalvevel.commonutils.permission.PermissionHelper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import common.logging.core.Logger;

/**
 * Base of the app's screens.
 * <ul>
 * <li>Logs each lifecycle callback under {@link #getTag()}.</li>
 * <li>Routes the answers of permission requests made with
 * {@link PermissionHelper#requestPermission} to the callback that asked, or to
 * {@link #onPermissionResult(Permission, boolean)} of this activity.</li>
 * <li>On destroy, lets the subclass clear its views ({@link #clearViews()}) and detaches the
 * adapter of the RecyclerView returned by {@link #getRecyclerView()}, so neither keeps the
 * destroyed activity alive.</li>
 * </ul>
 */
public abstract class BaseActivity extends AppCompatActivity implements PermissionCallback {

	/**
	 * Log tag of the screen; the simple class name unless a subclass gives its own.
	 */
	protected String getTag() {
		return getClass().getSimpleName();
	}

	/**
	 * The screen's list, if it has one, to be detached on destroy. None by default.
	 */
	protected RecyclerView getRecyclerView() {
		return null;
	}

	/**
	 * Called on destroy, before the RecyclerView is detached, to drop references to views.
	 */
	protected void clearViews() {
	}

	/**
	 * Hook with no default behaviour; subclasses may override it.
	 */
	protected void onNoOp() {
	}

	/**
	 * Banner and interstitial ad units of the screen; -1 for none.
	 */
	protected int getAdUnitId() {
		return -1;
	}

	protected int getInterstitialAdUnitId() {
		return -1;
	}

	protected boolean usesGoogleSignIn() {
		return false;
	}

	/**
	 * Receives the image the user picked; none by default.
	 */
	protected OnCompletionListener<Result<String>> getPickerCompletionListener() {
		return null;
	}

	protected void onSignedIn(GoogleSignInAccount account, boolean newSignIn) {
	}

	protected void onSignedOut() {
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.d(getTag(), "onCreate()");
	}

	@Override
	protected void onStart() {
		super.onStart();
		Logger.d(getTag(), "onStart()");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.d(getTag(), "onResume()");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger.d(getTag(), "onPause()");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Logger.d(getTag(), "onStop()");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.d(getTag(), "onDestroy()");
		clearViews();
		RecyclerView recyclerView = getRecyclerView();
		if (recyclerView != null) {
			RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
			if (adapter != null) {
				adapter.onDetachedFromRecyclerView(recyclerView);
			}
			recyclerView.stopScroll();
			recyclerView.removeAllViews();
			recyclerView.setAdapter(null);
		}
	}

	@Override
	public void onBackPressed() {
		Logger.d(getTag(), "onBackPressed()");
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.d(getTag(), "onActivityResult() requestCode " + requestCode + ", resultCode " + resultCode);
	}

	@Override
	protected void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		Logger.d(getTag(), "onSaveInstanceState()");
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
			@NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PermissionHelper.handleRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}

	/**
	 * Answer to a permission this screen asked for. Not handled by default.
	 *
	 * @return true if the answer was handled
	 */
	@Override
	public boolean onPermissionResult(Permission permission, boolean granted) {
		Logger.d(getTag(), "onPermissionResult() " + permission + " granted " + granted);
		return false;
	}

	/**
	 * Answer to a permission request whose code belongs to no {@link Permission}. Ignored by
	 * default.
	 */
	@Override
	public void onPermissionsRequestResult(int requestCode, String[] permissions, int[] grantResults) {
		Logger.d(getTag(), "onPermissionsRequestResult() unknown requestCode " + requestCode);
	}
}
