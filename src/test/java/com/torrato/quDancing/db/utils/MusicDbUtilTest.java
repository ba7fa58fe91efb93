/*
 * Tests the MusicDbUtil singleton on inserted downloads: listing by class in pages of twenty, one
 * first row per class from the grouping query, lookup by id, a favorite flag kept through update,
 * and removal by delete. Song ids and class ids come from nanoTime, so rows left by earlier tests
 * in the same run do not mix with this test's rows.
 */
package com.torrato.quDancing.db.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torrato.quDancing.model.quwudao.MusicModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The greenDAO store of downloaded music; the database lives for the whole test run, so each test uses its own ids. */
@RunWith(RobolectricTestRunner.class)
public class MusicDbUtilTest {

    /**
     * Steps of 100 above 9e9; a residue of 123456 gives 9,012,345,600, and offsets 0 to 50 stay
     * below the next step, so each instance's id ranges do not overlap.
     */
    private final long base = 9_000_000_000L + System.nanoTime() % 1_000_000L * 100;
    /**
     * Always even, so mcId + 1 is odd and cannot equal another instance's mcId; a residue of 500
     * gives classes 1,001,000 and 1,001,001.
     */
    private final int mcId = 1_000_000 + (int) (System.nanoTime() % 1_000_000L) * 2;

    /** A downloaded song as MusicDownloadService stores it. */
    private MusicModel music(long offset, int mc) {
        // The offset sets the id, the title and the local path; mc sets the class.
        return new MusicModel(base + offset, "曲" + offset, mc, 0, 0, "类" + mc, "", "", 0, "", 0, 0, 0, 0, "",
                "/sdcard/music/" + offset + ".mp3", "");
    }

    private static List<Long> ids(List<MusicModel> list) {
        List<Long> ids = new ArrayList<>();
        for (MusicModel music : list) ids.add(music.music_id);
        return ids;
    }

    @Test
    public void downloadsAreListedByClassInPagesOfTwenty() {
        MusicDbUtil store = MusicDbUtil.getInstance();
        List<MusicModel> batch = new ArrayList<>();
        // Twenty-one songs: a full first page and exactly one song on the second.
        for (int i = 0; i < 21; i++) batch.add(music(i, mcId));
        assertTrue(store.insertList(batch));
        assertTrue(store.insert(music(50, mcId + 1)));

        assertEquals(20, store.queryMusicByMcid(0, mcId).size());
        // Page 1 holds only offset 20, the twenty-first song inserted.
        assertEquals(List.of(base + 20), ids(store.queryMusicByMcid(1, mcId)));
        int classes = 0;
        // The grouping query also returns classes from other tests, so only this test's two
        // classes are counted, each expected once.
        for (MusicModel first : store.queryMusicByGroup()) if (first.mc_id == mcId || first.mc_id == mcId + 1) classes++;
        assertEquals(2, classes);
        assertEquals("/sdcard/music/50.mp3", store.queryMusicById(base + 50).music_local_path);
    }

    @Test
    public void aFavoriteIsKeptAndADeletedSongIsGone() {
        MusicDbUtil store = MusicDbUtil.getInstance();
        MusicModel music = music(1, mcId);
        store.insert(music);
        music.is_favorite = 1;
        assertTrue(store.update(music));
        // The query builder lookup returns a list, whose first entry carries the updated flag.
        assertEquals(1, store.queryMusicByQueryBuilder(base + 1).get(0).is_favorite);

        assertTrue(store.delete(music));
        assertNull(store.queryMusicById(base + 1));
        // After the delete, neither lookup by id nor page 0 of the class finds the song.
        assertTrue(store.queryMusicByMcid(0, mcId).isEmpty());
    }
}
