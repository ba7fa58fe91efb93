package com.torrato.quDancing.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.torrato.quDancing.R;
import com.torrato.quDancing.Screens;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.model.quwudao.MessageModel;
import com.torrato.quDancing.model.quwudao.SnsTracelogModel;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.MainActivity;
import com.torrato.quDancing.ui.home.Activity.VideoDetailsActivity;
import com.torrato.quDancing.ui.home.fragment.ToastFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class MessageActivityTest {

    @SuppressWarnings("unchecked")
    private static List<MessageModel> stored(int type) {
        return (List<MessageModel>) Screens.call(b -> new MemberModel().message_list_v1(DatasStore.getCurMember().key, type, 1, b));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void noticesAreReadInTheirDetailAndRemovedInEditMode() {
        Screens.call(b -> new MemberModel().Login("86", "13800000003", Screens.PASSWORD, b));
        MainActivity main = Screens.open(MainActivity.class, null);
        Screens.click(main, R.id.tabRL2);
        Screens.click(main, R.id.ig_message);
        MessageActivity messages = Screens.next(main);
        assertEquals("2", text(messages, R.id.tv_message_num1));
        View decor = messages.getWindow().getDecorView();
        assertTrue(Screens.texts(messages).contains("|晨练活动本周六举行，欢迎参加|"));

        Screens.row(decor, R.id.home_adv_list, 0).performClick();
        MessageAdvDetailActivity detail = Screens.next(messages);
        assertTrue(Screens.texts(detail).contains("晨练活动本周六举行，欢迎参加"));
        assertEquals(View.GONE, Screens.row(decor, R.id.home_adv_list, 0).findViewById(R.id.tv_read_sign).getVisibility());
        assertEquals("1", text(Screens.open(MessageActivity.class, null), R.id.tv_message_num1));

        new ToastFragment().show(messages.getFragmentManager(), null);
        Screens.settle();
        assertEquals("晨练活动本周六举行，欢迎参加", ((TextView) Screens.dialog().findViewById(R.id.tv_toast)).getText().toString());
        Screens.dialog().findViewById(R.id.tv_ok).performClick();

        Screens.click(messages, R.id.tv_editor);
        Screens.row(decor, R.id.home_adv_list, 0).performClick();
        Screens.click(messages, R.id.btn_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        assertEquals(1, stored(1).size());
        assertEquals("您的店铺已通过审核", stored(1).get(0).message_body);
        assertFalse(Screens.texts(messages).contains("|晨练活动本周六举行，欢迎参加|"));
    }

    @Test
    public void aCommentOnMyVideoIsListedOpensTheVideoAndIsDeletedByLongPress() {
        MemberModel author = Screens.signUp();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Screens.call(b -> new MemberModel().video_add(host, "My routine", "", null, null, "01:00", "1", b));
        @SuppressWarnings("unchecked")
        int traceId = ((List<SnsTracelogModel>) Screens.call(b -> new MemberModel().my_release(DatasStore.getCurMember().key, 2, 1, b))).get(0).trace_id;
        Screens.signUp();
        Screens.call(b -> new MemberModel().add_comment(traceId, 0, "Nice moves", b));
        Screens.call(b -> new MemberModel().Login("86", author.member_mobile, Screens.PASSWORD, b));

        MessageActivity messages = Screens.open(MessageActivity.class, null);
        assertEquals("1", text(messages, R.id.tv_message_num2));
        Screens.click(messages, R.id.rb_2);
        assertEquals(View.GONE, messages.findViewById(R.id.tv_message_num2).getVisibility());
        assertTrue(Screens.texts(messages), Screens.texts(messages).contains("|Nice moves|"));
        View row = Screens.row(messages.getWindow().getDecorView(), R.id.message_comment_list, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ig_play_bar).getVisibility());
        row.performClick();
        Intent video = shadowOf(messages).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(traceId, video.getIntExtra("trace_id", 0));

        row.performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_delete).performClick();
        Screens.settle();
        assertTrue(stored(2).isEmpty());
        assertFalse(Screens.texts(messages).contains("|Nice moves|"));
    }
}
