package com.torrato.quDancing.ui.shop;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The shop tests' runner and a screen tall enough to lay out every row of the shop lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public abstract class ShopTest {
}
