/*
 * Runs the word-ordering exercises of the lesson, in which the learner builds an English sentence
 * by tapping word views or typing, then checks it against the expected answer. playText, called
 * once from onCreate, wires every exercise: playButton plays an exercise's audio and shows its XML
 * text, addMot appends a word to that exercise's solution field, and check compares the cleaned
 * answer with the expected sentence. lireXML looks up the text to show in R.xml.exercises, picking
 * the sibling element that matches TextActivity.langueChoisie. The audio player is held in a
 * static field and is released by stopPlaying before each new sound, in onDestroy and before every
 * navigation.
 */
package com.nortevik.english_lesson_6;

import android.content.Intent;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ExercisesActivity extends AppCompatActivity {
    ImageButton monImageBouton;
    /**
     * Static, so one player is shared by every instance of this activity; stopPlaying releases it
     * and sets it to null so the next call does nothing.
     */
    static MediaPlayer mp;
    Button monBouton;
    TextView monAffichage;
    /**
     * Scratch resource ids, static and overwritten by each lookup, so they only hold the most
     * recent lookup's result.
     */
    static int resId;
    static int resId_check;
    static int resRaw;
    TextView linkInTrado;
    /**
     * The learner's answer after blank-checking and nettoyage, written in check's click handler
     * just before it is compared.
     */
    static String maSolutionNettoyee;

    /**
     * setContentView must come before any findViewById, so playText, which looks up every exercise
     * view by name, is called only after it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercises);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder().addTestDevice("ACC8856B7BC8CE4ACF0CFAAC37F1A3CF").build();
        mAdView.loadAd(request);
        TextView myXmlContent = (TextView) findViewById(R.id.zone_trado_scrollable);
        myXmlContent.setMovementMethod(new ScrollingMovementMethod());
        playText();
        linkInTrado = (TextView) findViewById(R.id.zone_trado_scrollable);
        // Replaces the ScrollingMovementMethod set above on the same view; LinkMovementMethod
        // still scrolls and also makes links in the HTML text shown by lireXML clickable.
        linkInTrado.setMovementMethod(LinkMovementMethod.getInstance());
    }
    /**
     * Scans R.xml.exercises for a "word" element whose text equals mot, ignoring case, and shows
     * the text of a later sibling element as HTML in the scrollable view. The skips below assume
     * each element holds only text, with only whitespace between elements. The scan does not stop
     * at a match, so if several entries match, the last one's text is what stays on screen; with
     * no match the view is left unchanged.
     */
    void lireXML (String mot) throws XmlPullParserException, IOException {
        monAffichage = (TextView) findViewById(R.id.zone_trado_scrollable);
        XmlResourceParser monFichierXML = this.getResources().getXml(R.xml.exercises);
        // Moves off START_DOCUMENT so the loop starts on the root element.
        monFichierXML.next();
        int eventType = monFichierXML.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if ((eventType == XmlPullParser.START_TAG) && (monFichierXML.getName().equalsIgnoreCase("word"))) {
                // Steps into the element's text so it can be compared with mot.
                monFichierXML.next ();
                if ((monFichierXML.getText().equalsIgnoreCase(mot))) {
                    // From the word's text, nextTag reaches its end tag, nextTag again reaches the
                    // next sibling's start tag and next reaches that sibling's text, which is
                    // shown when no language branch below runs.
                    monFichierXML.nextTag();
                    monFichierXML.nextTag();
                    monFichierXML.next ();
                    // Each language branch repeats the same three-step skip to move one more
                    // sibling along: one extra for "francais", two for "espanol", three for
                    // "chinois", so the fourth sibling after the word is shown for "chinois".
                    if (TextActivity.langueChoisie == "francais") {
                        monFichierXML.nextTag();
                        monFichierXML.nextTag();
                        monFichierXML.next ();
                    }
                    if (TextActivity.langueChoisie == "espanol") {
                        monFichierXML.nextTag();
                        monFichierXML.nextTag();
                        monFichierXML.next ();
                        monFichierXML.nextTag();
                        monFichierXML.nextTag();
                        monFichierXML.next ();
                    }
                    if (TextActivity.langueChoisie == "chinois") {
                        monFichierXML.nextTag();
                        monFichierXML.nextTag();
                        monFichierXML.next ();
                        monFichierXML.nextTag();
                        monFichierXML.nextTag();
                        monFichierXML.next ();
                        monFichierXML.nextTag();
                        monFichierXML.nextTag();
                        monFichierXML.next ();
                    }
                    monAffichage.setText(Html.fromHtml(monFichierXML.getText()));
                }
            }
            eventType = monFichierXML.next();
        }
        // Releases the parser obtained from getXml.
        monFichierXML.close();
    }
    /**
     * Wires the image button whose id name is bouton. The same name is used as the raw audio
     * resource and as the word key in the XML, so "exercise_a1" plays raw/exercise_a1 and shows
     * the entry whose word is exercise_a1.
     */
    void playButton (final String bouton) {
        monAffichage = (TextView) findViewById(R.id.zone_trado_scrollable);
        resId = getResources().getIdentifier(bouton, "id", getPackageName());
        monImageBouton = (ImageButton) findViewById(resId);
        monImageBouton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Releases any sound still playing before a new player replaces the shared static
                // reference; otherwise the old player could never be released.
                stopPlaying ();
                resRaw = getResources().getIdentifier(bouton, "raw", getPackageName());
                mp = MediaPlayer.create(ExercisesActivity.this, resRaw);
                try {
                    // The XML text is shown before the sound starts; a parse failure is only
                    // printed, and the audio still plays.
                    lireXML (bouton);
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mp.start();
            }
        });
    }
    @Override
    protected void onDestroy() {
        stopPlaying();
        super.onDestroy();
    }
    private void stopPlaying() {
        if (mp != null) {
            mp.stop();
            mp.release();
            mp = null;
        }
    }
    /**
     * Makes the view with id exo_mot append its word to the EditText exo_solution. Words are
     * appended with a leading space, so tapping "He" then "goes" gives " He goes". The leading
     * space is later removed by nettoyage in check.
     */
    void addMot (String exo, final String mot) {
        Resources res = getResources();
        int resId_mot = res.getIdentifier(exo + "_" + mot, "id", getPackageName());
        final TextView monTextView = (TextView) findViewById(resId_mot);
        int resId_solution = res.getIdentifier(exo + "_solution", "id", getPackageName());
        final EditText maSolution = (EditText) findViewById(resId_solution);
        monTextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Tokens that cannot be written as a resource id name are mapped to display text;
                // "QM" appends "?" with no space so it attaches to the previous word.
                if (mot == "QM") {
                    maSolution.append("?");
                } else if (mot == "o_clock") {
                    maSolution.append(" o'clock");
                }else if (mot == "Francois") {
                    maSolution.append(" François");
                }else if (mot == "Margaret_s") {
                    maSolution.append(" Margaret's");
                }else if (mot == "of_1") {
                    maSolution.append(" of");
                }else if (mot == "of_2") {
                    maSolution.append(" of");
                }else {
                    // Any other token is appended as it stands, so the id suffix must be spelled
                    // exactly as the word should appear.
                    maSolution.append(" " + mot);
                }
            }
        });
    }
    /**
     * Wires the exo_check button to grade exo_solution against solution. A correct answer plays
     * the exercise audio with the XML text left on screen; a wrong one replaces that text with a
     * red message giving both sentences.
     */
    void check (final String exo, final String solution) {
        monAffichage = (TextView) findViewById(R.id.zone_trado_scrollable);
        resId_check = getResources().getIdentifier(exo + "_check", "id", getPackageName());
        monBouton = (Button) findViewById(resId_check);
        int resId_solution = getResources().getIdentifier(exo + "_solution", "id", getPackageName());
        final EditText maSolution = (EditText) findViewById(resId_solution);
        monBouton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Empty input or input of one to four spaces skips nettoyage, because trimBlanks
                // reads charAt on what remains and would fail on an empty string; for example "  "
                // becomes "" after two trailing trims, and then charAt(0) is read.
                if ((maSolution.getText().toString().equals("")) || (maSolution.getText().toString().equals(" ")) ||
                        (maSolution.getText().toString().equals("  ")) || (maSolution.getText().toString().equals("   ")) ||
                (maSolution.getText().toString().equals("    "))) {
                    maSolutionNettoyee = "";
                } else {
                    maSolutionNettoyee = maSolution.getText().toString();
                    maSolutionNettoyee = nettoyage(maSolutionNettoyee);
                }
                stopPlaying ();
                // substring(3) drops "exo", so "exo_a1" gives "exercise_a1", the same audio and
                // XML key used by playButton for that exercise.
                resRaw = getResources().getIdentifier("exercise" + exo.substring(3), "raw", getPackageName());
                mp = MediaPlayer.create(ExercisesActivity.this, resRaw);
                try {
                    lireXML ("exercise" + exo.substring(3));
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // cas particuliers, (correction simplifiée mais qui marche quand même)
                if (maSolutionNettoyee.equalsIgnoreCase("Where does she live ?")) {
                    maSolutionNettoyee = "Where does she live?";
                }
                // These rewrites accept typed answers with a space before the question mark and,
                // for exercise a7, the word order "make a gift to them", by turning them into the
                // exact expected sentence before the comparison.
                if (maSolutionNettoyee.equalsIgnoreCase("When are they expected ?")) {
                    maSolutionNettoyee = "When are they expected?";
                }
                if (maSolutionNettoyee.equalsIgnoreCase("How are you going there ?")) {
                    maSolutionNettoyee = "How are you going there?";
                }
                if (maSolutionNettoyee.equalsIgnoreCase("he wants to make a gift to them")) {
                    maSolutionNettoyee = "he wants to make them a gift";
                }
                // Case is ignored, so "he goes to margaret's home" matches "He goes to Margaret's
                // home"; the player created above is started only on a match.
                if (maSolutionNettoyee.equalsIgnoreCase(solution)) {
                    mp.start();
                }
                else {
                    // setText replaces the XML text that lireXML just displayed, so only the
                    // correction stays visible; the raw, uncleaned input is echoed back.
                    monAffichage.setText(Html.fromHtml("<font color=\"red\">wrong</font>"));
                    monAffichage.append("\nthe correct solution was " + solution);
                    monAffichage.append("\nbut yours was " + maSolution.getText().toString());
                }
            }
        });
    }
    /**
     * Wires the ten exercises a1 to a10. For each one, the id names exercise_aN, exo_aN_<word>,
     * exo_aN_solution and exo_aN_check must exist in the layout, and the expected sentence passed
     * to check must match what the word buttons can produce once trimmed.
     */
    void playText (){
        // exercice a1
        playButton ("exercise_a1");
        addMot ("exo_a1", "He");
        addMot ("exo_a1", "goes");
        addMot ("exo_a1", "to");
        addMot ("exo_a1", "Margaret_s");
        addMot ("exo_a1", "home");
        check ("exo_a1", "He goes to Margaret's home");

        // exercice a2
        playButton ("exercise_a2");
        addMot ("exo_a2", "Where");
        addMot ("exo_a2", "does");
        addMot ("exo_a2", "she");
        addMot ("exo_a2", "live");
        addMot ("exo_a2", "QM");
        // Tapping the word views in order gives " Where does she live?", which nettoyage turns
        // into this exact string.
        check ("exo_a2", "Where does she live?");

        // exercice a3
        playButton ("exercise_a3");
        addMot ("exo_a3", "When");
        addMot ("exo_a3", "are");
        addMot ("exo_a3", "they");
        addMot ("exo_a3", "expected");
        addMot ("exo_a3", "QM");
        check ("exo_a3", "When are they expected?");
        // exercice a4
        playButton ("exercise_a4");
        addMot ("exo_a4", "How");
        addMot ("exo_a4", "are");
        addMot ("exo_a4", "you");
        addMot ("exo_a4", "going");
        addMot ("exo_a4", "there");
        addMot ("exo_a4", "QM");
        check ("exo_a4", "How are you going there?");
        // exercice a5
        playButton ("exercise_a5");
        addMot ("exo_a5", "Tom");
        addMot ("exo_a5", "has");
        addMot ("exo_a5", "built");
        addMot ("exo_a5", "a");
        addMot ("exo_a5", "nice");
        addMot ("exo_a5", "fire");
        check ("exo_a5", "Tom has built a nice fire");
        // exercice a6
        playButton ("exercise_a6");
        addMot ("exo_a6", "she");
        addMot ("exo_a6", "brings");
        addMot ("exo_a6", "a");
        addMot ("exo_a6", "tray");
        addMot ("exo_a6", "of_1");
        addMot ("exo_a6", "glasses");
        addMot ("exo_a6", "of_2");
        addMot ("exo_a6", "wine");
        check ("exo_a6", "she brings a tray of glasses of wine");
        // exercice a7
        playButton ("exercise_a7");
        addMot ("exo_a7", "he");
        addMot ("exo_a7", "wants");
        addMot ("exo_a7", "to");
        addMot ("exo_a7", "make");
        addMot ("exo_a7", "them");
        addMot ("exo_a7", "a");
        addMot ("exo_a7", "gift");
        check ("exo_a7", "he wants to make them a gift");
        // exercice a8
        playButton ("exercise_a8");
        addMot ("exo_a8", "she");
        addMot ("exo_a8", "tries");
        addMot ("exo_a8", "to");
        addMot ("exo_a8", "understand");
        addMot ("exo_a8", "his");
        addMot ("exo_a8", "English");
        check ("exo_a8", "she tries to understand his English");
        // exercice a9
        playButton ("exercise_a9");
        addMot ("exo_a9", "she");
        addMot ("exo_a9", "offers");
        addMot ("exo_a9", "him");
        addMot ("exo_a9", "the");
        addMot ("exo_a9", "choice");
        check ("exo_a9", "she offers him the choice");
        // exercice a10
        playButton ("exercise_a10");
        addMot ("exo_a10", "he");
        addMot ("exo_a10", "borrows");
        addMot ("exo_a10", "hers");
        check ("exo_a10", "he borrows hers");
    }
    /**
     * Trims spaces first and then one final period, so " He goes to Margaret's home. " becomes "He
     * goes to Margaret's home." and then "He goes to Margaret's home".
     */
    public static String nettoyage (String phrase) {
        phrase = trimBlanks(phrase);
        phrase = trimDot(phrase);
        return phrase;
    }
    /**
     * Removes at most two trailing spaces and then at most two leading spaces, one character at a
     * time; longer runs are left partly in place. The input must be non-empty and must still be
     * non-empty after the trailing trims, since every step reads charAt.
     */
    public static String trimBlanks (String phrase) {
        // si le dernier caractère est un espace, on l'enlève, et deviens l'avant dernier
        if (phrase.charAt(phrase.length() - 1) == ' ') {
            phrase = phrase.substring (0, phrase.length() - 1);
        }
        // ... et on recommence
        if (phrase.charAt(phrase.length() - 1) == ' ') {
            phrase = phrase.substring (0, phrase.length() - 1);
        }
        // et on fait la même chose à l'autre bout
        if (phrase.charAt(0) == ' ') {
            phrase = phrase.substring (1, phrase.length());
        }
        if (phrase.charAt(0) == ' ') {
            phrase = phrase.substring (1, phrase.length());
        }
        return phrase;
    }
    /**
     * Removes a single trailing period only, so "home.." becomes "home."; an empty input makes
     * charAt fail, so it is only called after trimBlanks on non-blank text.
     */
    public static String trimDot (String phrase) {
        if (phrase.charAt(phrase.length() - 1) == '.') {
            phrase = phrase.substring (0, phrase.length() - 1);
        }
        return phrase;
    }
    /**
     * Stops the audio and finishes without starting anything, returning to whatever activity lies
     * below on the back stack.
     */
    public void goToText (View view) {
        stopPlaying ();
        finish();
    }
    /**
     * Each navigation method stops the shared player first so no sound outlives the screen, starts
     * the target activity and finishes this one, so it is not left on the back stack.
     */
    public void goToGrammar (View view) {
        stopPlaying ();
        Intent intent = new Intent(this, GrammarActivity.class);
        startActivity(intent);
        finish();
    }
    public void goToReview (View view) {
        stopPlaying ();
        Intent intent = new Intent(this, ReviewActivity.class);
        startActivity(intent);
        finish();
    }
    public void goToGame (View view) {
        stopPlaying ();
        Intent intent = new Intent(this, GameActivity.class);
        startActivity(intent);
        finish();
    }
    public void goToWords (View view) {
        stopPlaying ();
        Intent intent = new Intent(this, WordsActivity.class);
        startActivity(intent);
        finish();
    }
    public void goToPhrases (View view) {
        stopPlaying ();
        Intent intent = new Intent(this, PhrasesActivity.class);
        startActivity(intent);
        finish();
    }
    public void goToSpelling (View view) {
        stopPlaying ();
        Intent intent = new Intent(this, SpellingActivity.class);
        startActivity(intent);
        finish();
    }
}
