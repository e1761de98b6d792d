/*
 * Tests LayerIconsAvatar, an avatar view with a layer of badge images: its attribute defaults and
 * overrides, how setIcons, clearLayers and isShowIcons change the badge layer, and how
 * setUserAvatar and loadSelf set the image. Badges come from a local resource url, so no network
 * is needed.
 */
package com.evtazo.forum.wedgit;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.evtazo.forum.R;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LayerIconsAvatarTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final String badge = "res:///" + R.mipmap.ic_forum_like_selected;

    @Test
    public void readsItsAttributesInTheStyleablesOrder() {
        // Without attributes the avatar is round with a 500 ms fade; avatar_round false and
        // avatar_fade_duration 120 override both.
        LayerIconsAvatar plain = new LayerIconsAvatar(activity);
        assertTrue(plain.hierarchy.getRoundingParams().getRoundAsCircle());
        assertEquals(500, plain.hierarchy.getFadeDuration());

        LayerIconsAvatar square = new LayerIconsAvatar(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.avatar_round, "false")
                .addAttribute(R.attr.avatar_fade_duration, "120")
                .build());
        assertFalse(square.hierarchy.getRoundingParams().getRoundAsCircle());
        assertEquals(120, square.hierarchy.getFadeDuration());
    }

    @Test
    public void setIconsStacksOneBadgePerUrlAndClearsForNone() {
        LayerIconsAvatar avatar = new LayerIconsAvatar(activity);
        FrameLayout layers = avatar.findViewById(R.id.fl_layer_icons);
        // Empty and null urls are skipped, so four entries give two badges in list order, the
        // second being the url with ?2.
        avatar.setIcons(Arrays.asList(badge, "", null, badge + "?2"));
        assertEquals(2, layers.getChildCount());
        assertTrue(((SimpleDraweeView) layers.getChildAt(1)).getController().toString().contains(badge + "?2"));

        // Each call replaces the badges rather than adding to them, and null clears them.
        avatar.setIcons(Collections.singletonList(badge));
        assertEquals(1, layers.getChildCount());
        avatar.setIcons(null);
        assertEquals(0, layers.getChildCount());
        avatar.setIcons(Collections.singletonList(badge));
        avatar.clearLayers();
        assertEquals(0, layers.getChildCount());

        // isShowIcons switches the badge layer between GONE and VISIBLE.
        avatar.isShowIcons(false);
        assertEquals(View.GONE, layers.getVisibility());
        avatar.isShowIcons(true);
        assertEquals(View.VISIBLE, layers.getVisibility());
    }

    @Test
    public void loadSelfSetsAvatarIconsAndListenerButAnEmptyAddressLoadsNothing() {
        LayerIconsAvatar avatar = new LayerIconsAvatar(activity);
        SimpleDraweeView face = avatar.findViewById(R.id.sd_avatar);
        // An empty address sets no controller, so no image is requested.
        avatar.setUserAvatar("");
        assertNull(face.getController());

        // loadSelf sets the avatar image, the badges and the click listener in one call.
        avatar.loadSelf(badge, Collections.singletonList(badge), view -> { });
        assertNotNull(face.getController());
        assertEquals(1, ((FrameLayout) avatar.findViewById(R.id.fl_layer_icons)).getChildCount());
        assertTrue(avatar.hasOnClickListeners());
    }
}
