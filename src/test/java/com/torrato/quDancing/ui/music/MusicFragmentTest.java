package com.torrato.quDancing.ui.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.torrato.quDancing.Launcher;
import com.torrato.quDancing.R;
import com.torrato.quDancing.Screens;
import com.torrato.quDancing.db.utils.MusicDbUtil;
import com.torrato.quDancing.ui.MainActivity;
import com.torrato.quDancing.ui.music.activity.AlbumDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicFragmentTest {

    @Before
    public void setUp() {
        Player.setUp();
    }

    @Test
    public void musicTabShowsCountsAndCategories() {
        Screens.signIn();
        MainActivity main = Screens.open(MainActivity.class, null);
        Screens.click(main, R.id.tabRL1);
        int downloaded = MusicDbUtil.getInstance().queryAll().size();
        assertEquals(downloaded == 0 ? "下载音乐" : "下载音乐(" + downloaded + ")", text(main, R.id.tv_local_music));
        assertEquals("音乐收藏(1)", text(main, R.id.tv_local_collect));
        assertEquals("云端音乐(6)", text(main, R.id.tv_music_online));
        List<String> classes = Launcher.visibleTexts(main.findViewById(R.id.rv_music_class));
        assertTrue(classes.containsAll(Arrays.asList("广场舞", "民族风", "流行", "交谊舞", "恰恰")));
    }

    @Test
    public void categoryOpensItsMusic() {
        Screens.signIn();
        MainActivity main = Screens.open(MainActivity.class, null);
        Screens.click(main, R.id.tabRL1);
        Player.clickText(main.findViewById(R.id.rv_music_class), "流行");
        AlbumDetailActivity detail = Screens.next(main);
        assertEquals("流行", text(detail, R.id.tv_title));
        assertEquals(Arrays.asList("舞动青春", "清晨的公园"), Player.rows(detail.findViewById(R.id.rl_music_list), R.id.tv_music_name));
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
