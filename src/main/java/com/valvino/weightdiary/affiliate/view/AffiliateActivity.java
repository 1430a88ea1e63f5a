/*
 * Builds a fixed in-app store of affiliate product links and shows it as a vertical list. onCreate
 * applies the saved theme, fills eight hardcoded categories of AmazonProduct entries, wraps them
 * with header and footer text in an AffiliateStore and hands that to StoreAdapter. The activity is
 * also the click listener passed down through StoreAdapter, CategoryViewHolder and ProductAdapter
 * to each ProductViewHolder. A tap on a product card therefore ends in onProductClicked, which
 * logs an analytics event and opens the product link.
 */
package com.valvino.weightdiary.affiliate.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.logging.core.Logger;

import com.dalvevel.commonutils.IntentUtils;
import com.dalvevel.commonutils.LocaleUtils;
import com.dalvevel.commonutils.UiUtils;
import com.dalvevel.commonutils.activity.BaseActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.valvino.weightdiary.App;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.affiliate.model.AffiliateStore;
import com.valvino.weightdiary.affiliate.model.AmazonProduct;
import com.valvino.weightdiary.affiliate.model.ProductCategory;
import com.valvino.weightdiary.binding.ActivityAffiliateBinding;
import com.valvino.weightdiary.controller.ProfileController;
import com.valvino.weightdiary.controller.analytics.FirebaseEvents;
import com.valvino.weightdiary.view.profile.AppThemeOption;

import java.util.ArrayList;

public class AffiliateActivity extends BaseActivity implements ProductClickListener {

    private static final String TAG = AffiliateActivity.class.getSimpleName();
    /**
     * Set at the end of onCreate; the adapter receives this same instance.
     */
    private AffiliateStore store;

    RecyclerView recyclerView;
    private FirebaseAnalytics analytics;
    /**
     * Last toast shown, kept so that a new error toast can cancel the one still on screen.
     */
    private Toast toast;

    /**
     * Removes the child views of the vertical list. recyclerView is only assigned in onCreate, so
     * this needs onCreate to have run first.
     */
    @Override
    protected void clearViews() {
        recyclerView.removeAllViews();
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return null;
    }

    /**
     * Logs the link and returns early when App.skipIfTestLab reports true. It then records an
     * analytics event with the product's id, not its list position, and opens the affiliate link
     * in an app that can handle it. When no app can, it shows an error toast instead.
     */
    public void onProductClicked(AmazonProduct product) {
        Logger.log(TAG, "onProductClicked() " + product.getAffiliateLink());

        String logMessage = "onProductClicked() " + product.getAffiliateLink();
        // The skip check is made twice: here before the analytics event, and again just before
        // starting the activity.
        if (App.skipIfTestLab(TAG, logMessage)) {
            return;
        }

        FirebaseEvents.logAmazonAd(TAG, analytics, product.getId());
        final Intent intent = IntentUtils.createOpenUrlIntent(product.getAffiliateLink());

        // Resolving the intent first means startActivity is only reached when some app can open
        // the link, so no ActivityNotFoundException is raised for a missing handler.
        if (IntentUtils.canResolveIntent(this, intent)) {
            if (!App.skipIfTestLab(TAG, "startIntentIfResolves")) {
                startActivity(intent);
            }
        } else {
            final String message = getString(R.string.error_no_app_found);
            // While the activity is finishing, the toast is skipped and only the skip is logged.
            if (!isFinishing()) {
                Logger.log(TAG, "showToast() " + message);
                // Cancelling the previous toast keeps repeated clicks from queuing several long
                // toasts one after another.
                if (toast != null) {
                    toast.cancel();
                }
                toast = UiUtils.showLongToast(this, message);
            } else {
                Logger.log(TAG, "showToast() " + message + " SKIPPED because activity is finishing");
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        Logger.log(TAG, "attachBaseContext()");
        // The base context goes through LocaleUtils.applySavedLocale before the framework receives
        // it, so resources read later come from that context, such as the category strings built
        // in onCreate.
        super.attachBaseContext(LocaleUtils.applySavedLocale(newBase));
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and before inflation, or the views would be
        // built with the default theme. The saved value indexes AppThemeOption.values(), so it
        // must be a valid ordinal or an ArrayIndexOutOfBoundsException is thrown.
        final int currentTheme = ProfileController.getTheme();
        setTheme(AppThemeOption.values()[currentTheme].getStyle());
        super.onCreate(savedInstanceState);
        // Inflating with the activity's own layout inflater gives the views the theme set above.
        final ActivityAffiliateBinding binding = ActivityAffiliateBinding.inflate(getLayoutInflater());
        recyclerView = binding.verticalRv;

        binding.bottomBar.backIv.setOnClickListener(new BackClickListener(this));

        // setContentView must come before setTitle below, because setTitle looks up the toolbar
        // title view inside this content.
        setContentView(binding.getRoot());

        analytics = FirebaseAnalytics.getInstance(this);
        setSupportActionBar(binding.toolbar.toolbar);

        // Activity.setTitle(int) passes the resolved text to the overridden
        // setTitle(CharSequence), which writes it into the toolbar title view.
        setTitle(R.string.suggestions);

        // Categories are added in display order; StoreAdapter shows category i at list position i
        // + 1, just after the header.
        final ArrayList<ProductCategory> categories = new ArrayList<>();

        final ArrayList<AmazonProduct> trimmersAndShapers = new ArrayList<>();
        // Arguments are the analytics id, the product id used in the link, the image id, the
        // title, the rating and the maximum rating. The analytics ids are not in list order.
        trimmersAndShapers.add(new AmazonProduct(43,
                "B07MVD7BQH",
                "71vKirc1NaL",
                "Slimming Body Shaper Belt.",
                4.5, 5));

        trimmersAndShapers.add(new AmazonProduct(48, "B072NZ5W5Z",
                "71WPu6BiBbL",
                "IFLOVE Body Shaper Sauna Slimming Vest for Women.",
                4.3, 5));

        trimmersAndShapers.add(new AmazonProduct(49, "B07C1WH827",
                "61935JvSFiL",
                "IFLOVE Women's Body Shaper Sauna Slimming Pants",
                4.2, 5));

        trimmersAndShapers.add(new AmazonProduct(44, "B07BQN591C",
                "71VVaHTMLaL",
                "Neoprene Sauna Tank.",
                4.4, 5));

        //Waist trimmer
        trimmersAndShapers.add(new AmazonProduct(45, "B079BH4JVG",
                "71xVE%2BVijKL",
                "High Waist Tummy Control.",
                4.7, 5));

        //Arm
        trimmersAndShapers.add(new AmazonProduct(50, "B07HVXTYG3",
                "71J9rsBSVHL",
                "Fitru Premium Arm Trimmers for Men & Women",
                4.7, 5));

        categories.add(new ProductCategory(
                getString(R.string.trimmers_and_shapers),
                getString(R.string.trimmers_and_shapers_description),
                trimmersAndShapers));

        // Clothing items pass book = true, as the two books below do, so their image links end in
        // ".jpg" instead of the sized ending. Example: image id "61DPzfHeldL" gives BASE_IMAGE_URL
        // + "61DPzfHeldL.jpg".
        final ArrayList<AmazonProduct> clothing = new ArrayList<>();

        //Female leggings
        clothing.add(new AmazonProduct(59, "B07RDHRT41",
                "61DPzfHeldL",
                "Neleus High Waist Running Workout Leggings for Yoga with Pockets",
                4, 5, true));

        //Female bra
        clothing.add(new AmazonProduct(62, "B07M8JJDSR",
                 "71HorOwk%2BNL",
                "MIRITY Women Racerback Sports Bras - High Impact Workout Bra",
                4, 5, true));

        //Leggings
        clothing.add(new AmazonProduct(60, "B08P5GYD6Q",
                "61ntCIG6bUL",
                "Reg & Plus Size - High Waisted Leggings - Soft Athletic Tummy Control Pants for Running Cycling Yoga Workout",
                4.4, 5, true));

        //Zipper Vest
        clothing.add(new AmazonProduct(61, "B08L6BF5LT",
                "61uCeYBjNiL",
                "Zipper Vest Body Shaper with Adjustable Straps",
                4, 5, true));

        categories.add(new ProductCategory(
                getString(R.string.clothing),
                getString(R.string.clothing_description),
                clothing));

        final ArrayList<AmazonProduct> training = new ArrayList<>();

        //Resistance Bands
        training.add(new AmazonProduct(31, "B083K3VP85",
                "71qFxUgdaGL",
                "Exercise Resistance Band. Yoga Pilates Bar Kit Portable.",
                3.6, 5));

        training.add(new AmazonProduct(22, "B07DPWC2BV",
                "71JeyP0PAfL",
                "OYO Personal Gym - Full Body Portable Gym Equipment Set for Exercise at Home, Office or Travel - SpiraFlex Strength Training Fitness Technology - NASA Technology.",
                4.3, 5));

        training.add(new AmazonProduct(23, "B07M7BHP15",
                "81UFVhFfsUL",
                "Resistance Band with Dietary Guide + Workout Plan.",
                4.5, 5));

        training.add(new AmazonProduct(24, "B07YNGMJY7",
                "81RUEbLko9L",
                "Fusion Motion Portable Gym with 8 Accessories Including Heavy Resistance Bands, Tricep Bar, Ab Roller Wheel, Pulleys and More.",
                4.1, 5));

        categories.add(new ProductCategory(
                getString(R.string.training),
                getString(R.string.training_description),
                training));

        final ArrayList<AmazonProduct> books = new ArrayList<>();
        books.add(new AmazonProduct(13, "1628600012",
                "51EcmzwjoUL",
                "The Complete Guide to Fasting: Heal Your Body [...] - Dr. Jason Fung.",
                4.7, 5, true));

        books.add(new AmazonProduct(14, "1529038707",
                "81hx8K8HtmL",
                "How Not To Diet - Michael Greger M.D. FACLM.",
                4.7, 5, true));

        categories.add(new ProductCategory(
                getString(R.string.books),
                getString(R.string.books_description),
                books));

        final ArrayList<AmazonProduct> supplements = new ArrayList<>();
        supplements.add(new AmazonProduct(1, "B00GB85MZI",
                "6142EVcbDGL",
                "NatureWise Natural Weight Loss Exercise Enhancement.",
                4.2, 5));

        supplements.add(new AmazonProduct(53, "B07R8GD47V",
                "61a5c2L-fHL",
                "Apple Cider Vinegar Gummy Vitamins by Goli Nutrition - Immunity & Detox",
                4.7, 5));

        supplements.add(new AmazonProduct(2, "B000OA243M",
                "61aTMjfvV4L",
                "Irwin Naturals Triple-Tea Fat Burner - White, Green & Black Tea - Antioxidant Rich Metabolism Booster - 75 Liquid Softgels.",
                4.3, 5));

        supplements.add(new AmazonProduct(55, "B07X39RHLK",
                "71wjz1OCrEL",
                "Night Time Fat Burner - Metabolism Support, Appetite Suppressant",
                4.1, 5));

        supplements.add(new AmazonProduct(56, "B07QW3LRH4",
                "61qPOosgKtL",
                "Liver Cleanse - Healthy Liver Function & Detox Supplement",
                4.5, 5));

        categories.add(new ProductCategory(
                getString(R.string.supplements),
                getString(R.string.supplements_description),
                supplements));

        final ArrayList<AmazonProduct> cooking = new ArrayList<>();

        cooking.add(new AmazonProduct(57, "B07ZTV8Y3T",
                "71AcPAeR-SL",
                "GoWISE USA 7-Quart 8-in-1 Digital Air Fryer with Recipe Book.",
                4.6, 5));

        cooking.add(new AmazonProduct(9, "B07JP1GFNW",
                "61g0e6aNDwL",
                "GoWISE USA 5.8-Quart P8-in-1 Digital Air Fryer with Recipe Book.",
                4.1, 5));

        cooking.add(new AmazonProduct(11, "B07RNL2BZ6",
                "71w0APSCiyL",
                "7 Pack Meal Prep Containers 3-Compartment Lunch Boxes BPA Free.",
                4.2, 5));

        categories.add(new ProductCategory(
                getString(R.string.cooking),
                getString(R.string.cooking_description),
                cooking));

        final ArrayList<AmazonProduct> detox = new ArrayList<>();

        detox.add(new AmazonProduct(40, "B01E4OP9LC",
                "71y3mcZr37L",
                "Purify and Debloat 1 Day Reset Cleanse for Healthy Weight Loss Jumpstart \u2013 Plant-Based Superfoods, Non-GMO & Gluten-Free Certified - 8 Juices",
                3.9, 5));

        detox.add(new AmazonProduct(41, "B079JFHQLD",
                "71Imsug2zKL",
                "Foot Pads for Removing Impurities, Relieve Stress Improve Sleep.",
                4.1, 5));

        detox.add(new AmazonProduct(42, "B07N6RDKNT",
                "51Hg4HnGRlL",
                "Skinny Boost 28 Day Detox Kit",
                4.8, 5));

        categories.add(new ProductCategory(
                getString(R.string.detox),
                getString(R.string.detox_description),
                detox));

        final ArrayList<AmazonProduct> accessories = new ArrayList<>();
        accessories.add(new AmazonProduct(33, "B01LD6WJE4",
                "61Qh4m3lM7L",
                "Bellabeat Leaf Urban Smart Jewelry Health Tracker.",
                3.5, 5));

        //Accessories: Smart watches
        accessories.add(new AmazonProduct(58, "B082LTBZS1",
                "51E9kLYKvzL",
                "YAMAY Smart Watch Fitness Tracker, Heart Rate Monitor, IP68 Waterproof, Step Calories Sleep Tracker, Compatible iPhone and Android Phones",
                4.1, 5));

        accessories.add(new AmazonProduct(32, "B07FTN21JL",
                "71YGrhhoqUL",
                "Fitbit Charge 3 Fitness Activity Tracker, with 24/7 heart rate tracking, swim proof and water resistant to 50 meter.",
                4.1, 5));


        //Accessories: Smart scales
        accessories.add(new AmazonProduct(52, "B07QKZ51D5",
                "61ypcTqCoJL",
                "Weight Scale, SmarTake Precision, 6mm Tempered Glass",
                3.5, 5));

        categories.add(new ProductCategory(
                getString(R.string.accessories),
                getString(R.string.accessories_description),
                accessories));

        // The header text is the two header strings joined by a single space.
        final String header = getResources().getString(R.string.store_header_p1) +
                " " +
                getResources().getString(R.string.store_header_p2);

        final String footer = getResources().getString(R.string.store_footer);

        // The store keeps the categories list built above; no copy is made.
        final AffiliateStore store = new AffiliateStore(header, footer, categories);
        new Gson().toJson(store);
        this.store = store;

        //Update recycler view
        StoreAdapter storeAdapter = new StoreAdapter(store, this);
        // Fixed size lets RecyclerView skip remeasuring itself when the adapter's items change.
        recyclerView.setHasFixedSize(true);
        // A vertical list of header, categories and footer; each category row holds its own
        // horizontal list, built in CategoryViewHolder.bind.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(storeAdapter);
    }

    /**
     * Set the activity title
     *
     * @param title may be null.
     */
    @Override
    public void setTitle(@Nullable CharSequence title) {
        // The toolbar title view only exists once the content view is set. When it is missing, for
        // example on a call before setContentView, the title goes to the default activity title
        // instead.
        final TextView toolbarTitle = (TextView) findViewById(R.id.toolbar_title_tv);

        if (toolbarTitle != null) {
            toolbarTitle.setText(title);
        } else {
            super.setTitle(title);
        }
    }
}
