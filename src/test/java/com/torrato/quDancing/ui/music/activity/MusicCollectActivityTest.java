/*
 * Tests collecting songs and handling several songs at once. The collection screen is checked for
 * its list, its class filter and deleting a song in edit mode, with the deletion also showing up
 * in the online list. The multiple-choice screen is checked for its count of chosen songs, and
 * songs chosen together from an album are collected, downloaded and deleted. Two further tests
 * cover downloading after the main screen was destroyed and rebuilt, and downloading once storage
 * permission is granted late. Every test reaches its screens by clicking through from the main,
 * online or player screens; the album helper waits for the album name to load before opening it.
 */
package com.torrato.quDancing.ui.music.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrato.quDancing.R;
import com.torrato.quDancing.Screens;
import com.torrato.quDancing.TestBackend;
import com.torrato.quDancing.db.utils.MusicDbUtil;
import com.torrato.quDancing.model.quwudao.MusicModel;
import com.torrato.quDancing.ui.MainActivity;
import com.torrato.quDancing.ui.music.Player;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MusicCollectActivityTest {

    @Rule
    public final TestRule rule = Player.rule();

    @Test
    public void likedSongIsCollectedThenDeletedInEditMode() {
        // The one-element array receives the main screen, which this test does not use afterwards.
        MusicOnlineActivity online = MusicOnlineActivityTest.open(new MainActivity[1]);
        // Plays row 4 of the online list, 慢三之夜, so that the like button collects that song.
        NewIjkPlayActivity player = NewIjkPlayActivityTest.play(online, 4);
        Screens.click(player, R.id.like_im);
        // The collect request is answered asynchronously, so the test waits for the success toast
        // before opening the collection.
        TestBackend.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        MusicCollectActivity.into(player, "0");
        MusicCollectActivity collect = Screens.next(player);
        RecyclerView list = collect.findViewById(R.id.rv_collect_music);
        // 欢快的节奏 is already in the collection before this test collects anything, which is why two
        // names appear.
        assertEquals(Arrays.asList("慢三之夜", "欢快的节奏"), Player.rows(list, R.id.tv_music_name));
        // The class filter keeps one class's songs.
        collect._navBar.mTxtTitle.performClick();
        Screens.settle();
        Player.clickText(collect.findViewById(R.id.rv_collect_class), "恰恰");
        // With 恰恰 chosen, only 慢三之夜 remains.
        assertEquals(Arrays.asList("慢三之夜"), Player.rows(list, R.id.tv_music_name));
        // With the class list open, the edit button only closes it and leaves the pull to refresh on.
        collect._navBar.mTxtTitle.performClick();
        // The class list is open at this point, so this press closes the list instead of entering
        // edit mode.
        collect._navBar.mTxtRelease.performClick();
        Screens.settle();
        assertTrue(collect.findViewById(R.id.super_swipe_view).isEnabled());
        // A second press, with the class list now closed, enters edit mode.
        collect._navBar.mTxtRelease.performClick();
        Screens.settle();
        // Nothing is selected yet, so delete only shows a toast.
        Screens.click(collect, R.id.btn_delete);
        assertEquals("暂无可取消收藏的音乐", ShadowToast.getTextOfLatestToast());
        // Selects the single filtered row, 慢三之夜.
        list.getChildAt(0).performClick();
        Screens.click(collect, R.id.btn_delete);
        // Confirms the deletion dialog with its positive button.
        Player.answer(android.app.AlertDialog.BUTTON_POSITIVE);
        assertTrue(Player.rows(list, R.id.tv_music_name).isEmpty());
        // The label returns to 编辑, which shows that edit mode ended after the deletion.
        assertEquals("编辑", collect._navBar.mTxtRelease.getText().toString());
        // The other lists hear of it: the online list no longer marks the song.
        RecyclerView onlineList = online.findViewById(R.id.rl_music_list);
        // Position 4 of the online list is the song that was just removed, and its collected flag
        // is now hidden.
        assertEquals(android.view.View.GONE, onlineList.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.ig_collect_flag).getVisibility());
        // A freshly opened collection has no class filter, so it shows the song that is still
        // collected.
        MusicCollectActivity.into(player, "0");
        MusicCollectActivity again = Screens.next(player);
        assertEquals(Arrays.asList("欢快的节奏"), Player.rows(again.findViewById(R.id.rv_collect_music), R.id.tv_music_name));
    }

    @Test
    public void multipleChoiceCountsTheChosenSongs() {
        MusicOnlineActivity online = MusicOnlineActivityTest.open(new MainActivity[1]);
        RecyclerView rows = online.findViewById(R.id.rl_music_list);
        @SuppressWarnings("unchecked")
        ArrayList<MusicModel> music = new ArrayList<>(((BaseQuickAdapter<MusicModel, ?>) rows.getAdapter()).getData());
        MultipleChoiceActivity.into(online, music);
        MultipleChoiceActivity choice = Screens.next(online);
        RecyclerView list = choice.findViewById(R.id.rv_edit_music);
        // Choosing one row gives a count of 1.
        list.getChildAt(1).performClick();
        assertEquals("已选择1首", Player.text(choice, R.id.tv_left_title));
        // Select-all raises the count to 6 and turns the button into 取消全选.
        Screens.click(choice, R.id.tv_right_title);
        assertEquals("已选择6首", Player.text(choice, R.id.tv_left_title));
        assertEquals("取消全选", Player.text(choice, R.id.tv_right_title));
        // Unchoosing one row drops the count to 5 and turns the button back into 全选, because not
        // every row is chosen.
        list.getChildAt(1).performClick();
        assertEquals("已选择5首", Player.text(choice, R.id.tv_left_title));
        assertEquals("全选", Player.text(choice, R.id.tv_right_title));
        // The first press selects all six again and the second clears them, leaving 0; the screen
        // stays open with nothing chosen.
        Screens.click(choice, R.id.tv_right_title);
        Screens.click(choice, R.id.tv_right_title);
        assertEquals("已选择0首", Player.text(choice, R.id.tv_left_title));
        assertFalse(choice.isFinishing());
    }

    @Test
    public void albumSongsChosenTogetherAreCollectedDownloadedAndDeleted() {
        // Storage permission is granted up front so that downloading does not stop to ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screens.register(Screens.freshPhone(), Screens.PASSWORD);
        MainActivity main = Screens.open(MainActivity.class, null);
        Player.services();
        AlbumDetailActivity album = album(main, "交谊舞精选");
        Screens.click(album, R.id.rl_edit);
        MultipleChoiceActivity choice = Screens.next(album);
        // With nothing chosen, collect only shows a toast.
        Screens.click(choice, R.id.rl_collect);
        assertEquals("请选择要收藏的音乐", ShadowToast.getTextOfLatestToast());
        RecyclerView list = choice.findViewById(R.id.rv_edit_music);
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        assertEquals("已选择2首", Player.text(choice, R.id.tv_left_title));
        Screens.click(choice, R.id.rl_collect);
        // The album's rows follow: both are marked collected once the answers arrive.
        RecyclerView rows = album.findViewById(R.id.rl_music_list);
        // The album rows update only after the backend answers, so the test waits until both flags
        // show.
        TestBackend.await(() -> rows.getChildAt(0).findViewById(R.id.ig_collect_flag).getVisibility() == View.VISIBLE
                && rows.getChildAt(1).findViewById(R.id.ig_collect_flag).getVisibility() == View.VISIBLE);
        Screens.click(choice, R.id.rl_download);
        // The two chosen songs are tracked by database ids 4 and 5; the test waits for both rows
        // to exist.
        LocalMusicActivityTest.downloaded(4);
        TestBackend.await(() -> MusicDbUtil.getInstance().queryMusicById(5) != null);
        // Checks from the music tab that both songs show up in the collection and in the local
        // music list.
        Screens.click(main, R.id.tabRL1);
        Screens.click(main, R.id.rl_local_collect);
        MusicCollectActivity collect = Screens.next(main);
        assertTrue(Player.rows(collect.findViewById(R.id.rv_collect_music), R.id.tv_music_name).containsAll(Arrays.asList("恰恰时光", "慢三之夜")));
        Screens.click(main, R.id.rl_loacl_music);
        LocalMusicActivity local = Screens.next(main);
        assertTrue(Player.rows(local.findViewById(R.id.rl_music_list), R.id.tv_music_name).containsAll(Arrays.asList("恰恰时光", "慢三之夜")));
        // Delete takes the downloaded copies off the device; the songs stay collected.
        Screens.click(choice, R.id.rl_delete);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Both downloaded entries are gone from the music database.
        assertNull(MusicDbUtil.getInstance().queryMusicById(4));
        assertNull(MusicDbUtil.getInstance().queryMusicById(5));
    }

    @Test
    public void songsChosenTogetherAreAllDownloadedAfterTheMainScreenIsRecreated() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Sets up a first main screen and destroys it, so the download below runs under the second
        // main screen that is opened next.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        Player.services();
        first.pause().stop().destroy();
        Player.services();
        MainActivity main = Screens.open(MainActivity.class, null);
        Player.services();
        AlbumDetailActivity album = album(main, "广场舞金曲");
        Screens.click(album, R.id.rl_edit);
        MultipleChoiceActivity choice = Screens.next(album);
        RecyclerView list = choice.findViewById(R.id.rv_edit_music);
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        Screens.click(choice, R.id.rl_download);
        // Both chosen songs of this album are checked, as ids 1 and 2.
        LocalMusicActivityTest.downloaded(1);
        TestBackend.await(() -> MusicDbUtil.getInstance().queryMusicById(2) != null);
    }

    @Test
    public void chosenSongIsDownloadedOnceStorageIsAllowed() {
        // No storage permission is granted here, so the download has to ask for it.
        MainActivity main = Screens.open(MainActivity.class, null);
        Player.services();
        AlbumDetailActivity album = album(main, "交谊舞精选");
        Screens.click(album, R.id.rl_edit);
        MultipleChoiceActivity choice = Screens.next(album);
        ((RecyclerView) choice.findViewById(R.id.rv_edit_music)).getChildAt(0).performClick();
        Screens.click(choice, R.id.rl_download);
        // Positive is pressed in the dialog that appears before the permission request; the
        // request recorded by the shadow below comes after it.
        Player.answer(android.app.AlertDialog.BUTTON_POSITIVE);
        // The user allows storage when the app asks for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric does not answer permission requests itself, so the result is delivered by
        // hand, reusing the request code the screen asked with.
        choice.onRequestPermissionsResult(shadowOf(choice).getLastRequestedPermission().requestCode,
                new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        TestBackend.await(() -> MusicDbUtil.getInstance().queryMusicById(4) != null);
    }

    /** Opens the album named so from the music tab's picks. */
    private static AlbumDetailActivity album(MainActivity main, String name) {
        View picks = main.findViewById(R.id.superSwipeView);
        // The picks load asynchronously, so the helper waits for the name before clicking it.
        Screens.awaitText(picks, name);
        Player.clickText(picks, name);
        return Screens.next(main);
    }
}
