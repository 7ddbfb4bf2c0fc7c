/*
 * Checks NativeDemoRender when it renders two ads into the same view in turn. For an express ad,
 * its media view sits alone in the content area, the standard fields are hidden and there are no
 * click views. Rendering a standard ad afterwards detaches the express view, shows the fields
 * again and gives five click views.
 */
package com.calnolio.draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeDemoRenderTest {

    @Test
    public void expressAdShowsOnlyItsOwnViewAndTheNextStandardAdGetsTheFieldsBack() {
        Activity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        NativeDemoRender render = new NativeDemoRender(activity);
        View expressView = new View(activity);
        View adView = render.createView(activity, 0);
        // An ad that reports itself as express and returns the prepared view as its media, so the
        // renderer must place that view rather than fill its own fields.
        render.renderAdView(adView, new CustomNativeAd() {
            @Override
            public boolean isNativeExpress() {
                return true;
            }

            @Override
            public View getAdMediaView(ViewGroup parent, int width) {
                return expressView;
            }
        });
        ViewGroup contentArea = adView.findViewById(R.id.native_ad_content_image_area);
        assertSame(contentArea, expressView.getParent());
        assertEquals(View.GONE, adView.findViewById(R.id.native_ad_title).getVisibility());
        assertEquals(View.GONE, adView.findViewById(R.id.native_ad_install_btn).getVisibility());
        // getClickView lists the views to be wired for clicks, and it is empty after an express
        // ad.
        assertTrue(render.getClickView().isEmpty());

        // A plain CustomNativeAd is not express, so this render must undo what the express one
        // left behind in the same view.
        render.renderAdView(adView, new CustomNativeAd());
        assertNull(expressView.getParent());
        assertEquals(View.VISIBLE, adView.findViewById(R.id.native_ad_title).getVisibility());
        assertEquals(5, render.getClickView().size());
    }
}
