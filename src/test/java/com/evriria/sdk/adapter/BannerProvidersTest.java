/*
 * Checks the banner adapters. Each one must put a single view into the given viewGroup and report
 * a provider attempt, then AD_LOADED and AD_IMPRESSION, and then a click. killBanner must take the
 * view out again. The AdMob adapter is also shown to fail until its group has been laid out as the
 * activity's content, and to succeed afterwards.
 */
package com.evriria.sdk.adapter;

import static com.evriria.sdk.adapter.AdapterTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import com.evriria.sdk.adapter.asadmob.ASAdMobBannerProvider;
import com.evriria.sdk.adapter.asfacebook.ASFacebookBannerProvider;
import com.evriria.sdk.adapter.asmillennial.ASMillennialBannerProvider;
import com.evriria.sdk.adapter.asyahoo.ASYahooBannerProvider;

import java.util.Properties;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerProvidersTest {

    /** The banner goes into the group and reports loaded, shown and clicked; killBanner takes it out. */
    private static void showsClicksAndKills(Function<Properties, Provider> partner, Object... keysAndValues) {
        AdapterTestSupport host = new AdapterTestSupport();
        FrameLayout group = new FrameLayout(host.activity);
        // The group is put into the properties by hand because the test inspects that same group
        // afterwards.
        Properties properties = host.properties(null, keysAndValues);
        properties.put("viewGroup", group);
        partner.apply(properties).requestAd();
        // The adapters work on their own threads, so the test waits up to 5 s for the impression
        // before it checks the order.
        waitFor(() -> host.events.contains("AD_IMPRESSION"), 5000);
        assertTrue(host.inOrder("provider attempt", "AD_LOADED", "AD_IMPRESSION"));
        assertEquals(1, group.getChildCount());

        group.getChildAt(0).performClick();
        waitFor(() -> host.events.contains("AD_CLICKED"), 2000);

        // Banners are removed by controller id. Idling the looper runs any removal posted to it
        // before the children are counted.
        AbstractCustomBannerProvider.killBanner(host.controllerId);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, group.getChildCount());
    }

    @Test
    public void partnerBannersShowInTheGivenGroup() {
        // Each partner runs with a fresh host and group, so events and children never carry over
        // from one partner to the next.
        showsClicksAndKills(ASFacebookBannerProvider::getInstance, "FacebookPlacementId", "placement-1");
        showsClicksAndKills(ASMillennialBannerProvider::getInstance, "placementId", "placement-2");
        showsClicksAndKills(ASYahooBannerProvider::getInstance, "YahooApiKey", "key-1", "YahooAdSpace", "space-1");
    }

    @Test
    public void adMobBannerNeedsTheScreenWidth() throws Exception {
        AdapterTestSupport host = new AdapterTestSupport();
        FrameLayout group = new FrameLayout(host.activity);
        Properties properties = host.properties(null, "AdMobAdUnitID", "unit-1");
        properties.put("viewGroup", group);
        ASAdMobBannerProvider.getInstance(properties).requestAd();
        // The assertion follows the request directly, so the failure is reported inside requestAd
        // while the group has not been laid out.
        assertTrue(host.events.contains("provider failure"));

        host.events.clear();
        // Setting the group as the activity's content and idling the looper lays it out. The same
        // properties then succeed.
        host.activity.setContentView(group);
        shadowOf(Looper.getMainLooper()).idle();
        ASAdMobBannerProvider.getInstance(properties).requestAd();
        waitFor(() -> host.events.contains("AD_IMPRESSION"), 2000);
        assertTrue(host.inOrder("provider attempt", "AD_LOADED", "AD_IMPRESSION"));
        group.getChildAt(0).performClick();
        // The click is checked without waiting, so this adapter reports it within the performClick
        // call.
        assertTrue(host.events.contains("AD_CLICKED"));
    }
}
