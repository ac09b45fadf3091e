/*
 * Builds the grammar lesson screen: it loads a banner ad, makes the translation view scroll and
 * show clickable links, then wires a click listener onto each word view and image button named in
 * playText. Tapping a word view scans the grammar XML resource for the entry with that name and
 * shows the translation chosen by TextActivity.langueChoisie. Tapping a button does the same, but
 * first stops any current sound, then creates a player for the raw resource of the same name and
 * starts it. The static player mp is shared across clicks and is released by stopPlaying before
 * each new sound, in onDestroy and before every navigation.
 */
package com.nortevik.english_lesson_6;

import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GrammarActivity extends AppCompatActivity {

    // Pour l'objet MediaPlayer
    static MediaPlayer mp;

    // Pour l'identification de la ressource raw
    static int resRaw;

    // Pour l'identification de ressources diverses
    TextView monTextView;
    ImageButton monImageBouton;
    /**
     * Overwritten by each playMot and playButton call during setup, so it only holds the id just
     * looked up.
     */
    static int resId;

    // L'affichage des liens dans le Textview
    TextView linkInTrado;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grammar);

        // grammar_banniere
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        mAdView.loadAd(request);

        // Scrollable TextView
        TextView myXmlContent = (TextView) findViewById(R.id.zone_trado_scrollable);
        myXmlContent.setMovementMethod(new ScrollingMovementMethod());

        // PB liens dans une zone scrollable
        linkInTrado = (TextView) findViewById(R.id.zone_trado_scrollable);
        // Both calls target the same view and this one replaces the scrolling method;
        // LinkMovementMethod extends ScrollingMovementMethod, so the view still scrolls while its
        // links become clickable.
        linkInTrado.setMovementMethod(LinkMovementMethod.getInstance());

        // Chargement des données
        playText();

    }


    //-------------------------------------------------------------------------------------------
    // Lecture et affichage XML
    void lireXML(String mot) throws XmlPullParserException, IOException {

        // Message - Zone de traduction
        TextView monMessage = (TextView) findViewById(R.id.zone_trado_scrollable);

        // Reopens and rescans the whole resource on every call, so each tap costs a full parse on
        // the UI thread.
        XmlResourceParser monFichierXML = getResources().getXml(R.xml.grammar);
        // Moves past START_DOCUMENT so the loop starts on the first real event.
        monFichierXML.next();
        int eventType = monFichierXML.getEventType();

        // Lecture et affichage
        while (eventType != XmlPullParser.END_DOCUMENT) {
            // Only a word start tag whose following text equals mot, ignoring case, triggers
            // display.
            if ((eventType == XmlPullParser.START_TAG) && (monFichierXML.getName().equalsIgnoreCase("word"))) {
                monFichierXML.next();
                if (monFichierXML.getText().equalsIgnoreCase(mot)) {

                    // After the word text, nextTag reaches the word end tag, the second nextTag
                    // reaches the next sibling start tag, and next lands on that element's text.
                    // The entry must therefore hold only whitespace between these tags, or nextTag
                    // throws XmlPullParserException.
                    monFichierXML.nextTag();
                    monFichierXML.nextTag();
                    monFichierXML.next();

                    // Each language adds one more hop of three calls. With no matching language,
                    // the first element after word is shown; francais shows the second, espanol
                    // the third and chinois the fourth.
                    if (TextActivity.langueChoisie == "francais") {
                        monFichierXML.nextTag();
                        monFichierXML.nextTag();
                        monFichierXML.next();
                    }
                    if (TextActivity.langueChoisie == "espanol") {
                        monFichierXML.nextTag();
                        monFichierXML.nextTag();
                        monFichierXML.next();
                        monFichierXML.nextTag();
                        monFichierXML.nextTag();
                        monFichierXML.next();
                    }
                    if (TextActivity.langueChoisie == "chinois") {
                        monFichierXML.nextTag();
                        monFichierXML.nextTag();
                        monFichierXML.next();
                        monFichierXML.nextTag();
                        monFichierXML.nextTag();
                        monFichierXML.next();
                        monFichierXML.nextTag();
                        monFichierXML.nextTag();
                        monFichierXML.next();
                    }

                    // The loop keeps running after a match, so if several entries match, the last
                    // one wins.
                    monMessage.setText(Html.fromHtml(monFichierXML.getText()));
                }
            }
            eventType = monFichierXML.next();
        }
        monFichierXML.close();
    }


    // Lecture d'un texte
    void playMot(String mot) {
        // The name must match a view id in the layout; otherwise the id is 0, findViewById returns
        // null and the listener call throws.
        resId = getResources().getIdentifier(mot, "id", getPackageName());
        monTextView = (TextView) findViewById(resId);

        monTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Parse errors are only printed, and the message view keeps its previous text.
                    lireXML(mot);
                } catch (XmlPullParserException e) {

                    e.printStackTrace();
                } catch (IOException e) {

                    e.printStackTrace();
                }
            }
        });
    }

    // Lecture du son puis du texte quand le bouton est pressé
    void playButton(String bouton) {
        resId = getResources().getIdentifier(bouton, "id", getPackageName());
        monImageBouton = (ImageButton) findViewById(resId);

        monImageBouton.setOnClickListener(new View.OnClickListener() {

            // Stops the previous sound first, so two taps never leave two players running.
            @Override
            public void onClick(View v) {
                // Arrêt du son s'il était activé
                stopPlaying();

                // Ressource raw
                resRaw = getResources().getIdentifier(bouton, "raw", getPackageName());

                // Instanciation du lecteur de media
                mp = MediaPlayer.create(GrammarActivity.this, resRaw);

                // The text is shown before the sound starts. MediaPlayer.create returns null when
                // it cannot prepare the resource, and start would then throw.
                try {
                    lireXML(bouton);
                } catch (XmlPullParserException e) {

                    e.printStackTrace();
                } catch (IOException e) {

                    e.printStackTrace();
                }

                // Lecture du son
                mp.start();

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the player before the activity goes away, so sound does not outlive the screen.
        stopPlaying();
        super.onDestroy();
    }

    // Arrêt et libération des ressources
    private void stopPlaying() {
        // The null check makes repeated calls harmless, and clearing mp marks the player as
        // released.
        if (mp != null) {
            mp.stop();
            mp.release();
            mp = null;
        }
    }

    // Ajout de chaque bouton pour la lecture audio
    void playText() {
        // Each name must exist as a view id; button names also need a raw resource and a matching
        // word entry in the XML.
        playButton("numero6");
        playMot("titre");
        playButton("phrase_1");
        playButton("phrase_2");
        playButton("phrase_3");
        playMot("where");
        playMot("do_they_live");
        playButton("phrase_4");
        playButton("phrase_5");
        playMot("when");
        playButton("phrase_6");
        playButton("phrase_7");
        playMot("how");
        playButton("phrase_8");
        playMot("we");
        playMot("shall_go");
        playMot("do_not");
        playButton("phrase_9");
        playButton("phrase_10");
        playButton("phrase_11");
        playMot("present_perfect");
        playButton("phrase_12");
        playButton("phrase_13");
        playButton("phrase_14");
        playButton("phrase_15");
        playButton("phrase_16");
        playButton("phrase_17");
        playButton("phrase_18");
        playButton("phrase_19");
        playButton("phrase_20");
    }

    //-----------------------------------------------------------------------------------------
    // Va vers l'activité précédente
    public void goToText(View v) {
        // Only finishes, returning to whichever activity is below on the stack.
        stopPlaying();
        finish();
    }

    // Va vers l'activité suivante
    public void goToExercises(View v) {
        stopPlaying();
        // Each navigation handler stops the sound, starts its target and finishes this screen, so
        // it does not stay on the back stack.
        Intent intent = new Intent(this,ExercisesActivity.class);
        startActivity(intent);
        finish();
    }

    // Va vers l'activité précédente
    public void goToReview(View v) {
        stopPlaying();
        Intent intent = new Intent(this,ReviewActivity.class);
        startActivity(intent);
        finish();
    }

    // Va vers l'activité précédente
    public void goToGame(View v) {
        stopPlaying();
        Intent intent = new Intent(this,GameActivity.class);
        startActivity(intent);
        finish();
    }

    // Va vers l'activité précédente
    public void goToWords(View v) {
        stopPlaying();
        Intent intent = new Intent(this,WordsActivity.class);
        startActivity(intent);
        finish();
    }

    // Va vers l'activité précédente
    public void goToPhrases(View v) {
        stopPlaying();
        Intent intent = new Intent(this,PhrasesActivity.class);
        startActivity(intent);
        finish();
    }

    // Va vers l'activité précédente
    public void goToSpelling(View v) {
        stopPlaying();
        Intent intent = new Intent(this,SpellingActivity.class);
        startActivity(intent);
        finish();
    }
}
