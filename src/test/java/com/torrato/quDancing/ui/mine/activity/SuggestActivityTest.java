package com.torrato.quDancing.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.torrato.quDancing.R;
import com.torrato.quDancing.Screens;
import com.torrato.quDancing.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SuggestActivityTest {

    @Test
    public void sendsTheFeedbackAndCloses() {
        Screens.signIn();
        MainActivity main = Screens.open(MainActivity.class, null);
        Screens.click(main, R.id.tabRL2);
        Screens.click(main, R.id.ll_feedback_help);
        SuggestActivity suggest = Screens.next(main);
        ((EditText) suggest.findViewById(R.id.suggest_content)).setText("The music list loads slowly");
        assertEquals(suggest.getString(R.string.word_num, 27), ((TextView) suggest.findViewById(R.id.tv_input_num)).getText().toString());
        Screens.click(suggest, R.id.suggest_submit);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(suggest.isFinishing());
    }

    @Test
    public void blankFeedbackIsRefused() {
        Screens.signIn();
        SuggestActivity suggest = Screens.open(SuggestActivity.class, null);
        ((EditText) suggest.findViewById(R.id.suggest_content)).setText("   ");
        Screens.click(suggest, R.id.suggest_submit);
        assertEquals(suggest.getString(R.string.input_info_false), ShadowToast.getTextOfLatestToast());
        assertFalse(suggest.isFinishing());
    }
}
