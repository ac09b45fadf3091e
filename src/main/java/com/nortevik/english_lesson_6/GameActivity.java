/*
 * Plays a hangman game on words taken from the lesson. The Select word button picks a random entry
 * of MOTS, uppercases it and shows one underscore per letter in the position views; each alphabet
 * view, wired by playLetter, reveals matching positions or, on a miss, advances the hangman image
 * until the game is lost. State is held in static fields: onCreate resets the per-game fields but
 * keeps the win and loss counters. A win plays the word's audio through the shared player, which
 * stopPlaying releases before any new sound, on destroy and before navigation.
 */
package com.nortevik.english_lesson_6;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Random;

public class GameActivity extends AppCompatActivity {
    TextView monTextView;
    Button monBouton;
    /**
     * Static, so one player is shared by every instance; stopPlaying sets it to null after
     * releasing it.
     */
    static MediaPlayer mp;
    static int resRaw;
    static int resId;
    static int numeroAuHasard;
    static int numberOfMots;
    /**
     * Candidate words in lowercase; the longest, "international", has 13 letters, which matches
     * the 13 position views filled by selectWord.
     */
    static final String[] MOTS = new String[]{"friday", "afternoon", "margaret", "invited", "home", "where", "terrace",
            "university", "americans", "within", "walking", "distance", "susie", "storey", "wooden", "backyard",
            "forties", "average", "stocky", "blond", "round", "smiles", "built", "nice", "living", "fireplace", "music",
            "shorter", "slim", "brown", "elegance", "brings", "sweet", "savoury", "biscuits", "spend", "drinking",
            "about", "united", "states", "which", "discovering", "visited", "several", "times", "friendly",
            "understand", "international", "culture", "rooms", "house", "lined", "bookshelves", "pocket", "books",
            "languages", "near", "make", "offers", "collection", "rayon", "hawaiian", "shirts", "frenchman",
            "colourful", "yellow", "from", "dressing", "glasses", "napa", "valley", "goodbye"};
    /**
     * Letters restored into the views letterA to letterZ when a new word is selected; uppercase so
     * that they compare equal to the uppercased mystery word.
     */
    static final String[] ALPHABET = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * "vide" marks that no word has been chosen yet; letter clicks only show a prompt while it is
     * set.
     */
    static String mysteryWord = "vide";
    /**
     * Index of the hangman drawable shown, from pendu1 to pendu10; reaching 10 ends the game as a
     * loss.
     */
    static int numeroImage = 1;
    static boolean jeuFini = false;
    /**
     * Counts revealed positions, not distinct letters; the game is won when it equals the word's
     * length.
     */
    static int lettresDevinees = 0;
    /**
     * Static, so the counts carry over between games and new instances of this activity for as
     * long as the class stays loaded; onCreate only displays them.
     */
    static int wins = 0;
    static int losses = 0;
    /**
     * Set during one letter click to record whether the letter matched at least one position.
     */
    static Boolean maLettreAServi = false;
    static ArrayList<CharSequence> lettresEssayees = new ArrayList<>();

    /**
     * Static state survives the activity being recreated, so the per-game fields are reset here;
     * the letter listeners are attached only after setContentView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder().addTestDevice("ACC8856B7BC8CE4ACF0CFAAC37F1A3CF").build();
        mAdView.loadAd(request);
        TextView myXmlContent = (TextView) findViewById(R.id.zone_trado_scrollable);
        myXmlContent.setMovementMethod(new ScrollingMovementMethod());
        mysteryWord = "vide"; //au cas où l'utilisateur ne choisit pas de mot
        jeuFini = false;
        numeroImage = 1;
        lettresDevinees = 0;
        ((TextView) findViewById(R.id.nr_wins)).setText("" + wins);
        ((TextView) findViewById(R.id.nr_losses)).setText("" + losses);
        ecouteursDeBoutons();
    }

    // faire jouer la lettre correspondant au bouton cliqué, ou ne rien faire si déjà
    // correctement jouée (trouvée) ou si avertissement si aucun mot n'a encore été choisi
    void playLetter(String letter) {
        // Attaches the guess logic to the alphabet view whose id name is letter. The view's
        // current text is the letter being guessed, so it must be one uppercase character; clicks
        // do nothing once jeuFini is set.
        resId = getResources().getIdentifier(letter, "id", getPackageName());
        monTextView = (TextView) findViewById(R.id.zone_trado_scrollable);
        final TextView maLettre = (TextView) findViewById(resId);
        maLettre.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (jeuFini) {
                    // se rappeler que après la fin du jeu, ne rien faire
                } else {
                    // mais ne pas faire autre chose que le message suivant si l'on n'a pas encore choisi le mot
                    if (mysteryWord.equalsIgnoreCase("vide")) {
                        monTextView.setText("click on Select word first");
                    } else {
                        // lorsque la lettre a déjà été essayée, ne rien faire, sinon...
                        if (lettresEssayees.contains(maLettre.getText())) {
                            // rien faire, la lettre a déjà été essayée
                        } else {
                            // début si la lettre correspond au mot choisi
                            maLettreAServi = false;
                            // Compares each character of the word with the clicked letter and
                            // writes the letter into the matching view position1 to positionN,
                            // which are numbered from 1.
                            for (int i = 0; i < mysteryWord.length(); i++) {
                                if (String.valueOf(mysteryWord.charAt(i)).equals(maLettre.getText())) {
                                    // remplacer le "_" par la lettre trouvée
                                    resId = getResources().getIdentifier("position" + (i + 1), "id", getPackageName());
                                    TextView lettreADeviner = (TextView) findViewById(resId);
                                    lettreADeviner.setText(maLettre.getText());
                                    maLettreAServi = true;
                                    // Incremented once per matching position, so guessing "A" in
                                    // "MARGARET" reveals two positions and adds 2.
                                    lettresDevinees ++;
                                }
                            }
                            // Blanking the view hides the letter from the keyboard until
                            // selectWord restores the alphabet.
                            maLettre.setText("");
                            lettresEssayees.add(maLettre.getText());
                            // A miss advances the image; numeroImage starts at 1, so the ninth
                            // miss reaches 10, shows pendu10 and records a loss.
                            if (!maLettreAServi) {
                                // afficher l'image de pendu avec un membre en plus
                                numeroImage ++;
                                if (numeroImage < 10) {
                                    ImageView monImage = (ImageView) findViewById(R.id.imagePendu);
                                    int imageId = getResources().getIdentifier("pendu" + numeroImage, "drawable", getPackageName());
                                    monImage.setImageResource(imageId);
                                } else {
                                    ImageView monImage = (ImageView) findViewById(R.id.imagePendu);
                                    int imageId = getResources().getIdentifier("pendu10", "drawable", getPackageName());
                                    monImage.setImageResource(imageId);
                                    jeuFini = true;
                                    monTextView.setText(Html.fromHtml("<font color=\"red\">you lost</font>"));
                                    monTextView.append("\nthe word was " + mysteryWord);
                                    losses ++;
                                    TextView nombrePertes = (TextView) findViewById(R.id.nr_losses);
                                    nombrePertes.setText ("" + losses);
                                }
                            }
                            // All positions revealed: the game ends as a win, one of three
                            // messages is shown, the word's sound is played and the win counter is
                            // increased.
                            if (lettresDevinees == mysteryWord.length()) {
                                // mot trouvé : afficher un message et faire jouer le son du mot
                                jeuFini = true;
                                // nextInt(3) returns 0, 1 or 2, so exactly one of the three
                                // branches runs.
                                int randomIndex = new Random().nextInt(3);
                                if (randomIndex == 0) {
                                    monTextView.setText(Html.fromHtml("<font color=\"blue\">bravo!</font>"));
                                } else if (randomIndex == 1) {
                                    monTextView.setText(Html.fromHtml("<font color=\"blue\">fantastic!</font>"));
                                } else if (randomIndex == 2) {
                                    monTextView.setText(Html.fromHtml("<font color=\"blue\">you won</font>"));
                                }
                                monTextView.append("\nthe word was indeed " + mysteryWord);
                                // The sound resource is the lowercase word followed by "1", so
                                // "MARGARET" plays raw/margaret1.
                                String son = mysteryWord.toLowerCase() + "1";
                                stopPlaying();
                                resRaw = getResources().getIdentifier(son, "raw", getPackageName());
                                mp = MediaPlayer.create(GameActivity.this, resRaw);
                                mp.start();
                                wins ++;
                                TextView nombreGains = (TextView) findViewById(R.id.nr_wins);
                                nombreGains.setText ("" + wins);
                            }
                        }
                    }
                }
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
     * Wires the Select word button to start a new game: it resets the game fields and image, picks
     * a random word, lays out underscores and restores the alphabet. Letter clicks compare against
     * mysteryWord, so any guess is ignored with a prompt until this button has been pressed once.
     */
    void selectWord() {
        numberOfMots = MOTS.length;
        monBouton = (Button) findViewById(R.id.buttonSelect);
        monTextView = (TextView) findViewById(R.id.zone_trado_scrollable);
        monBouton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // afficher l'image 1 de pendu
                jeuFini = false;
                numeroImage = 1;
                lettresDevinees = 0;
                monTextView.setText("");
                ImageView monImage = (ImageView) findViewById(R.id.imagePendu);
                int imageId = getResources().getIdentifier("pendu1", "drawable", getPackageName());
                monImage.setImageResource(imageId);
                // choisir un nombre aléatoire
                Random rand = new Random();
                // nextInt(MOTS.length) yields an index from 0 to MOTS.length - 1, so every word
                // can be chosen and none is out of range.
                numeroAuHasard = rand.nextInt(MOTS.length);
                // trouver le mot correspondant à ce numéro
                mysteryWord = MOTS[numeroAuHasard];
                // afficher autant de ___ qu'il y a de lettres au mot
                mysteryWord = mysteryWord.toUpperCase();
                // All 13 positions are rewritten so that letters from a longer previous word do
                // not stay visible; for "home" positions 1 to 4 show "_" and 5 to 13 are blank.
                for (int i = 1; i <=  13; i++) {
                    int resId = getResources().getIdentifier("position" + i, "id", getPackageName());
                    TextView maLettre = (TextView) findViewById(resId);
                    if (i <= mysteryWord.length()) {
                        maLettre.setText("_");
                    } else {
                        maLettre.setText("");
                    }
                }
                // réinitialiser l'alphabet visible (au cas où l'utilisateur a cliqué sur quelques lettres)
                for (String s : ALPHABET){
                    // remplir la première case avec la première lettre, etc...
                    int resId = getResources().getIdentifier("letter" + s, "id", getPackageName());
                    TextView lettreAlphabet = (TextView) findViewById(resId);
                    lettreAlphabet.setText("" + s);
                }
            }
        });
    }
    /**
     * Wires the Select word button and the 26 alphabet views, each letter view having its own
     * listener through playLetter.
     */
    private void ecouteursDeBoutons() {
        selectWord();
        playLetter("letterA");
        playLetter("letterB");
        playLetter("letterC");
        playLetter("letterD");
        playLetter("letterE");
        playLetter("letterF");
        playLetter("letterG");
        playLetter("letterH");
        playLetter("letterI");
        playLetter("letterJ");
        playLetter("letterK");
        playLetter("letterL");
        playLetter("letterM");
        playLetter("letterN");
        playLetter("letterO");
        playLetter("letterP");
        playLetter("letterQ");
        playLetter("letterR");
        playLetter("letterS");
        playLetter("letterT");
        playLetter("letterU");
        playLetter("letterV");
        playLetter("letterW");
        playLetter("letterX");
        playLetter("letterY");
        playLetter("letterZ");
    }
    /**
     * Stops the audio and finishes, returning to whatever activity lies below on the back stack.
     */
    public void goToText (View view) {
        stopPlaying ();
        finish();
    }
    /**
     * Each navigation method stops the shared player first so no sound continues after leaving,
     * starts the target activity and finishes this one.
     */
    public void goToGrammar (View view) {
        stopPlaying ();
        Intent intent = new Intent(this, GrammarActivity.class);
        startActivity(intent);
        finish();
    }
    public void goToExercises (View view) {
        stopPlaying ();
        Intent intent = new Intent(this, ExercisesActivity.class);
        startActivity(intent);
        finish();
    }
    public void goToReview (View view) {
        stopPlaying ();
        Intent intent = new Intent(this, ReviewActivity.class);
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
