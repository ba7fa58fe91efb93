package com.torrato.quDancing.ui.mine.activity;

import static com.torrato.quDancing.Screens.*;
import static com.torrato.quDancing.TestBackend.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.torrato.quDancing.*;
import com.torrato.quDancing.model.quwudao.*;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.MainActivity;
import com.torrato.quDancing.ui.home.Activity.VideoDetailsActivity;
import com.torrato.quDancing.ui.home.fragment.ToastFragment;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class MessageActivityTest {

    @SuppressWarnings("unchecked")
    private static List<MessageModel> stored(int type) {
        return (List<MessageModel>) call(b -> new MemberModel().message_list_v1(DatasStore.getCurMember().key, type, 1, b));
    }

    @Test
    public void noticesAreReadInTheirDetailAndRemovedInEditMode() {
        call(b -> new MemberModel().Login("86", "13800000003", PASSWORD, b));
        MainActivity main = open(MainActivity.class, null);
        click(main, R.id.tabRL2);
        click(main, R.id.ig_message);
        MessageActivity messages = next(main);
        View decor = messages.getWindow().getDecorView();
        await(() -> "2".equals(text(messages, R.id.tv_message_num1)));
        shows(messages, "晨练活动本周六举行，欢迎参加");

        row(decor, R.id.home_adv_list, 0).performClick();
        shows(next(messages), "晨练活动本周六举行，欢迎参加");
        assertEquals(View.GONE, row(decor, R.id.home_adv_list, 0).findViewById(R.id.tv_read_sign).getVisibility());
        MessageActivity again = open(MessageActivity.class, null);
        await(() -> "1".equals(text(again, R.id.tv_message_num1)));

        new ToastFragment().show(messages.getFragmentManager(), null);
        settle();
        assertEquals("晨练活动本周六举行，欢迎参加", ((TextView) dialog().findViewById(R.id.tv_toast)).getText().toString());
        dialog().findViewById(R.id.tv_ok).performClick();

        click(messages, R.id.tv_editor);
        row(decor, R.id.home_adv_list, 0).performClick();
        click(messages, R.id.btn_delete);
        confirm();
        await(() -> stored(1).size() == 1);
        assertEquals("您的店铺已通过审核", stored(1).get(0).message_body);
    }

    @Test
    public void aCommentOnMyVideoIsListedOpensTheVideoAndIsDeletedByLongPress() {
        MemberModel author = signUp();
        MyRelease2ActivityTest.publish("My routine", null);
        int traceId = MyRelease2ActivityTest.stored(2).get(0).trace_id;
        signUp();
        call(b -> new MemberModel().add_comment(traceId, 0, "Nice moves", b));
        call(b -> new MemberModel().Login("86", author.member_mobile, PASSWORD, b));

        MessageActivity messages = open(MessageActivity.class, null);
        await(() -> "1".equals(text(messages, R.id.tv_message_num2)));
        click(messages, R.id.rb_2);
        assertEquals(View.GONE, messages.findViewById(R.id.tv_message_num2).getVisibility());
        shows(messages, "Nice moves");
        View row = row(messages.getWindow().getDecorView(), R.id.message_comment_list, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ig_play_bar).getVisibility());
        row.performClick();
        Intent video = shadowOf(messages).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(traceId, video.getIntExtra("trace_id", 0));

        row.performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_delete).performClick();
        await(() -> stored(2).isEmpty());
    }
}
