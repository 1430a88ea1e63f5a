/*
 * Turns a drawable id, a title and a message into a fragment built entirely in code. Each call to
 * fragment() makes a new BasicPageFragment and passes the three values through its arguments
 * bundle. onCreateView reads them back and stacks them in a vertical, centred layout: the picture
 * at 120dp square, a bold 24sp title and a 16sp message. Parts with no value are left out of the
 * layout.
 */
package com.valvino.survey;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A page with a centred picture, a title and a message: the survey's intro and thank-you pages.
 */
public class BasicPage extends BasePage<BasicPage> {

    private final int drawableResId;
    private final String title;
    private final String description;

    public BasicPage(@DrawableRes int drawableResId, String title, String description) {
        this.drawableResId = drawableResId;
        this.title = title;
        this.description = description;
    }

    @Override
    protected Fragment fragment() {
        // A new instance on every call; the pager adapter decides when to ask for it.
        return BasicPageFragment.newInstance(drawableResId, title, description);
    }

    /**
     * Shows the picture, title and message of a BasicPage, read from its arguments so the page
     * survives re-creation. An empty title or message is hidden; a 0 picture is hidden.
     */
    public static class BasicPageFragment extends Fragment {

        private static final String ARG_DRAWABLE = "ARG_DRAWABLE";
        private static final String ARG_TITLE = "ARG_TITLE";
        private static final String ARG_DESCRIPTION = "ARG_DESCRIPTION";

        /**
         * Android re-creates fragments through this no-argument constructor, so the values must
         * come from the arguments and not from fields.
         */
        public BasicPageFragment() {
        }

        static BasicPageFragment newInstance(int drawableResId, String title, String description) {
            Bundle args = new Bundle();
            args.putInt(ARG_DRAWABLE, drawableResId);
            args.putString(ARG_TITLE, title);
            args.putString(ARG_DESCRIPTION, description);
            BasicPageFragment fragment = new BasicPageFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            Context context = inflater.getContext();
            // Without arguments, getInt gives 0, so the picture is skipped, and getString gives
            // null, so both texts are hidden.
            Bundle args = getArguments() != null ? getArguments() : new Bundle();

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER);
            int padding = dp(context, 32);
            root.setPadding(padding, padding, padding, padding);

            ImageView image = new ImageView(context);
            int drawableResId = args.getInt(ARG_DRAWABLE);
            // With id 0 the ImageView is never added, so the title becomes the top child and no
            // 24dp margin is left above it.
            if (drawableResId != 0) {
                image.setImageResource(drawableResId);
                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(dp(context, 120), dp(context, 120));
                imageParams.bottomMargin = dp(context, 24);
                root.addView(image, imageParams);
            }

            TextView titleView = text(context, args.getString(ARG_TITLE), 24);
            // Passing the current typeface keeps its family and only adds bold.
            titleView.setTypeface(titleView.getTypeface(), android.graphics.Typeface.BOLD);
            root.addView(titleView);

            TextView descriptionView = text(context, args.getString(ARG_DESCRIPTION), 16);
            // Explicit params are needed only to carry the top margin; the title is added with the
            // default params.
            LinearLayout.LayoutParams descriptionParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            descriptionParams.topMargin = dp(context, 16);
            root.addView(descriptionView, descriptionParams);
            return root;
        }

        private static TextView text(Context context, String value, int sizeSp) {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
            textView.setText(value);
            // GONE rather than INVISIBLE, so a missing text takes no space and the remaining views
            // stay centred.
            textView.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
            return textView;
        }

        private static int dp(Context context, int dp) {
            // The density scales the value and the result is rounded: at density 1.5, 32dp gives
            // 48px and 120dp gives 180px.
            return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                    context.getResources().getDisplayMetrics()));
        }
    }
}
