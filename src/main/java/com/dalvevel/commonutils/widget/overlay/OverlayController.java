/*
 * Shows a subclass-supplied layout as a floating window through WindowManager and lets the user
 * move it by drag and drop. It uses the application overlay type from Oreo on, and the phone type
 * before that. A long click on a registered view swaps the small wrap-content window for a
 * full-screen, tinted one with the drag-only views visible. The next touch-down starts a system
 * drag, and a drop stores a new position. Leaving drag mode removes that window and re-adds a
 * small one at the stored position. Each add inflates a fresh layout and reruns bindView and
 * registerTouchableViews.
 */
package com.dalvevel.commonutils.widget.overlay;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import androidx.core.content.ContextCompat;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.dalvevel.commonutils.DebugUtils;
import com.dalvevel.commonutils.PhoneUtils;
import com.dalvevel.commonutils.R;
import com.dalvevel.commonutils.TouchDetector;
import com.dalvevel.commonutils.logger.Logger;

import java.util.List;

public abstract class OverlayController {

    private static final String TAG = "OverlayController";

    /**
     * These flags are shared by the small and the full-screen window layouts.
     */
    private static int WINDOW_FLAGS = 8388648;

    private final WindowManager windowManager;
    private final LayoutInflater layoutInflater;
    private final Context context;

    // the bubble view, which is the view we are going to handle, so it's REQUIRED
    private View draggableView;
    /**
     * Holds the layout currently attached, or null when none is; hasView and removeView rely on
     * this.
     */
    private View rootView;

    // list of additional views shown only while in drag mode
    private List<View> optionalViews;

    /**
     * setRootView reads this while a window is being added. It is therefore set before the
     * full-screen add and cleared before the small one.
     */
    private boolean isInDragMode;
    /**
     * Lets only the first touch-down after a long click start the system drag.
     */
    private boolean firstDragTouch;
    /**
     * Holds the small window's size, captured on entering drag mode. It converts drop coordinates
     * and places the window, and it stays zero until drag mode has been entered once.
     */
    private int rootViewWidth;
    private int rootViewHeight;

    /**
     * Holds the saved window position, zero until the first drop; show and each return from
     * dragging reuse it.
     */
    private float xDest;
    private float yDest;


    public OverlayController(Context context) {
        this.context = context;
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    /**
     * Does nothing while a window is attached, because addView checks hasView.
     */
    public void show() {
        addView(false, xDest, yDest);
    }


    public void hide() {
        removeView();
    }


    // clickListener is called on a click outside drag mode; a long click enters drag mode
    protected void registerToTouchEvent(View view, View.OnClickListener clickListener) {
        view.setOnTouchListener(new DragAndDropTouchDetector(context, clickListener));
    }


    protected abstract int getLayoutResId();

    public abstract void bindView();

    // called when the root view is removed
    protected abstract void resetViews();

    // each additional listener to the views (custom or onLongClick), must be registered
    // here; call registerToTouchEvent(View, OnClickListener)
    protected abstract void registerTouchableViews();

    // this must return the view that the user drags; it must not be null
    protected abstract View getDraggableView();

    // views that are shown only while in drag mode
    protected abstract List<View> getOptionalViewToShowInDragMode();


    protected View getRootView() {
        return rootView;
    }


    /**
     * Works only while a window is attached; with no root view, this throws NullPointerException.
     */
    protected View findView(int id) {
        return rootView.findViewById(id);
    }


    /**
     * A null view lets the subclass drop its references through resetViews. A non-null view is
     * bound and given listeners before the draggable and drag-only views are fetched, so those
     * getters can use views found in bindView.
     */
    private void setRootView(View rootView) {
        this.rootView = rootView;

        if (this.rootView == null) resetViews();
        else {
            bindView();
            registerTouchableViews();

            draggableView = getDraggableView();
            if (draggableView == null)
                throw new IllegalArgumentException
                        ("Please implement getDraggableView() to return a non-null view");

            optionalViews = getOptionalViewToShowInDragMode();

            if (isInDragMode) // when enter drag mode
                this.rootView.setOnDragListener((view, event) -> {
                    // Leaving the window ends drag mode without changing the saved position.
                    if (event.getAction() == DragEvent.ACTION_DRAG_EXITED) {
                        exitDragMode();
                        return true;
                    }

                    if (event.getAction() == DragEvent.ACTION_DROP) {
                        View v = (View) event.getLocalState();
                        // Drop coordinates are relative to the full-screen root, so half the
                        // dragged view's size is added and the captured window size is subtracted.
                        // For example, x 500, view width 100 and window width 200 give 500 + 50 -
                        // 200 = 350.
                        xDest = event.getX() + v.getWidth() / 2 - rootViewWidth;
                        yDest = event.getY() + v.getHeight() / 2 - rootViewHeight;

                        exitDragMode();
                        return true;
                    }
                    return true;
                });
            else // when exit drag mode
                showOptionalViews(false);
        }
    }


    private void enterDragMode(MotionEvent event) {
        if (isInDragMode)
            throw new IllegalStateException("It's already in the drag mode!");

        Logger.d(TAG, "enterDragMode()\n" + DebugUtils.getMotionEventCoordinatesAsString(event));
        isInDragMode = true;

        // Sizes are read before removeView, because the view inflated next has not been laid out
        // yet.
        rootViewWidth = rootView.getWidth();
        rootViewHeight = rootView.getHeight();
        Logger.d(TAG, "rootView - width: " + rootViewWidth + ", height: " + rootViewHeight);

        // after saving its size, root view is removed and added again with drag settings
        removeView();
        // the layout params fill the screen, so x and y are not used here
        addView(true, this.xDest, this.yDest);

        // enable additional views to be show
        showOptionalViews(true);

        // place the draggable view under the finger
        draggableView.setX(event.getRawX() - draggableView.getWidth() / 2);
        // Raw coordinates are screen-based, and subtracting half the view size centres it under
        // the finger. y is also shifted up by the captured window height. For example, rawY 800,
        // view height 60 and window height 120 give 650.
        draggableView.setY(event.getRawY() - draggableView.getHeight() / 2 - rootViewHeight);
        draggableView.setAlpha(0.8f);
        draggableView.invalidate();

        rootView.setBackgroundColor(
                ContextCompat.getColor(context, R.color.transparent_black_2));

        rootView.setOnClickListener(view -> exitDragMode());

        firstDragTouch = true;
    }


    private void showOptionalViews(boolean show) {
        for (View v : optionalViews)
            v.setVisibility(show ? View.VISIBLE : View.GONE);
    }


    /**
     * The draggable view serves as its own shadow and local state, and the drop handler reads it
     * for its size. The original is hidden, so only the shadow appears to move.
     */
    private void drag() {
        if (!isInDragMode)
            throw new IllegalStateException("Enter drag mode first!");

        Logger.d(TAG, "drag()");

        View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(draggableView);
        draggableView.startDrag(null, shadowBuilder, draggableView, 0);
        draggableView.setVisibility(View.INVISIBLE);
        draggableView.invalidate();
    }


    /**
     * The rebuild is posted 100 ms later on a Handler bound to the calling thread's looper. It
     * clears the mode flag before addView, so the new small window hides the drag-only views.
     */
    private void exitDragMode() {
        // wait 0.1 second
        new Handler().postDelayed(() -> {
            Logger.d(TAG, "exitDragMode() ");
            isInDragMode = false;
            removeView();
            addView(false, xDest, yDest);
        }, 100);
    }


    /**
     * Nothing happens without a WindowManager or while a view is attached. setRootView runs before
     * the window is added, so views are bound before they appear. The small window is placed using
     * the display height and the captured window height.
     */
    private void addView(boolean isOnDraggingMode, float xDest, float yDest) {
        if (windowManager == null) {
            Logger.w(TAG, "WindowManager is null");
            return;
        }

        if (!hasView()) {
            Logger.d(TAG, "addView() " +
                    "fillScreen: " + isOnDraggingMode +
                    ", x: " + xDest +
                    ", y: " + yDest);
            View v = layoutInflater.inflate(getLayoutResId(), null);
            setRootView(v);
            windowManager.addView(
                    v,
                    isOnDraggingMode ?
                            createLayoutParamsToMatchParent() : createLayoutParamsToWrapContent(
                            xDest,
                            yDest,
                            windowManager.getDefaultDisplay().getHeight(),
                            rootViewHeight
                    ));
        }
    }


    private boolean hasView() {
        return rootView != null;
    }


    private void removeView() {
        if (windowManager != null && hasView()) {
            Logger.d(TAG, "removeView()");
            windowManager.removeViewImmediate(rootView);
            setRootView(null);
        }
    }


    private WindowManager.LayoutParams createLayoutParamsToWrapContent(float x, float y,
                                                               int screenHeight, int viewHeight) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                PhoneUtils.isAtLeastOreo() ?
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY :
                        WindowManager.LayoutParams.TYPE_PHONE,
                WINDOW_FLAGS,
                PixelFormat.TRANSLUCENT);

        // anchored at the bottom-start, so y is measured up from the bottom of the screen
        params.gravity = Gravity.BOTTOM | Gravity.START;

        params.x = (int) x;
        // Converts the stored top-based position into a distance from the bottom edge. For
        // example, screen height 1920, y 350 and window height 120 give 1920 - 350 - 120 - 60 =
        // 1390.
        params.y = (int) (screenHeight - y - viewHeight - viewHeight / 2);

        return params;
    }


    private WindowManager.LayoutParams createLayoutParamsToMatchParent() {
        return new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                PhoneUtils.isAtLeastOreo() ?
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY :
                        WindowManager.LayoutParams.TYPE_PHONE,
                WINDOW_FLAGS,
                PixelFormat.TRANSLUCENT);
    }


    // It differentiates between `click` event and `drag` event
    private class DragAndDropTouchDetector extends TouchDetector {

        private final View.OnClickListener clickListenerWhenNotDragging;

        public DragAndDropTouchDetector(Context context, View.OnClickListener onClick) {
            super(context);
            this.clickListenerWhenNotDragging = onClick;
        }

        /**
         * Only the first touch-down after entering drag mode starts the system drag; later touches
         * do nothing.
         */
        @Override
        public void onTouchDown() {
            if (isInDragMode && firstDragTouch) {
                firstDragTouch = false;
                drag();
            }
        }

        /**
         * The listener receives null rather than the touched view.
         */
        @Override
        public void onClick() {
            // force the `clickListenerWhenNotDragging` to be called only when in non-drag mode
            if (!isInDragMode) clickListenerWhenNotDragging.onClick(null);
            else exitDragMode();
        }

        /**
         * Ignored while dragging, so enterDragMode is never re-entered from here.
         */
        @Override
        public void onLongClick(MotionEvent event) {
            if (!isInDragMode) enterDragMode(event);
        }
    }
}
