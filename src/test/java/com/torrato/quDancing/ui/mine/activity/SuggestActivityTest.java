/*
 * Robolectric tests for the feedback screen: a filled-in message is sent and closes the screen
 * with a thanks toast, while a blank one is refused and the screen stays open.
 */
package com.torrato.quDancing.ui.mine.activity;

import static com.torrato.quDancing.Screens.*;
import static com.torrato.quDancing.TestBackend.await;
import static org.junit.Assert.*;

import com.torrato.quDancing.R;
import com.torrato.quDancing.ui.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SuggestActivityTest {

    @Test
    public void sendsTheFeedbackAndCloses() {
        signIn();
        MainActivity main = open(MainActivity.class, null);
        click(main, R.id.tabRL2);
        click(main, R.id.ll_feedback_help);
        SuggestActivity suggest = next(main);
        type(suggest, R.id.suggest_content, "The music list loads slowly");
        // The counter must be given 27, the length of the typed message.
        assertEquals(suggest.getString(R.string.word_num, 27), text(suggest, R.id.tv_input_num));
        click(suggest, R.id.suggest_submit);
        toast("感谢您的反馈");
        assertTrue(suggest.isFinishing());
    }

    @Test
    public void blankFeedbackIsRefused() {
        signIn();
        SuggestActivity suggest = open(SuggestActivity.class, null);
        // Three spaces must be refused like empty input, and the screen must stay open.
        type(suggest, R.id.suggest_content, "   ");
        click(suggest, R.id.suggest_submit);
        toast(suggest.getString(R.string.input_info_false));
        assertFalse(suggest.isFinishing());
    }
}
