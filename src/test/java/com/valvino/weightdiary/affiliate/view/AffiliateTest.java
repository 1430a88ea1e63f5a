/*
 * Opens the suggestions page from the extra tab and checks its vertical list: a header, eight
 * category rows in a fixed order, then a footer. It then checks the first category's horizontal
 * list of six products and that tapping the first one starts a view intent for its link. setUp and
 * tearDown invalidate the shared database, so each test starts from a new database file.
 */
package com.valvino.weightdiary.affiliate.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvino.weightdiary.AppTestRunner;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.TestSupport;
import com.valvino.weightdiary.view.extra.ExtraActivity;
import com.valvino.weightdiary.view.extra.ExtraTabTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The suggestions page, opened from the extra tab: its categories in order, and a product tap
 * opening the product's link.
 */
@RunWith(AppTestRunner.class)
public class AffiliateTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.closeDatabase();
        ExtraTabTest.installBrowser(app);
    }

    @After
    public void tearDown() {
        TestSupport.closeDatabase();
    }

    @Test
    public void theSuggestionsListTheirCategoriesAndAProductTapOpensItsLink() throws Exception {
        ExtraActivity extra = ExtraTabTest.openExtraTab();
        ExtraTabTest.tapOption(extra, R.string.suggestions);
        AffiliateActivity affiliate = TestSupport.launchStarted(extra, AffiliateActivity.class);

        int[] categories = {R.string.trimmers_and_shapers, R.string.clothing, R.string.training, R.string.books,
                R.string.supplements, R.string.cooking, R.string.detox, R.string.accessories};
        RecyclerView list = affiliate.findViewById(R.id.vertical_rv);
        // header, the categories, footer
        assertEquals(categories.length + 2, list.getAdapter().getItemCount());
        // Adapter position i + 1 is category i, because position 0 holds the header.
        for (int i = 0; i < categories.length; i++) {
            // findViewHolderForAdapterPosition only returns holders that are bound, so each row is
            // scrolled to and the looper idled before it is read.
            list.scrollToPosition(i + 1);
            shadowOf(Looper.getMainLooper()).idle();
            TextView name = list.findViewHolderForAdapterPosition(i + 1).itemView.findViewById(R.id.category_name_tv);
            assertEquals(affiliate.getString(categories[i]), name.getText().toString());
        }

        // the first product of the first category
        list.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Each category row holds its own horizontal RecyclerView of products.
        RecyclerView products = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.horizontal_rv);
        assertEquals(6, products.getAdapter().getItemCount());
        products.findViewHolderForAdapterPosition(0).itemView.performClick();

        // The product tap starts an activity from the suggestions screen, not from the product
        // row, so the intent is read from that activity's shadow.
        Intent page = shadowOf(affiliate).getNextStartedActivity();
        assertNotNull(page);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://www.amazon.com/dp/B07MVD7BQH?tag=YOUR_ASSOCIATE_TAG", page.getDataString());
    }
}
