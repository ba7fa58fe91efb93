package com.torrato.quDancing.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.torrato.quDancing.R;
import com.torrato.quDancing.Screens;
import com.torrato.quDancing.TestBackend;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class MyInfoActivityTest {

    private static MemberModel stored() {
        return (MemberModel) Screens.call(b -> new MemberModel().member_info(DatasStore.getCurMember().key, b));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the editor that a tap on row starts for a result, lets edit act on it and hands its result back. */
    private static void edit(MyInfoActivity info, int row, java.util.function.Consumer<EditPersonProfileActivity> edit) {
        Screens.click(info, row);
        ShadowActivity.IntentForResult request = shadowOf(info).getNextStartedActivityForResult();
        EditPersonProfileActivity editor = Screens.open(EditPersonProfileActivity.class, request.intent);
        edit.accept(editor);
        assertTrue(editor.isFinishing());
        shadowOf(info).receiveResult(request.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        Screens.settle();
    }

    private static MyInfoActivity open() {
        MainActivity main = Screens.open(MainActivity.class, null);
        Screens.click(main, R.id.tabRL2);
        Screens.click(main, R.id.center_LL);
        PersonalPageActivity page = Screens.next(main);
        Screens.click(page, R.id.btn_user_info);
        return Screens.next(page);
    }

    @Test
    public void editsAreaThenNicknameSignatureGenderAndBirthday() {
        MemberModel me = Screens.signUp();
        MyInfoActivity info = open();
        assertEquals(me.member_nick, text(info, R.id.tv_nick_name));
        Screens.click(info, R.id.tv_area);
        Screens.tap(info.getWindow().getDecorView(), "确定");
        assertEquals("北京北京市东城区", text(info, R.id.tv_area));

        info = Screens.open(MyInfoActivity.class, null);
        edit(info, R.id.tv_nick_name, e -> {
            ((EditText) e.findViewById(R.id.ed_nick)).setText("Dancer2024");
            Screens.click(e, R.id.btn_sure);
        });
        edit(info, R.id.tv_profile_sign, e -> {
            ((EditText) e.findViewById(R.id.ed_profile_content)).setText("Dancing every morning");
            Screens.tap(e.getWindow().getDecorView(), e.getString(R.string.save_info));
        });
        Screens.click(info, R.id.tv_gender);
        Screens.tap(Screens.dialog(), info.getString(R.string.man));
        Screens.click(info, R.id.tv_birthday);
        Screens.tap(Screens.dialog(), "确定");

        assertEquals("Dancer2024", text(info, R.id.tv_nick_name));
        assertEquals("2000/02/01", text(info, R.id.tv_birthday));
        MemberModel saved = stored();
        assertEquals("Dancer2024", saved.member_nick);
        assertEquals("Dancing every morning", saved.member_intro);
        assertEquals(1, saved.member_sex);
        assertEquals("2000/02/01", saved.member_birthday);
        assertEquals(info.getResources().getStringArray(R.array.constellations)[1], saved.member_constell);
        assertEquals("北京 北京市 东城区", saved.member_areainfo);
        assertEquals(me.member_avatar, saved.member_avatar);
    }

    @Test
    public void anAlbumPictureIsCroppedAndUploadedAsTheAvatar() throws Exception {
        Screens.signUp();
        MyInfoActivity info = Screens.open(MyInfoActivity.class, null);
        File picture = File.createTempFile("face", ".png");
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", picture);
        ArrayList<String> paths = new ArrayList<>(Collections.singletonList(picture.getPath()));

        Screens.click(info, R.id.ig_avatar);
        Screens.tap(Screens.dialog(), info.getString(R.string.album));
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(200, crop.requestCode);
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("AlbumCrop.KEY_OUTPUT_IMAGE_LIST", paths));
        TestBackend.await(() -> stored().member_avatar.startsWith(TestBackend.get().url() + "/files/"));
    }

    @Test
    public void aNicknameMustHaveFourToThirtyLettersOrDigits() {
        Screens.signIn();
        MyInfoActivity info = Screens.open(MyInfoActivity.class, null);
        Screens.click(info, R.id.tv_nick_name);
        EditPersonProfileActivity editor = Screens.open(EditPersonProfileActivity.class, shadowOf(info).getNextStartedActivityForResult().intent);
        EditText nick = editor.findViewById(R.id.ed_nick);
        nick.setText("abc");
        Screens.click(editor, R.id.btn_sure);
        assertEquals(editor.getString(R.string.wrong_num), ShadowToast.getTextOfLatestToast());
        nick.setText("ab c!d");
        Screens.click(editor, R.id.btn_sure);
        assertEquals(editor.getString(R.string.only_word_num), ShadowToast.getTextOfLatestToast());
        assertTrue(!editor.isFinishing());
    }
}
