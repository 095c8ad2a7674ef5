/*
 * Checks the Android side of the ActionResolver: the banner's place and visibility, interstitials
 * by source, AppBrain requests, and analytics hits. It also checks dialogs and the results their
 * buttons report, toasts, opened links and tweet sharing. The tests run device.idle() before they
 * look at views, toasts or started activities.
 */
package com.ixlefen.wordsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.appbrain.AppBrain;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ixlefen.wordsearch.android.backend.AdControllerAppBrain;
import com.ixlefen.wordsearch.device.Device;
import com.moribitotech.mtx.android.IAndroidObject;
import com.selvavex.interfaces.ActionResolver;
import com.selvavex.interfaces.DialogResultListener.RESULT;
import com.selvavex.screens.GameScreen;
import com.selvavex.screens.MainMenuScreen;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PlatformTest extends AppTest {
    private ActionResolver resolver() {
        return device.game().getActionResolver();
    }

    @Test
    public void theBannerSitsUnderTheGameAndShowsAndHides() {
        // The banner is the second child of its RelativeLayout and is pinned to the bottom; it
        // uses the unit id from resources and loads once at start.
        AdView adView = ReflectionHelpers.getField(device.activity, "adView");
        RelativeLayout layout = (RelativeLayout) adView.getParent();
        assertSame(adView, layout.getChildAt(1));
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) adView.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(device.activity.getString(R.string.admob_banner_id), adView.getAdUnitId());
        assertEquals(1, adView.getLoads());
        // hideAd shows its effect only after idle.
        resolver().hideAd();
        device.idle();
        assertEquals(View.GONE, adView.getVisibility());
        // Leaving a game for the menu makes the banner visible again.
        GameScreen game = play("Animals");
        game.keyBackPressed();
        device.click("Yes");
        device.awaitScreen(MainMenuScreen.class);
        assertEquals(View.VISIBLE, adView.getVisibility());
    }

    @Test
    public void interstitialsShowAsTheirSourceAllows() {
        // The interstitial is loaded at start and loaded again after each close.
        InterstitialAd ad = ReflectionHelpers.getField(device.activity, "interstitial");
        assertEquals(device.activity.getString(R.string.admob_interstitial_id), ad.getAdUnitId());
        assertTrue(ad.isLoaded());
        // Source 0 shows once; asked again after that show, it shows nothing.
        resolver().showInterstitial(0);
        device.idle();
        assertEquals(1, ad.getShown());
        ad.close();
        assertTrue(ad.isLoaded());
        resolver().showInterstitial(0);
        device.idle();
        assertEquals(1, ad.getShown());
        // Source 1 still shows after earlier shows.
        resolver().showInterstitial(1);
        device.idle();
        assertEquals(2, ad.getShown());
        // Source 2 shows nothing while the last ad is still open, and shows once that ad is
        // closed.
        resolver().showInterstitial(2);
        device.idle();
        assertEquals(2, ad.getShown());
        ad.close();
        resolver().showInterstitial(2);
        device.idle();
        assertEquals(3, ad.getShown());

        // On a fresh launch, source 0 shows nothing once source 1 has shown.
        device.close();
        device = new Device();
        ad = ReflectionHelpers.getField(device.activity, "interstitial");
        resolver().showInterstitial(1);
        device.idle();
        ad.close();
        resolver().showInterstitial(0);
        device.idle();
        assertEquals(1, ad.getShown());
    }

    @Test
    public void appBrainIsSetUpAndAskedOnlyWhileAdsAreActive() {
        menu();
        IAndroidObject androidObject = ReflectionHelpers.getField(device.game(), "androidObject");
        AdControllerAppBrain appBrain = (AdControllerAppBrain) androidObject.getAdController().getAdControllerAppBrain();
        // AppBrain is initialised at startup.
        assertTrue(AppBrain.isInitialized());
        int asked = AppBrain.getAds().getInterstitialRequests();
        // Each showMaybeInterstitial makes one request while ads are active; after
        // setAdsActive(false) it makes none.
        appBrain.showMaybeInterstitial();
        assertEquals(asked + 1, AppBrain.getAds().getInterstitialRequests());
        appBrain.setAdsActive(false);
        appBrain.showMaybeInterstitial();
        assertEquals(asked + 1, AppBrain.getAds().getInterstitialRequests());
    }

    @Test
    public void analyticsHearTheActivityAndTheGameEvents() {
        EasyTracker tracker = EasyTracker.getInstance(device.activity);
        // The activity's start and stop reach the tracker as named entries.
        assertEquals("start WordSearchGame", tracker.activities.get(tracker.activities.size() - 1));
        // LogEvent becomes an event hit with category, action, label and value in that order.
        resolver().LogEvent("Gameover", "Dark", "Fruits", 42L);
        Map<String, String> hit = tracker.hits.get(tracker.hits.size() - 1);
        assertEquals("event Gameover Dark Fruits 42", hit.get("hitType") + " " + hit.get("category") + " "
                + hit.get("action") + " " + hit.get("label") + " " + hit.get("value"));
        device.stop();
        assertEquals("stop WordSearchGame", tracker.activities.get(tracker.activities.size() - 1));
    }

    @Test
    public void platformDialogsAndCalls() {
        menu();
        List<RESULT> results = new ArrayList<RESULT>();
        // Each dialog reports one RESULT for the button pressed: No NEGATIVE, Next NEUTRAL, the
        // lone Menu POSITIVE, Ok POSITIVE, Invite Friend NEGATIVE, Try Again NEUTRAL, and the
        // game-over Menu POSITIVE.
        resolver().showAlertBox(results::add, "Confirm", "Sure?", "");
        assertTrue(device.describe().contains("dialog: Confirm | Sure? [Yes] [No]"));
        device.click("No");
        resolver().showNextDialog(results::add, "Next puzzle?", false);
        assertTrue(device.describe().contains("| Next puzzle? [Next] [Menu]"));
        device.click("Next");
        // With true the next dialog has no Next button; the trailing newline shows that Menu is
        // the only button on the line.
        resolver().showNextDialog(results::add, "Last one", true);
        assertTrue(device.describe().contains("| Last one [Menu]\n"));
        device.click("Menu");
        resolver().showExitDialog(results::add);
        assertTrue(device.describe().contains("| You have successfully solved all the puzzles in the bonus category."));
        device.click("Ok");
        resolver().showRealTimeDialog(results::add);
        assertTrue(device.describe().contains("dialog: Online Blitz Battle! |  [Quick Match] [Invite Friend]"));
        device.click("Invite Friend");
        resolver().showTryAgainDialog(results::add);
        assertTrue(device.describe().contains("dialog: Time Out! | Oppsss, you're not fast enough. Please try again! [Try Again] [Back]"));
        device.click("Try Again");
        // The online game-over dialog takes the message first and the title second.
        resolver().showOnlineGameoverDialog(results::add, "You won", "Bravo");
        assertTrue(device.describe().contains("dialog: Bravo | You won [Menu]"));
        device.click("Menu");
        assertEquals(List.of(RESULT.NEGATIVE, RESULT.NEUTRAL, RESULT.POSITIVE, RESULT.POSITIVE, RESULT.NEGATIVE,
                RESULT.NEUTRAL, RESULT.POSITIVE), results);

        // The toast keeps the duration it was asked for.
        resolver().showToast("Hello", Toast.LENGTH_LONG);
        device.idle();
        assertEquals("Hello", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

        // openUri starts a view intent for the given address.
        resolver().openUri("https://example.com/word-search");
        device.idle();
        Intent view = device.startedActivities.get(0);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.com/word-search"), view.getData());
    }

    @Test
    public void theTweetGoesToTheFirstTwitterActivity() {
        menu();
        // Registers three plain-text share targets: one mail app and two in the
        // com.twitter.android package.
        for (String name : new String[] {"com.example.mail.Share", "com.twitter.android.Composer", "com.twitter.android.Other"}) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.name = name;
            info.activityInfo.packageName = name.substring(0, name.lastIndexOf('.'));
            info.activityInfo.applicationInfo = new ApplicationInfo();
            info.activityInfo.applicationInfo.packageName = info.activityInfo.packageName;
            shadowOf(device.activity.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
        }
        List<RESULT> results = new ArrayList<RESULT>();
        resolver().showGameoverDialog(results::add, "Done", "My best time");
        // Tweet starts only the first target in that package, with the message as the shared text,
        // reports POSITIVE, closes the dialog and leaves the activity running.
        device.click("Tweet");
        assertEquals(1, device.startedActivities.size());
        Intent tweet = device.startedActivities.get(0);
        assertEquals("com.twitter.android.Composer", tweet.getComponent().getClassName());
        assertEquals("My best time", tweet.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(List.of(RESULT.POSITIVE), results);
        assertFalse(device.activity.isFinishing());
        assertNull(device.dialog());
    }
}
