/*
 * Robolectric tests of the messages screen, run at 360x640dp through the Config qualifiers so rows
 * have a fixed space to fit in. stored() reads one message type's first page through
 * MemberModel.message_list_v1, so deletions can be checked at the backend. messages() opens the
 * screen from the mine tab, and whole() checks that a row is not cut off. One test sends a notice
 * through backend.Notices and follows it through read marking and edit-mode deletion. The other
 * has a second member comment twice on the first member's video, then follows those comments
 * through opening the video, edit-mode deletion and long-press deletion.
 */
package com.torrato.quDancing.ui.mine.activity;

import static com.torrato.quDancing.Screens.*;
import static com.torrato.quDancing.TestBackend.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import backend.Notices;
import com.torrato.quDancing.*;
import com.torrato.quDancing.model.quwudao.*;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.MainActivity;
import com.torrato.quDancing.ui.home.Activity.VideoDetailsActivity;
import com.torrato.quDancing.ui.music.Player;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J40: the messages screen on a 360x640dp phone. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MessageActivityTest {

    @SuppressWarnings("unchecked")
    private static List<MessageModel> stored(int type) {
        return (List<MessageModel>) call(b -> new MemberModel().message_list_v1(DatasStore.getCurMember().key, type, 1, b));
    }

    /** Opens the messages from the mine tab of the app's main screen. */
    private static MessageActivity messages() {
        MainActivity main = open(MainActivity.class, null);
        mineTab(main);
        click(main, R.id.ig_message);
        return next(main);
    }

    /** Asserts that the row shows at its full height. */
    private static View whole(View row) {
        Rect shown = new Rect();
        // getGlobalVisibleRect returns false when none of the row is visible. A visible height
        // equal to the full height means no part is clipped.
        assertTrue(row.getGlobalVisibleRect(shown));
        assertEquals(row.getHeight(), shown.height());
        return row;
    }

    @Test
    public void aNoticeIsReadInItsDetailAndRemovedInEditMode() {
        String phone = freshPhone();
        register(phone, PASSWORD);
        Notices.send(TestBackend.get(), phone, "晨练活动本周六举行，欢迎参加");
        MessageActivity messages = messages();
        View decor = messages.getWindow().getDecorView();
        // The notices badge shows 1 for the single unread notice.
        await(() -> "1".equals(text(messages, R.id.tv_message_num1)));

        whole(row(decor, R.id.home_adv_list, 0)).performClick();
        shows(next(messages), "晨练活动本周六举行，欢迎参加");
        // Opening the notice hides its read mark. A newly opened screen hides it too, so the read
        // state was saved.
        assertEquals(View.GONE, row(decor, R.id.home_adv_list, 0).findViewById(R.id.tv_read_sign).getVisibility());
        MessageActivity again = open(MessageActivity.class, null);
        assertEquals(View.GONE, row(again.getWindow().getDecorView(), R.id.home_adv_list, 0).findViewById(R.id.tv_read_sign).getVisibility());

        // The page holding the list is two parents up, and the delete button is looked up inside
        // it.
        View page = (View) decor.findViewById(R.id.home_adv_list).getParent().getParent();
        assertFalse(page.findViewById(R.id.btn_delete).isShown());
        click(messages, R.id.tv_editor);
        tap(page, messages.getString(R.string.delete));
        // Deleting with nothing chosen only gives a toast. The row is then chosen and the deletion
        // confirmed.
        toast(messages.getString(R.string.no_choose_cancel_collect_item));
        row(decor, R.id.home_adv_list, 0).performClick();
        tap(page, messages.getString(R.string.delete));
        confirm();
        toast("删除成功");
        // Type 1 is the notice list, and it is now empty at the backend.
        assertTrue(stored(1).isEmpty());
    }

    @Test
    public void commentsOnMyVideoShowWholeOpenTheVideoAndAreDeletedInEditModeAndByLongPress() {
        MemberModel author = signUp();
        // The author publishes a video, and its trace id is read back from the stored releases.
        MyRelease2ActivityTest.publish("My routine", null);
        int traceId = MyRelease2ActivityTest.stored(2).get(0).trace_id;
        // A second member signs up and posts both comments, then the author signs back in through
        // the model.
        signUp();
        call(b -> new MemberModel().add_comment(traceId, 0, "Nice moves", b));
        call(b -> new MemberModel().add_comment(traceId, 0, "Great rhythm", b));
        call(b -> new MemberModel().Login("86", author.member_mobile, PASSWORD, b));

        MessageActivity messages = messages();
        View decor = messages.getWindow().getDecorView();
        // The comments badge shows 2, one for each comment.
        await(() -> "2".equals(text(messages, R.id.tv_message_num2)));
        click(messages, R.id.rb_2);
        ViewPager pager = messages.findViewById(R.id.view_pager);
        // The pager slides to the tab frame by frame, and Robolectric draws no frames of its own.
        await(() -> {
            Player.frame(decor);
            return pager.getScrollX() == pager.getWidth();
        });
        // Showing the comments tab hides its badge.
        assertEquals(View.GONE, messages.findViewById(R.id.tv_message_num2).getVisibility());
        shows(messages, "Great rhythm");
        RecyclerView list = decor.findViewById(R.id.message_comment_list);
        whole(item(list, 1));
        whole(item(list, 0)).performClick();
        Intent video = shadowOf(messages).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), video.getComponent().getClassName());
        // The video screen gets the commented video's trace id.
        assertEquals(traceId, video.getIntExtra("trace_id", 0));

        View page = (View) list.getParent().getParent();
        assertFalse(page.findViewById(R.id.btn_delete).isShown());
        click(messages, R.id.tv_editor);
        // Row 0 holds the later comment, Great rhythm, so deleting it leaves Nice moves as the
        // only stored comment.
        row(decor, R.id.message_comment_list, 0).performClick();
        tap(page, messages.getString(R.string.delete));
        confirm();
        toast("删除成功");
        assertEquals("Nice moves", stored(2).get(0).message_body);

        row(decor, R.id.message_comment_list, 0).performLongClick();
        // The long press opens a popup whose delete item removes the last comment. awaitLoaded
        // then waits for the list to reload before the backend check.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_delete).performClick();
        awaitLoaded();
        assertTrue(stored(2).isEmpty());
    }
}
