/*
 * Checks the news screen reached through a real login: each get_news.php entry becomes a ViewPager
 * page with one indicator dot, and the company colour and accident email from
 * get_companydetail.php colour the toolbar and land in shared preferences. It also covers the
 * recommend dialog's SMS, email and cancel buttons, and how many pages malformed news answers
 * still yield.
 */
package com.SyroTo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.SyroTo.Activity.NewsActivity;
import com.viewpagerindicator.CirclePageIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {
    MockApi api;

    @Before
    public void setUp() throws Exception {
        api = new MockApi();
        // Two entries replace MockApi's single default one; the first image URL ends in .png, so
        // the dispatcher serves a generated 4x4 PNG for it, while the second has no image.
        api.answers.put("get_news.php", "[{\"Description\":\"Velkommen\",\"NewsImage\":\"" + api.url("/news.png")
                + "\",\"Position\":\"1\"},{\"Description\":\"Sommerfest\",\"NewsImage\":\"\",\"Position\":\"2\"}]");
    }

    @Test
    public void eachNewsItemIsAPageInTheCompanyColours() {
        NewsActivity news = api.news();
        ViewPager pager = news.findViewById(R.id.pager1);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, ((CirclePageIndicator) news.findViewById(R.id.indicator_news)).getChildCount());
        assertEquals("Velkommen", ((TextView) pager.findViewById(R.id.txt_news_description)).getText().toString());
        assertEquals(Color.parseColor("#00796B"), ((ColorDrawable) news.findViewById(R.id.toolbar_news).getBackground()).getColor());
        assertEquals("#00796B", NewsActivity.settingss.getString("clrnews", ""));
        assertEquals("a@firma.dk", NewsActivity.settingss.getString("AcEmail", ""));
    }

    @Test
    public void theRecommendDialogSharesBySmsAndEmailAndCancels() {
        NewsActivity news = api.news();
        assertEquals(Intent.ACTION_VIEW, share(news, R.id.imgsms).getAction());
        // share only peeks at the started intent, so this call removes that same intent, leaving
        // the queue empty for the email check.
        Intent sms = shadowOf(news).getNextStartedActivity();
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertTrue(sms.getStringExtra("sms_body").contains("interessant for jer"));

        share(news, R.id.imageemail);
        Intent email = shadowOf(news).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, email.getAction());
        assertEquals("mailto:", email.getDataString());
        assertEquals("Anbefaling af virksomheds app", email.getStringExtra(Intent.EXTRA_SUBJECT));

        news.findViewById(R.id.imageViewlike).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.img_cancel).performClick();
        assertFalse(dialog.isShowing());
        // Both share intents were already removed, so null here shows that the cancel button
        // started nothing.
        assertNull(shadowOf(news).getNextStartedActivity());
    }

    /** Opens the recommend dialog, checks its colour and taps one of its buttons. */
    Intent share(NewsActivity news, int button) {
        news.findViewById(R.id.imageViewlike).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(Color.parseColor("#00796B"), ((ColorDrawable) dialog.findViewById(R.id.Liner_dialog).getBackground()).getColor());
        dialog.findViewById(button).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Peeking leaves the intent queued, so the caller can still take it with
        // getNextStartedActivity.
        return shadowOf(news).peekNextStartedActivity();
    }

    @Test
    public void aMissingKeyStillMakesAPageButANonArrayMakesNone() {
        // An entry holding only Description, with no NewsImage or Position, still makes one page.
        api.answers.put("get_news.php", "[{\"Description\":\"Kun tekst\"}]");
        NewsActivity news = api.news();
        assertEquals(1, ((ViewPager) news.findViewById(R.id.pager1)).getAdapter().getCount());

        // A JSON object instead of an array leaves the pager with no adapter; this second news()
        // call logs in again from scratch against the changed answer.
        api.answers.put("get_news.php", "{\"Description\":\"Velkommen\"}");
        news = api.news();
        assertNull(((ViewPager) news.findViewById(R.id.pager1)).getAdapter());
    }
}
