/*
 * Tests of the reply screen for a video comment: posting and then deleting one's own reply, and
 * reporting a teacher's reply. openReplies signs in, opens the first lesson from the video tab,
 * taps the reply area of one comment and returns the started screen. row finds a row of a comment
 * list by its text, searching every adapter position. The report test also checks that an empty
 * reason is refused before a filled one is sent.
 */
package com.torrato.quDancing.ui.home.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torrato.quDancing.Launcher;
import com.torrato.quDancing.R;
import com.torrato.quDancing.Screens;
import com.torrato.quDancing.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommentReplyActivityTest {

    /** The row of the comment list that shows text (a reply shows after whom it answers). */
    static View row(RecyclerView list, String text) {
        // A one-element array lets the lambda keep the found row, since a local a lambda captures
        // must be effectively final.
        View[] found = {null};
        TestBackend.await(() -> {
            // Every attempt scans each adapter position through Screens.item and stops at the
            // first match.
            for (int i = 0; i < list.getAdapter().getItemCount() && found[0] == null; i++) {
                View item = Screens.item(list, i);
                // All visible texts of the row are joined with "|", so one contains check covers a
                // row made of several text views, such as a reply naming whom it answers.
                if (String.join("|", Launcher.visibleTexts(item)).contains(text)) found[0] = item;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The seed member's comment on the first lesson, with a teacher's reply, opened from the video's comments. */
    static CommentReplyActivity openReplies() {
        Screens.signIn();
        VideoDetailsActivity video = VideoDetailsActivityTest.openFromVideoTab("基础步伐教学第一课");
        RecyclerView comments = video.findViewById(R.id.comment_recycleView_video_details);
        row(comments, "老师讲得真清楚").findViewById(R.id.rl_reply).performClick();
        return Screens.next(video);
    }

    @Test
    public void replyThenDeleteTheReply() {
        CommentReplyActivity reply = openReplies();
        RecyclerView replies = reply.findViewById(R.id.rv_reply_list);
        row(replies, "谢谢支持，多练习哦");

        Screens.type(reply, R.id.edit_video_details, "我会坚持的");
        Screens.click(reply, R.id.tv_send_comment);
        View mine = row(replies, "我会坚持的");
        // Only the member's own reply must show the delete label on its state view.
        assertTrue(Launcher.visibleTexts(mine).contains(reply.getString(R.string.delete)));

        mine.findViewById(R.id.state_video).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.await(() -> replies.getAdapter().getItemCount() == 1);
        row(replies, "谢谢支持，多练习哦");
    }

    @Test
    public void reportTheTeachersReply() {
        CommentReplyActivity reply = openReplies();
        View teacher = row(reply.findViewById(R.id.rv_reply_list), "谢谢支持，多练习哦");
        teacher.findViewById(R.id.state_video).performClick();
        ReportActivity report = Screens.next(reply);
        // ReportActivity must get item_type 3; a missing extra would read as the default 0 and
        // fail.
        assertEquals(3, report.getIntent().getIntExtra("item_type", 0));

        Screens.click(report, R.id.btn_report_submit);
        // An empty reason is refused with a toast, and the screen stays open.
        assertEquals("请输入举报原因", ShadowToast.getTextOfLatestToast());
        Screens.type(report, R.id.ed_report_content, "广告");
        Screens.click(report, R.id.btn_report_submit);
        // With a reason the screen finishes once the backend answers, and the latest toast reports
        // success.
        TestBackend.await(report::isFinishing);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
    }
}
