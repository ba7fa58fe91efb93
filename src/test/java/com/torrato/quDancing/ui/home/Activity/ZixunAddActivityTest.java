/*
 * Robolectric tests drive the news publishing form, reusing VideoAddActivityTest's helpers to open
 * it from the add popup, choose labels and release it. pickPhoto adds a real PNG through the
 * picture grid, and the published record is then checked on the news tab and on its web detail
 * page. The second test releases an empty form again and again and fills one missing item after
 * each refusal, which shows the order in which the form checks its fields.
 */
package com.torrato.quDancing.ui.home.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.tencent.smtt.sdk.WebView;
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
import java.util.Arrays;

import javax.imageio.ImageIO;

import me.nereo.multi_image_selector.MultiImageSelector;

@RunWith(RobolectricTestRunner.class)
public class ZixunAddActivityTest {

    /** Taps the last tile of the picture grid, picks the album and hands a small PNG under the app's files dir back as the picker would. */
    public static void pickPhoto(Activity form, int gridId) throws IOException {
        // ImageIO writes a real 16×9 RGB PNG, so anything that decodes the picture gets a valid
        // image and not an empty file.
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        ImageIO.write(new BufferedImage(16, 9, BufferedImage.TYPE_INT_RGB), "png", photo);
        RecyclerView grid = form.findViewById(gridId);
        // The last grid tile is the one tapped to add a picture.
        Screens.item(grid, grid.getAdapter().getItemCount() - 1).performClick();
        Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), form.getString(R.string.album));
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        // The selector returns file paths as strings under MultiImageSelector.EXTRA_RESULT, not
        // Uris.
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, paths));
        // The wait expects exactly two grid items, so this helper holds only for a grid that
        // starts with a single tile.
        TestBackend.await(() -> grid.getAdapter().getItemCount() == 2);
    }

    @Test
    public void newsWithLabelAndPictureIsPublished() throws IOException {
        Screens.signUp();
        MainActivity main = HomeFragmentTest.openMain();
        // The add_pop_statistics entry of the same popup opens ZixunAddActivity.
        ZixunAddActivity add = VideoAddActivityTest.openFromAdd(main, R.id.add_home_icon, R.id.add_pop_statistics);
        Screens.type(add, R.id.title__zixun_add_et, "社区舞队招新");
        Screens.type(add, R.id.content__zixun_add_et, "每周三晚上七点，欢迎加入。");
        VideoAddActivityTest.chooseLabel(add, "赛事", "健康");
        pickPhoto(add, R.id.zixun_add_recyclerview);
        VideoAddActivityTest.release(add);

        // The news tab, refreshed by a tap on its tab, lists it first with the uploaded picture.
        Screens.click(main, R.id.rb_3);
        Screens.click(main, R.id.rb_3);
        RecyclerView list = main.findViewById(R.id.home_zixun_list);
        TestBackend.await(() -> HomeFragmentTest.titles(list).indexOf("社区舞队招新") == 0);
        SnsTracelogModel news = HomeFragmentTest.records(list).get(0);
        // The record's image URL must lie under the backend's /files/ path, which shows the
        // picture was uploaded and is not the local path; the URL is also the failure message.
        assertTrue(news.trace_img, news.trace_img.startsWith(TestBackend.get().url() + "/files/"));
        // Labels come back in the order they were tapped in chooseLabel.
        assertEquals(Arrays.asList("赛事", "健康"), news.trace_labelnames);
        // Its detail page is that of the new news.
        Screens.item(list, 0).performClick();
        ZixunDetailsActivity detail = Screens.next(main);
        TestBackend.await(() -> ((WebView) detail.findViewById(R.id.zixun_webview)).getUrl() != null);
        // The web page is chosen by the new record's trace_id, so the detail matches the record
        // just published.
        assertTrue(((WebView) detail.findViewById(R.id.zixun_webview)).getUrl().endsWith("/Wap/Index/news_info?trace_id=" + news.trace_id));
        Screens.awaitLoaded();
    }

    @Test
    public void checksTitleContentLabelAndPictureInTurn() {
        Screens.signIn();
        ZixunAddActivity add = VideoAddActivityTest.openFromAdd(HomeFragmentTest.openMain(), R.id.add_home_icon, R.id.add_pop_statistics);
        // A 0 means that step has no text field to fill; the label step is handled by the i == 2
        // branch instead.
        int[] fields = {R.id.title__zixun_add_et, R.id.content__zixun_add_et, 0, 0};
        int[] refusals = {R.string.please_write_title, R.string.please_write_content, R.string.please_choose_label_style, R.string.add_picture};
        // Trace: i=0 is refused for the title and the title is typed; i=1 for the content, which
        // is then typed; i=2 for the label, which is then chosen; i=3 for the picture, with
        // nothing added.
        for (int i = 0; i < refusals.length; i++) {
            Screens.navRight(add);
            assertEquals(add.getString(refusals[i]), ShadowToast.getTextOfLatestToast());
            if (fields[i] != 0) Screens.type(add, fields[i], "文字");
            if (i == 2) VideoAddActivityTest.chooseLabel(add, "赛事");
        }
        // All four refusals leave the form open.
        assertFalse(add.isFinishing());
    }
}
