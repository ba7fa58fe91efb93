package com.torrato.quDancing.ui.home.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrato.quDancing.R;
import com.torrato.quDancing.Screens;
import com.torrato.quDancing.TestBackend;
import com.torrato.quDancing.model.quwudao.SnsTracelogModel;
import com.torrato.quDancing.ui.MainActivity;
import com.torrato.quDancing.ui.home.HomeFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import me.nereo.multi_image_selector.MultiImageSelector;

@RunWith(RobolectricTestRunner.class)
public class ZixunAddActivityTest {

    /** A small PNG under the app's files dir, as a photo of the album. */
    public static String photo(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        ImageIO.write(new BufferedImage(16, 9, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getAbsolutePath();
    }

    /** Taps the last tile of the picture grid, picks the album and hands the photo back as the picker would. */
    public static void pickPhoto(Activity form, int gridId, String path) {
        RecyclerView grid = form.findViewById(gridId);
        Screens.item(grid, grid.getAdapter().getItemCount() - 1).performClick();
        Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), form.getString(R.string.album));
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, paths));
    }

    @Test
    public void newsWithLabelAndPictureIsPublished() throws IOException {
        Screens.signIn();
        MainActivity main = Screens.open(MainActivity.class, null);
        ZixunAddActivity add = VideoAddActivityTest.openFromHome(main, R.id.add_pop_statistics);
        Screens.type(add, R.id.title__zixun_add_et, "社区舞队招新");
        Screens.type(add, R.id.content__zixun_add_et, "每周三晚上七点，欢迎加入。");
        VideoAddActivityTest.chooseLabel(add, "健康");
        pickPhoto(add, R.id.zixun_add_recyclerview, photo("team.png"));
        RecyclerView grid = add.findViewById(R.id.zixun_add_recyclerview);
        TestBackend.await(() -> grid.getAdapter().getItemCount() == 2);

        Screens.navRight(add);
        TestBackend.await(add::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // The news tab, refreshed by a tap on its tab, lists it first with the uploaded picture.
        Screens.click(main, R.id.rb_3);
        Screens.click(main, R.id.rb_3);
        TestBackend.await(() -> HomeFragmentTest.titles(main.getWindow().getDecorView(), R.id.home_zixun_list).indexOf("社区舞队招新") == 0);
        RecyclerView list = main.findViewById(R.id.home_zixun_list);
        SnsTracelogModel news = (SnsTracelogModel) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0);
        assertTrue(news.trace_img, news.trace_img.startsWith(TestBackend.get().url() + "/files/"));
        assertEquals("健康", news.trace_labelname);
    }

    @Test
    public void checksTitleContentLabelAndPictureInTurn() throws IOException {
        Screens.signIn();
        ZixunAddActivity add = VideoAddActivityTest.openFromHome(Screens.open(MainActivity.class, null), R.id.add_pop_statistics);
        Screens.navRight(add);
        assertEquals(add.getString(R.string.please_write_title), ShadowToast.getTextOfLatestToast());
        Screens.type(add, R.id.title__zixun_add_et, "标题");
        Screens.navRight(add);
        assertEquals(add.getString(R.string.please_write_content), ShadowToast.getTextOfLatestToast());
        Screens.type(add, R.id.content__zixun_add_et, "内容");
        Screens.navRight(add);
        assertEquals(add.getString(R.string.please_choose_label_style), ShadowToast.getTextOfLatestToast());
        VideoAddActivityTest.chooseLabel(add, "赛事");
        Screens.navRight(add);
        assertEquals(add.getString(R.string.add_picture), ShadowToast.getTextOfLatestToast());
        assertTrue(!add.isFinishing());
    }
}
