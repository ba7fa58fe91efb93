/*
 * Tests downloads and local music end to end. Each test reaches the online music list through
 * MusicOnlineActivityTest.open, starts the services the app asked for through Player.services, and
 * downloads through the mobile-data prompt that downloaded confirms. Covered here: playing and
 * then deleting a downloaded song, a failed queued download not blocking the next one, and
 * downloading a song again from the download records before removing its record. Storage write
 * permission is granted before each test so downloads can write their files.
 */
package com.torrato.quDancing.ui.music.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torrato.quDancing.R;
import com.torrato.quDancing.Screens;
import com.torrato.quDancing.TestBackend;
import com.torrato.quDancing.db.utils.MusicDbUtil;
import com.torrato.quDancing.download.DownloadQueue;
import com.torrato.quDancing.download.MusicDownloadService;
import com.torrato.quDancing.model.quwudao.MusicModel;
import com.torrato.quDancing.ui.MainActivity;
import com.torrato.quDancing.ui.music.Player;
import com.torrato.quDancing.ui.music.service.IjkMusicService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Downloads (the queue and its service), the local music and the download records. */
@RunWith(RobolectricTestRunner.class)
public class LocalMusicActivityTest {

    @Rule
    public final TestRule rule = Player.rule();

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }


    /**
     * Scrolls first so that the row is bound, then returns its view once layout has settled.
     */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Screens.settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Confirms the mobile-data prompt and waits until the song is in the local database and on disk. */
    static MusicModel downloaded(long musicId) {
        Player.answer(AlertDialog.BUTTON_POSITIVE);
        // The database row appears only when the download finishes, so the test waits for it and
        // then checks that the file is not empty.
        TestBackend.await(() -> MusicDbUtil.getInstance().queryMusicById(musicId) != null);
        MusicModel song = MusicDbUtil.getInstance().queryMusicById(musicId);
        assertTrue(new File(song.music_local_path).length() > 0);
        return song;
    }

    @Test
    public void downloadedSongIsPlayedFromLocalMusicAndDeleted() {
        // A one-element array lets open hand back the main screen it passes through.
        MainActivity[] main = new MainActivity[1];
        MusicOnlineActivity online = MusicOnlineActivityTest.open(main);
        // Starts the download service, which the online screen asked for.
        Player.services();
        // The third row's more button opens a dialog offering "下载"; that row is song id 3, "舞动青春".
        row(online.findViewById(R.id.rl_music_list), 2).findViewById(R.id.ig_share).performClick();
        Player.clickText(Screens.dialog(), "下载");
        MusicModel song = downloaded(3);
        Screens.settle();
        // The music tab label now counts what the database holds.
        assertEquals("下载音乐(" + MusicDbUtil.getInstance().queryAll().size() + ")",
                Player.text(main[0], R.id.tv_local_music));
        Screens.click(main[0], R.id.rl_loacl_music);
        LocalMusicActivity local = Screens.next(main[0]);
        RecyclerView list = local.findViewById(R.id.rl_music_list);
        // Finds the row by its name, since the list order depends on the database.
        int at = Player.rows(list, R.id.tv_music_name).indexOf("舞动青春");
        list.getChildAt(at).performClick();
        NewIjkPlayActivity player = Player.withSongChangeAfter(() -> Screens.next(local));
        // Starts the music service that the player screen asked for.
        Player.services();
        TestBackend.await(() -> IjkMusicService.getMediaPlayer().isPlaying());
        assertEquals("舞动青春", Player.text(player, R.id.title_music));
        // The playing song is the downloaded copy, flagged with isDownloadFlag.
        assertTrue(IjkMusicService.getCurrMusicModel().isDownloadFlag);
        // The music tab marks that music is playing.
        assertEquals(View.VISIBLE, main[0].findViewById(R.id.iv_paly_music).getVisibility());
        // Deleting removes the row, the database record and the file on disk.
        list.getChildAt(at).findViewById(R.id.ig_share).performClick();
        Player.clickText(Screens.dialog(), "删除");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(Player.rows(list, R.id.tv_music_name).contains("舞动青春"));
        assertNull(MusicDbUtil.getInstance().queryMusicById(3));
        assertFalse(new File(song.music_local_path).exists());
    }

    @Test
    public void aFailedDownloadLetsTheNextOneRunWithItsOwnCover() {
        MainActivity[] main = new MainActivity[1];
        MusicOnlineActivity online = MusicOnlineActivityTest.open(main);
        Player.services();
        // A song whose file the server no longer has fails first; the song queued after it still downloads, cover included.
        MusicModel missing = new MusicModel();
        // Song 99 points at a file the backend does not serve. It is queued directly, ahead of
        // song 4, which is chosen from the list.
        missing.music_id = 99L;
        missing.music_file = TestBackend.get().url() + "/files/99.wav";
        MusicDownloadService.post(new DownloadQueue(missing));
        row(online.findViewById(R.id.rl_music_list), 3).findViewById(R.id.ig_share).performClick();
        Player.clickText(Screens.dialog(), "下载");
        MusicModel song = downloaded(4);
        // The cover is saved apart from the song, so the test waits for its file as well.
        TestBackend.await(() -> new File(song.music_pic_local_path).length() > 0);
    }

    @Test
    public void downloadRecordIsDownloadedAgainThenRemoved() {
        MainActivity[] main = new MainActivity[1];
        MusicOnlineActivityTest.open(main);
        Player.services();
        Screens.click(main[0], R.id.rl_loacl_music);
        LocalMusicActivity local = Screens.next(main[0]);
        // The navigation bar's text button opens the download records.
        local._navBar.mTxtRelease.performClick();
        DownloadRecordActivity records = Screens.next(local);
        RecyclerView list = records.findViewById(R.id.rl_music_list);
        int at = Player.rows(list, R.id.tv_music_name).indexOf("山歌唱起来");
        // The record's download icon fetches "山歌唱起来", song id 2, again.
        list.getChildAt(at).findViewById(R.id.ig_download).performClick();
        downloaded(2);
        // Enters selection mode, where deleting with nothing selected shows "未选择删除记录项".
        records._navBar.mTxtRelease.performClick();
        Screens.click(records, R.id.btn_delete);
        assertEquals("未选择删除记录项", ShadowToast.getTextOfLatestToast());
        // Selects the record, deletes it and confirms the alert, and the row disappears.
        list.getChildAt(at).performClick();
        Screens.click(records, R.id.btn_delete);
        Player.answer(AlertDialog.BUTTON_POSITIVE);
        assertFalse(Player.rows(list, R.id.tv_music_name).contains("山歌唱起来"));
        // Leaves selection mode before the records are opened again.
        records._navBar.mTxtRelease.performClick();
        Screens.settle();
        // A freshly opened records screen must also lack the record, so the removal was stored and
        // not only hidden.
        DownloadRecordActivity.into(local);
        DownloadRecordActivity again = Screens.next(local);
        assertFalse(Player.rows(again.findViewById(R.id.rl_music_list), R.id.tv_music_name).contains("山歌唱起来"));
    }
}
