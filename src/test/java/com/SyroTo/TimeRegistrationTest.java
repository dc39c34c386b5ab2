/*
 * Opens the time registration screen the way a user does, through login, the news menu and the
 * fourth home tile, with payroll and work-schedule answers of two rows each. It checks that both
 * lists load and survive a fragment rebuild, and that the approval dialog posts the expected form.
 * It also covers how cancel and failing answers are shown by toast, and that a screen destroyed
 * before its requests finish shows nothing afterwards.
 */
package com.SyroTo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.SyroTo.Activity.TimeCheckIn.HomeTime;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TimeRegistrationTest {
    MockApi api;

    @Before
    public void setUp() throws Exception {
        api = new MockApi();
        // insert_timeapproval.php answers with status "1" by default; the failure tests overwrite
        // it before posting.
        api.answers.put("get_payrolls.php", "[{\"PayableText\":\"Normal tid\",\"Start\":\"07:00\"},{\"PayableText\":\"Overtid\",\"Start\":\"15:30\"}]");
        api.answers.put("get_workschedule.php", "[{\"workscheduleid\":\"4\",\"timefrom\":\"07:00\"},{\"workscheduleid\":\"7\",\"timefrom\":\"12:30\"}]");
        api.answers.put("insert_timeapproval.php", "{\"status\":\"1\"}");
    }

    HomeTime open() {
        // Position 3 is the fourth tile of MockApi's default get_group.php answer, Tid, which the
        // first test's title assertion confirms.
        return (HomeTime) api.open(api.tap(api.home(), 3));
    }

    Dialog approval(HomeTime time) {
        time.findViewById(R.id.Rel_bottom).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theListsLoadAndAnApprovalIsPosted() throws Exception {
        HomeTime time = open();
        assertEquals("Tid", HomeActivityTest.text(time.findViewById(R.id.txt_time_title)));
        assertEquals(2, ((RecyclerView) time.findViewById(R.id.recyclerView_AllocationTime)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) time.findViewById(R.id.recyclerView_workSchedule)).getAdapter().getItemCount());
        // EmployeeId 11 comes from MockApi's loginCheck.php answer.
        assertEquals("11", api.field("get_workschedule.php", "EmployeeId"));
        // The workscheduleid values 4 and 7 are joined with a comma in answer order, giving 4,7.
        assertEquals("4,7", Constant.ScheduleIDAll);
        assertTrue(HomeActivityTest.text(time.findViewById(R.id.text_Timeset)).contains("08:00"));
        Fragment list = time.getSupportFragmentManager().findFragmentById(R.id.time_container);
        // Detaching and reattaching the fragment in time_container rebuilds its view; after settle
        // the schedule list must still hold exactly two items.
        time.getSupportFragmentManager().beginTransaction().detach(list).commitNow();
        time.getSupportFragmentManager().beginTransaction().attach(list).commitNow();
        api.settle();
        assertEquals(2, ((RecyclerView) time.findViewById(R.id.recyclerView_workSchedule)).getAdapter().getItemCount());

        Dialog dialog = approval(time);
        ((EditText) dialog.findViewById(R.id.edit_commentTime)).setText("Kørsel til kunde");
        dialog.findViewById(R.id.btn_approved_ok).performClick();
        api.settle();
        assertEquals("11", api.field("insert_timeapproval.php", "EmployeeId"));
        assertEquals("08:00", api.field("insert_timeapproval.php", "timerecorded"));
        assertEquals("4,7", api.field("insert_timeapproval.php", "timeviacallschedule"));
        assertEquals("1", api.field("insert_timeapproval.php", "timeapproval"));
        assertEquals("Kørsel til kunde", api.field("insert_timeapproval.php", "comment"));
        assertEquals("Godkendelse af tidsregistrering Vellykket ...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelPostsNothingAndAnAnswerThatIsNoObjectFails() {
        api.answers.put("insert_timeapproval.php", "[]");
        HomeTime time = open();
        Dialog dialog = approval(time);
        dialog.findViewById(R.id.btn_approved_cancel).performClick();
        api.settle();
        assertFalse(dialog.isShowing());
        // MockApi records every request under its endpoint name, so a missing key means cancel
        // sent no request.
        assertFalse(api.posted.containsKey("insert_timeapproval.php"));

        approval(time).findViewById(R.id.btn_approved_ok).performClick();
        api.settle();
        assertEquals("Godkend tidsregistrering mislykkedes ...", ShadowToast.getTextOfLatestToast());

        api.answers.put("insert_timeapproval.php", "{\"error\":\"Ukendt medarbejder\"}");
        // Cleared so the next assertion can pass only on a toast raised by this post.
        ShadowToast.reset();
        approval(time).findViewById(R.id.btn_approved_ok).performClick();
        api.settle();
        assertEquals("Godkend tidsregistrering mislykkedes ...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingWhileTheRequestsRunShowsNothingAfterwards() {
        // Built through an ActivityController rather than MockApi.open, so nothing is settled yet,
        // and the activity can be destroyed while its loads and the approval post still wait in
        // the paused executor.
        ActivityController<HomeTime> time = Robolectric.buildActivity(HomeTime.class, api.tap(api.home(), 3)).setup();
        approval(time.get()).findViewById(R.id.btn_approved_ok).performClick();
        time.pause().stop().destroy();
        ShadowToast.reset();
        // The queued requests run only now, after destroy; a null latest toast shows that their
        // results showed no message.
        api.settle();
        assertNull(ShadowToast.getLatestToast());
    }
}
