/*
 * Robolectric tests for the profile editor: they change each profile field through the UI, then
 * fetch the member from the backend with stored to check that every edit was saved. Nickname and
 * signature are edited in EditPersonProfileActivity, a child screen that returns a result and is
 * driven through forResult. Gender, birthday and area go through dialogs and pickers. The avatar
 * upload is driven by handing fake album and crop results to the activity.
 */
package com.torrato.quDancing.ui.mine.activity;

import static com.torrato.quDancing.Screens.*;
import static com.torrato.quDancing.TestBackend.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.torrato.quDancing.*;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.MainActivity;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MyInfoActivityTest {

    private static MemberModel stored() {
        // Fetches the current member by its key, so the values come from the backend and not from
        // the screen.
        return (MemberModel) call(b -> new MemberModel().member_info(DatasStore.getCurMember().key, b));
    }

    @Test
    public void editsAreaThenNicknameSignatureGenderAndBirthday() {
        MemberModel me = signUp();
        MainActivity main = open(MainActivity.class, null);
        click(main, R.id.tabRL2);
        shows(main, me.member_nick);
        // Reaches the profile editor the way a user would: mine tab, own page, then the user info
        // button.
        click(main, R.id.center_LL);
        PersonalPageActivity page = next(main);
        click(page, R.id.btn_user_info);
        MyInfoActivity info = next(page);
        shows(info, me.member_nick);
        click(info, R.id.tv_area);
        // Accepting the area picker unchanged keeps its preset area, shown here without spaces.
        tap(info.getWindow().getDecorView(), "确定");
        shows(info, "北京北京市东城区");

        // A second instance is opened directly to edit the remaining fields.
        MyInfoActivity again = open(MyInfoActivity.class, null);
        click(again, R.id.tv_nick_name);
        forResult(again, EditPersonProfileActivity.class, e -> {
            type(e, R.id.ed_nick, "Dancer2024");
            click(e, R.id.btn_sure);
        });
        click(again, R.id.tv_profile_sign);
        forResult(again, EditPersonProfileActivity.class, e -> {
            type(e, R.id.ed_profile_content, "Dancing every morning");
            // In signature mode the nickname field and its sure button are hidden, so the save
            // text in the title bar is the way to submit.
            assertFalse(e.findViewById(R.id.ed_nick).isShown() || e.findViewById(R.id.btn_sure).isShown());
            tap(e.getWindow().getDecorView(), e.getString(R.string.save_info));
        });
        click(again, R.id.tv_gender);
        tap(dialog(), again.getString(R.string.man));
        click(again, R.id.tv_birthday);
        // Accepting the date picker unchanged gives 2000/01/01.
        tap(dialog(), "确定");
        shows(again, "Dancer2024");
        shows(again, "2000/01/01");

        // Polls on the birthday because it is the last edit made; the other fields are then
        // expected to be stored too.
        await(() -> "2000/01/01".equals(stored().member_birthday));
        MemberModel saved = stored();
        // Sex 1 follows from picking the man option; the area is stored with spaces between its
        // parts though shown without them; the avatar must be unchanged.
        assertEquals("Dancer2024|Dancing every morning|1|2000/01/01|北京 北京市 东城区|" + me.member_avatar, saved.member_nick + "|"
                + saved.member_intro + "|" + saved.member_sex + "|" + saved.member_birthday + "|" + saved.member_areainfo + "|" + saved.member_avatar);
        // The stored constellation must be the first entry of the constellations array for a
        // birthday of 2000/01/01.
        assertEquals(info.getResources().getStringArray(R.array.constellations)[0], saved.member_constell);
    }

    @Test
    public void anAlbumPictureIsCroppedAndUploadedAsTheAvatar() throws Exception {
        signUp();
        MyInfoActivity info = open(MyInfoActivity.class, null);
        File picture = File.createTempFile("face", ".png");
        // A real 40×40 PNG is written to disk so the crop and upload steps have a readable image
        // file.
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", picture);
        ArrayList<String> paths = new ArrayList<>(Collections.singletonList(picture.getPath()));

        click(info, R.id.ig_avatar);
        tap(dialog(), info.getString(R.string.album));
        // Choosing album starts a picker for a result; that request is taken from the shadow and
        // answered with the file path under select_result.
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        // The picker's answer must lead to a crop request with code 200.
        assertEquals(200, crop.requestCode);
        // The crop answer returns the same file, and the upload must then set the avatar to a URL
        // under the backend's /files/ path.
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("AlbumCrop.KEY_OUTPUT_IMAGE_LIST", paths));
        await(() -> stored().member_avatar.startsWith(TestBackend.get().url() + "/files/"));
    }

    @Test
    public void aNicknameMustHaveFourToThirtyLettersOrDigits() {
        signIn();
        MyInfoActivity info = open(MyInfoActivity.class, null);
        click(info, R.id.tv_nick_name);
        // The editor is opened with the very intent the info screen started, so it runs in
        // nickname mode.
        EditPersonProfileActivity editor = open(EditPersonProfileActivity.class, shadowOf(info).getNextStartedActivityForResult().intent);
        // "abc" has 3 characters, one below the minimum of 4.
        type(editor, R.id.ed_nick, "abc");
        click(editor, R.id.btn_sure);
        toast("昵称须为4到30个字符");
        // "ab c!d" has 6 characters, so it passes the length check and fails only on the space and
        // the "!".
        type(editor, R.id.ed_nick, "ab c!d");
        click(editor, R.id.btn_sure);
        toast(editor.getString(R.string.only_word_num));
        // Neither rejection closes the editor.
        assertFalse(editor.isFinishing());
    }
}
