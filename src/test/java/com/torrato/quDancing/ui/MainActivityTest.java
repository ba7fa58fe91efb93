package com.torrato.quDancing.ui;

import static org.junit.Assert.assertNotNull;

import com.torrato.quDancing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void opens() {
        Screens.signIn();
        MainActivity main = Screens.open(MainActivity.class, null);
        assertNotNull(main);
    }
}
