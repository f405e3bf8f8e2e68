// Stand-in for ShopSDK GUI's ...components.searchbar.FadeInTransition (closed SDK, not served).
package com.mob.shop.gui.themes.defaultt.components.searchbar;

import android.transition.Fade;
import android.transition.Transition;

public class FadeInTransition {
    public static Transition createTransition() {
        return new Fade(Fade.IN).setDuration(300);
    }
}
