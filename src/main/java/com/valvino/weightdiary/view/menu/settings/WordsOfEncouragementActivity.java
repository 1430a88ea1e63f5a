/*
 * Shows a read-only list of encouragement sentences given as string resource ids. onCreate
 * concatenates the four quote arrays of Constants into one int array, group after group, and
 * WordsAdapter binds each id to a plain one-line Android list row. After onCreate the screen keeps
 * no state and offers no editing; the sign-in, banner and picker hooks are stubbed out.
 */
package com.valvino.weightdiary.view.menu.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvevel.commonutils.Result;
import com.dalvevel.commonutils.ResultCallback;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.valvino.weightdiary.Constants;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.binding.WordsOfEncouragementBinding;
import com.valvino.weightdiary.view.base.BillingAdsBaseActivity;

/**
 * Lists the words of encouragement the app shows (the excellent, positive, motivating and success
 * sentences of Constants). They are switched on or off on the profile's words-of-encouragement
 * card, which opens this screen.
 */
public class WordsOfEncouragementActivity extends BillingAdsBaseActivity<WordsOfEncouragementBinding> {

    private static final String TAG = WordsOfEncouragementActivity.class.getSimpleName();

    private Toolbar toolbar;
    private TextView titleTv;
    private RecyclerView wordsRv;

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void initViewBinding() {
        binding = WordsOfEncouragementBinding.inflate(getLayoutInflater());
        toolbar = binding.toolbar.toolbar;
        titleTv = binding.toolbar.titleTv;
        wordsRv = binding.getRoot().findViewById(R.id.words_rc);
        binding.bottomBar.backIv.setOnClickListener(v -> onBackPressed());
    }

    @Override
    protected TextView getTitleTextView() {
        return titleTv;
    }

    @Override
    protected int getBannerAdUnitResId() {
        return -1;
    }

    @Override
    protected RelativeLayout getAdViewContainer() {
        return binding.adViewContainer.rootLayout;
    }

    @Override
    protected ImageView getSponsoredAdView() {
        return binding.adViewContainer.adViewSponsoredIv;
    }

    @Override
    protected boolean isSignedInSupported() {
        return false;
    }

    protected void onSignedIn(GoogleSignInAccount account, boolean newSignIn) {
    }

    @Override
    protected void onSignInFailed() {
    }

    public ResultCallback<Result<String>> getPickerCallback() {
        return null;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return wordsRv;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSupportActionBar(toolbar);
        setTitle(getString(R.string.words_of_encouragement));

        // The order of this array is the order on screen; nothing filters duplicates, so an id
        // present in two groups shows twice.
        final int[][] groups = {Constants.EXCELLENT_QUOTES, Constants.POSITIVE_QUOTES,
                Constants.MOTIVATE_QUOTES, Constants.SUCCESS_QUOTES};
        // The total is counted first so words is allocated once; groups of 5, 4, 6 and 3 ids give
        // an array of 18.
        int count = 0;
        for (int[] group : groups) {
            count += group.length;
        }
        final int[] words = new int[count];
        int i = 0;
        for (int[] group : groups) {
            for (int word : group) {
                // i keeps running across groups, so each group starts right after the previous
                // one; with those sizes the positive group starts at index 5 and the motivating
                // group at 9.
                words[i++] = word;
            }
        }

        wordsRv.setLayoutManager(new LinearLayoutManager(this));
        wordsRv.setAdapter(new WordsAdapter(words));
    }

    /**
     * Position n shows words[n]; the array is used as passed in and never changed.
     */
    private static class WordsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final int[] words;

        WordsAdapter(int[] words) {
            this.words = words;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
            // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract; the
            // holder keeps no references, since the row itself is the only view used.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        /**
         * The root of simple_list_item_1 is a TextView, which is why itemView can be cast
         * directly, and setText(int) loads the id as a string resource.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(words[position]);
        }

        @Override
        public int getItemCount() {
            return words.length;
        }
    }
}
