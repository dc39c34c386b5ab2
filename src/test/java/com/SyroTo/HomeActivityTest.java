/*
 * Robolectric tests of the home screen against MockApi. They check the stored colour and the
 * posted admin flag, the grid size, and which screen each of the first three tiles starts and how
 * it hands on its ids. They also check the news list opened from the news button.
 */
package com.SyroTo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.SyroTo.Activity.ActivatorPlanSelectorActivity;
import com.SyroTo.Activity.HomeActivity;
import com.SyroTo.Activity.NewsListActivity;
import com.SyroTo.Activity.PDFActivityDoc;
import com.SyroTo.Activity.TelephoneListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * A fresh instance comes from setUp for each test, so stubbed answers do not carry over
     * between tests.
     */
    MockApi api;

    @Before
    public void setUp() throws Exception {
        api = new MockApi();
    }

    @Test
    public void theGridShowsTheGroupsAndOneTapOpensATilesScreen() throws Exception {
        HomeActivity home = api.home();
        // The colour passed on from NewsActivity must reach "coloradmin", the key that later
        // screens read.
        assertEquals("#00796B", HomeActivity.homesetting.getString("coloradmin", ""));
        assertEquals("1", api.field("get_group.php", "Isadmin"));
        GridView grid = home.findViewById(R.id.gridView);
        assertEquals(4, grid.getAdapter().getCount());

        // Tile 0 passes its group id as the "grpid" extra that PDFActivityDoc reads.
        Intent documents = api.tap(home, 0);
        assertEquals(PDFActivityDoc.class.getName(), documents.getComponent().getClassName());
        assertEquals("1", documents.getStringExtra("grpid"));

        Intent phones = api.tap(home, 1);
        assertEquals(TelephoneListActivity.class.getName(), phones.getComponent().getClassName());
        // Tile 1 hands on both ids as intent extras rather than through Constant.
        assertEquals("3", phones.getStringExtra("grpid"));
        assertEquals("2", phones.getStringExtra("lstid"));
        assertEquals("Telefonliste", text(api.open(phones).findViewById(R.id.txt_tile_name)));
    }

    @Test
    public void aTileThatHandsOnInConstantSetsIt() {
        // Tile 2 hands its ids on through Constant instead of extras. The title then equals
        // Constant.GridGroupName, which TelephoneListActivity shows when no "name" extra is given.
        Intent plan = api.tap(api.home(), 2);
        assertEquals(ActivatorPlanSelectorActivity.class.getName(), plan.getComponent().getClassName());
        assertEquals("5", Constant.GridGroupID);
        assertEquals("Aktivatorplan", Constant.GridGroupName);
        assertEquals("Aktivatorplan", text(api.open(plan).findViewById(R.id.txt_tile_name)));
    }

    @Test
    public void theNewsButtonListsTheGroupNews() {
        api.answers.put("get_Groupnews.php", "[{\"Description\":\"Nye regler\"},{\"Description\":\"Kantinen lukket\"}]");
        HomeActivity home = api.home();
        home.findViewById(R.id.btn_home_news).performClick();
        NewsListActivity list = (NewsListActivity) api.open(shadowOf(home).getNextStartedActivity());
        ListView rows = list.findViewById(R.id.list);
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("Kantinen lukket", text(rows.getAdapter().getView(1, null, rows)));
        // The divider is tinted with the same colour as the home toolbar.
        assertEquals(Color.parseColor("#00796B"), ((ColorDrawable) rows.getDivider()).getColor());
        list.findViewById(R.id.imageView_toolbar_imageview).performClick();
        assertTrue(list.isFinishing());
    }

    /**
     * Package-private so DocumentsTest can reuse it; it throws ClassCastException on a view that
     * is not a TextView.
     */
    static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
