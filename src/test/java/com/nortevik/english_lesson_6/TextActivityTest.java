/*
 * Tests the text screen. Every word and sentence view starts a sound through the static
 * TextActivity.mp and shows its meaning in the chosen language. The english, espanol and chinois
 * buttons switch that language. A start-up warning is replaced after twelve seconds. The menu,
 * previous and next buttons open other apps only when the shadow package manager has them
 * installed. Otherwise they show a message, and the menu button also opens a web page.
 */
package com.nortevik.english_lesson_6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {
    private TextActivity a;

    @Before
    public void ouvre() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        TextActivity.langueChoisie = "francais";
        // Background AsyncTask work goes to a paused executor that is never run, so it never
        // completes during these tests.
        PausedExecutorService fond = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(fond);
        a = Robolectric.buildActivity(TextActivity.class).setup().get();
        // the background task never runs: taps must work as soon as the screen is up
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String touche(String nom) {
        a.findViewById(a.getResources().getIdentifier(nom, "id", a.getPackageName())).performClick();
        // Every touched view must start a sound, so each touch checks this as well as returning
        // the zone text.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(TextActivity.mp).getState());
        return Ecrans.zone(a);
    }

    @Test
    public void wordPlaysAndShowsItsMeaningInTheChosenLanguage() {
        // French is the language set in ouvre; the buttons below switch it before the same word is
        // touched again.
        assertEquals("vendredi", touche("friday1"));
        a.findViewById(R.id.english).performClick();
        assertEquals("Friday", touche("friday1"));
        a.findViewById(R.id.espanol).performClick();
        assertEquals("viernes", touche("friday1"));
        a.findViewById(R.id.chinois).performClick();
        assertEquals("星期五", touche("friday1"));
    }

    @Test
    public void sentenceButtonPlaysAndShowsTheSentence() {
        assertEquals("« Où habitent-ils ? » demande François.", touche("phrase_3"));
    }

    @Test
    public void everyWordAndSentenceHasItsSoundAndMeaning() {
        // numero6 only anchors the walk over all rows; each view's entry name is also the id name
        // that touche resolves.
        List<View> vues = Ecrans.vuesDesLignes(a.findViewById(R.id.numero6));
        for (View vue : vues) {
            ((TextView) a.findViewById(R.id.zone_trado_scrollable)).setText("");
            String nom = a.getResources().getResourceEntryName(vue.getId());
            assertFalse(nom, touche(nom).isEmpty());
        }
        // 320 views across all rows; a change to the grid changes this count.
        assertEquals(320, vues.size());
    }

    @Test
    public void warningEndsAfterTwelveSeconds() {
        // The warning is in French because langueChoisie is francais.
        assertTrue(Ecrans.zone(a).startsWith("Touchez un mot, ou le bouton d'une phrase"));
        // Advancing the main looper by twelve seconds runs the posted delayed work that swaps the
        // warning for the short prompt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertEquals("Touchez un mot ou une phrase.", Ecrans.zone(a));
    }

    private void installe(String paquet) {
        // Registers the package with a launcher activity, paquet plus ".Main", and a MAIN/LAUNCHER
        // filter, so the screen under test can find that app when it looks it up.
        ShadowPackageManager pm = shadowOf(a.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = paquet;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = paquet;
        pm.installPackage(info);
        ComponentName lanceur = new ComponentName(paquet, paquet + ".Main");
        pm.addActivityIfNotPresent(lanceur);
        IntentFilter filtre = new IntentFilter(Intent.ACTION_MAIN);
        filtre.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(lanceur, filtre);
    }

    private Intent clique(int bouton) {
        a.findViewById(bouton).performClick();
        // Returns null when the click started no activity.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void menuOpensTheMenuAppOrTheAppListPage() {
        // With no menu app installed, the screen shows a message and opens the web page with
        // ACTION_VIEW.
        Intent page = clique(R.id.menu);
        assertEquals("you clicked on menu\nbut the app English menu is not installed on your device", Ecrans.zone(a));
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://www.lessons.example/english/mobile/index.html", page.getDataString());
        installe("com.nortevik.english_menu");
        assertEquals("com.nortevik.english_menu", clique(R.id.menu).getComponent().getPackageName());
    }

    @Test
    public void otherLessonsOpenWhenInstalledPreferringNoAds() {
        // The previous lesson is not installed, so nothing starts and only the message appears.
        assertNull(clique(R.id.previous));
        assertEquals("you clicked on lesson5\nthis lesson is not on your device\ngo to menu to install it", Ecrans.zone(a));
        assertNull(clique(R.id.next));
        assertTrue(Ecrans.zone(a).contains("lesson7\nthis lesson is not on your device"));
        installe("com.nortevik.english_lesson_7");
        // With both lesson 7 packages installed, next opens the no_ads one.
        installe("com.nortevik.english_lesson_7_no_ads");
        assertEquals("com.nortevik.english_lesson_7_no_ads", clique(R.id.next).getComponent().getPackageName());
    }

    @Test
    public void navigationStartsEachScreen() {
        Ecrans.verifieNavigation(a);
    }
}
