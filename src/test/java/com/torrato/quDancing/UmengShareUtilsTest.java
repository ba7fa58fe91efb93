package com.torrato.quDancing;

import static com.torrato.quDancing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torrato.quDancing.ui.MainActivity;
import com.torrato.quDancing.ui.mine.activity.points.MyPointsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UmengShareUtilsTest {

    /** The task row titled title in the points screen's list, scrolled into view. */
    private static View taskRow(MyPointsActivity points, String title) {
        // Rows exist as children only once laid out, so each adapter position is scrolled into
        // view and settled before the shown children are scanned by their title text.
        RecyclerView tasks = points.findViewById(R.id.rv_mission);
        // The list fills only after the backend answers, so the scan waits for at least one item.
        TestBackend.await(() -> tasks.getAdapter() != null && tasks.getAdapter().getItemCount() > 0);
        for (int position = 0; position < tasks.getAdapter().getItemCount(); position++) {
            tasks.scrollToPosition(position);
            Screens.settle();
            for (int i = 0; i < tasks.getChildCount(); i++) {
                View row = tasks.getChildAt(i);
                if (title.equals(((TextView) row.findViewById(R.id.tv_mis_name)).getText().toString())) return row;
            }
        }
        // Reached only when no position, once scrolled into view, showed a row with this title.
        throw new AssertionError("no task " + title);
    }

    @Test
    public void sharingTheAppCompletesItsDailyTask() {
        // A new member keeps this daily task and its points free of other tests' shares, so one
        // share must raise the points to exactly 5.
        Screens.register(Screens.freshPhone(), "abc123");
        MainActivity main = Screens.open(MainActivity.class, null);
        // mineTab waits until the loading dialogs close, so the points entry is tapped on a
        // settled screen.
        Screens.mineTab(main);
        Screens.click(main, R.id.rl_points);
        MyPointsActivity points = Screens.next(main);
        View row = taskRow(points, "分享应用");
        // No settle follows, so the share board is expected as the latest AlertDialog right after
        // the click.
        row.findViewById(R.id.btn_task).performClick();

        ShadowAlertDialog board = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("下载应用", board.getTitle().toString());
        // Picks the board's second item; the test then waits for the backend's answer to set the
        // points to 5.
        board.clickOnItem(1);
        TestBackend.await(() -> "5".equals(text(points, R.id.tv_points)));
        assertEquals("完成任务，获得5积分", ShadowToast.getTextOfLatestToast());
        // The row is looked up again because the list may rebind its rows after the answer.
        assertEquals("已完成", ((TextView) taskRow(points, "分享应用").findViewById(R.id.btn_task)).getText().toString());
    }

    @Test
    public void theWeiboShareResultScreenReturnsToTheSharingScreen() {
        // setup runs create, start and resume; isFinishing is true only if the activity called
        // finish during them.
        assertTrue(Robolectric.buildActivity(WBShareActivity.class).setup().get().isFinishing());
    }
}
