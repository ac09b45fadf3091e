package com.nortevik.english_lesson_6;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TextActivity extends AppCompatActivity {

    /**
     * Shared by all listeners. It is null before the first click and after stopPlaying. It is not
     * cleared when a sound ends on its own.
     */
    static MediaPlayer mp;
    RadioButton monBoutonRadio;
    TextView monTextView;
    ImageButton monImageBouton;
    TextView linkInTrado;
    Button boutonGenerique;
    TextView monMessage;
    static String numeroLesson;
    static String nomPackageALancer;
    static String nomPackageALancerNoAds;
    /**
     * Static, so the chosen language survives the activity being recreated while the process
     * lives. The default is french.
     */
    static public  String langueChoisie = "francais";
    static int resId;
    static int resRaw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);

        // rend la zone de texte défilable
        final TextView myContent = (TextView) findViewById(R.id.zone_trado_scrollable);
        myContent.setMovementMethod(new ScrollingMovementMethod());


        // gestion de la langue choisie
        verifLangue();

        // gestion du menu
        openMenu();

        // gestion des autres lessons en reconnaissant la structure du nom "lessonX"
        openLesson("lesson5");
        openLesson("lesson7");

        // les liens http doivent être reconnus
        linkInTrado=(TextView)findViewById(R.id.zone_trado_scrollable);
        // This is the same view as myContent and replaces its movement method. LinkMovementMethod
        // also scrolls, so the zone stays scrollable while links in the Html text become
        // clickable.
        linkInTrado.setMovementMethod(LinkMovementMethod.getInstance());


        // affiche l'avertissement sur les sons
        try {
            lireXML("warning_sounds");

            // animation texte avec transparence
            Animation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(1500); //You can manage the time of the blink with this parameter
            anim.setStartOffset(500);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setRepeatCount(Animation.INFINITE);
            myContent.startAnimation(anim);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Registers every click listener through playText, on this thread before onCreate returns.
        new AttenteTask().execute();
        Handler handler = new Handler();
        // After 12000 ms, the end-of-warning text replaces whatever is shown, even a translation
        // from a click made before then, and the blinking stops.
        handler.postDelayed(new Runnable() {
            public void run() {
                // affiche la fin de l'avertissement et arrête l'animation
                try {
                    lireXML("end_warning_sounds");
                    myContent.clearAnimation();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, 12000);
    }

    /**
     * Only runs playText, in onPreExecute on the UI thread, since it touches views; it returns no
     * result and reports no progress.
     */
    private class AttenteTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            playText();
        }

        @Override
        protected String doInBackground(String... params) {
            return null;
        }
    }

    /**
     * Unchecked events are ignored, so only the newly checked button sets the language. Unknown
     * ids leave it unchanged.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch(view.getId()) {
            case R.id.english:
                if (checked)
                    langueChoisie = "english";
                break;
            case R.id.francais:
                if (checked)
                    langueChoisie = "francais";
                break;
            case R.id.espanol:
                if (checked)
                    langueChoisie = "espanol";
                break;
            case R.id.chinois:
                if (checked)
                    langueChoisie = "chinois";
                break;
        }
    }

    /**
     * Any value other than english, espanol or chinois checks the french button.
     */
    void verifLangue() {
        if (langueChoisie == "english") {
            monBoutonRadio = (RadioButton) findViewById(R.id.english);
            monBoutonRadio.setChecked(true);
        } else if (langueChoisie == "espanol") {
            monBoutonRadio = (RadioButton) findViewById(R.id.espanol);
            monBoutonRadio.setChecked(true);
        } else if (langueChoisie == "chinois") {
            monBoutonRadio = (RadioButton) findViewById(R.id.chinois);
            monBoutonRadio.setChecked(true);
        } else {
            monBoutonRadio = (RadioButton) findViewById(R.id.francais);
            monBoutonRadio.setChecked(true);
        }
    }

    /**
     * Looks up the entry whose word text equals mot, ignoring case, and shows its text in the
     * chosen language as Html in the scrollable zone. A new parser over R.xml.text is opened on
     * every call and closed at its end. If no word matches, the displayed message is left unchanged.
     */
    void lireXML(String mot) throws XmlPullParserException, IOException {
        TextView monMessage = (TextView) findViewById(R.id.zone_trado_scrollable);
        XmlResourceParser monFichierXML = getResources().getXml(R.xml.text);
        // Moves off START_DOCUMENT so the loop starts on the first tag. The loop only acts on
        // START_TAG events.
        monFichierXML.next();
        int eventType = monFichierXML.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                if (monFichierXML.getName().equalsIgnoreCase("word")) {

                    // passage à la balise texte du couple de balises word
                    monFichierXML.next();
                    // Reads the text right after the opening word tag and compares it
                    // case-insensitively, so "Titre" matches "titre".
                    if (monFichierXML.getText().equalsIgnoreCase(mot)) {

                        // comparaison si le mot cherché correspond à the balise Text et alors passage à la balise field
                        monFichierXML.nextTag();
                        // passage à la balise english du couple de balise field
                        monFichierXML.nextTag();
                        // affichage du contenu de la balise english
                        monFichierXML.next();
                        // The languages are assumed to follow in the order english, french,
                        // spanish, chinese, each holding only text. Each skipped language costs
                        // nextTag to its closing tag, nextTag to the next opening tag, then next
                        // to reach its text. For example, "espanol" makes two such hops and
                        // "chinois" makes three. "english", or any other value, makes none and
                        // shows the english text.
                        if (langueChoisie == "francais") {
                            // passage à la balise french
                            monFichierXML.nextTag();
                            // passage à la balise french du couple de balise
                            monFichierXML.nextTag();
                            monFichierXML.next();
                        }
                        if (langueChoisie == "espanol") {
                            // passage à la balise french
                            monFichierXML.nextTag();
                            monFichierXML.nextTag();
                            monFichierXML.next();
                            // passage à la balise spanish
                            monFichierXML.nextTag();
                            monFichierXML.nextTag();
                            monFichierXML.next();
                        }
                        if (langueChoisie == "chinois") {
                            // passage aux balises french puis spanish
                            monFichierXML.nextTag();
                            monFichierXML.nextTag();
                            monFichierXML.next();
                            monFichierXML.nextTag();
                            monFichierXML.nextTag();
                            monFichierXML.next();
                            // passage à la balise chinois
                            monFichierXML.nextTag();
                            monFichierXML.nextTag();
                            monFichierXML.next();
                        }
                        // affichage du texte de la langue choisie
                        String texteHtml = monFichierXML.getText();
                        monMessage.setText(Html.fromHtml(texteHtml));
                    }
                }
            }
            // The scan goes on to the end after a match, so if a later word entry has the same
            // text, its translation replaces the earlier one.
            eventType = monFichierXML.next();
        }
        monFichierXML.close();
    }

    /* fonction qui prend en paramètre mot qui est le nom d'une ressource
    et ajoute un listener sur cette zone de texte*/
    void playMot(String mot) {
        // récupère la référence resId à partir du texte
        resId = getResources().getIdentifier(mot, "id", getPackageName());
        // l'injecte dans monTextView pour y avoir accès ensuite
        monTextView = (TextView) findViewById(resId);

        // ajoute un écouteur de clic sur la zone de texte
        monTextView.setOnClickListener(new View.OnClickListener() {
            // The same name mot is used as the view id, the raw sound name and the word text in
            // R.xml.text. Each name passed in must exist under all three.
            public void onClick(View v) {
                // arrête la lecture du mp3 précédent
                stopPlaying();

                // récupère la référence resRaw à partir du texte
                resRaw = getResources().getIdentifier(mot, "raw", getPackageName());

                // Stopping first keeps only one player alive in the shared static mp. A new click
                // cuts off the sound still playing.
                mp = MediaPlayer.create(TextActivity.this, resRaw);
                try {
                    lireXML(mot);
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Started after the translation is shown.
                mp.start();
            }
        });

    }
    // fonction qui prend en paramètre bouton qui est le nom d'une ressource
    // et ajoute un listener sur ce bouton
    void playButton(String bouton) {
        // récupère la référence resId à partir du texte
        resId = getResources().getIdentifier(bouton, "id", getPackageName());
        // l'injecte dans monImageBouton pour y avoir accès ensuite
        monImageBouton = (ImageButton) findViewById(resId);

        // ajoute un écouteur de clic sur le bouton
        monImageBouton.setOnClickListener(new View.OnClickListener() {
            // Works the same way as playMot, but on an ImageButton, for the lesson number and
            // whole sentences.
            public void onClick(View v) {

                // arrête la lecture du mp3 précédent
                stopPlaying();

                // récupère la référence resRaw à partir du texte
                resRaw = getResources().getIdentifier(bouton, "raw", getPackageName());

                mp = MediaPlayer.create(TextActivity.this, resRaw);
                try {
                    lireXML(bouton);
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

    /**
     * Releases the native player and sets mp to null, so calling this again, or before any click,
     * does nothing.
     */
    private void stopPlaying() {

        if(mp != null) {
            mp.stop();
            mp.release();
            mp = null;
        }
    }

    /**
     * Each view needs its own id, so repeated words carry a counter, as in "the1" to "the15".
     * Names follow the order of the text, sentence button first, then its words.
     */
    private void playText() {
        playButton("numero6");
        playMot("titre");
        playMot("tout");
        playButton("phrase_1");
        playMot("on1"); playMot("friday1"); playMot("afternoon1");
        playMot("francois1"); playMot("and1"); playMot("margaret1");
        playMot("meet1"); playMot("at1"); playMot("francois_s_1"); playMot("place1");
        playButton("phrase_2");
        playMot("they1"); playMot("are1"); playMot("invited1"); playMot("to1"); playMot("come1"); playMot("to2");
        playMot("tom1"); playMot("and2"); playMot("susie_s_1"); playMot("home1");
        playMot("in1"); playMot("the1"); playMot("evening1");
        playButton("phrase_3");
        playMot("where1"); playMot("do1"); playMot("they2"); playMot("live1");
        playMot("asks1"); playMot("francois2");
        playButton("phrase_4");
        playMot("they3"); playMot("live2"); playMot("in2"); playMot("college1"); playMot("terrace1");
        playMot("it_is1"); playMot("a1"); playMot("district1"); playMot("of1"); playMot("palo1");
        playMot("alto1"); playMot("near1"); playMot("the2"); playMot("university1");
        playButton("phrase_5");
        playMot("when1"); playMot("are2"); playMot("we1"); playMot("expected1");
        playButton("phrase_6");
        playMot("at2"); playMot("seven1"); playMot("o_clock1");
        playMot("americans1"); playMot("like1"); playMot("to3"); playMot("begin1"); playMot("the3"); playMot("evening2"); playMot("early1");
        playButton("phrase_7");
        playMot("and3"); playMot("how1");
        playMot("are3"); playMot("we2"); playMot("going1"); playMot("there1");
        playButton("phrase_8");
        playMot("oh1"); playMot("it1"); playMot("is1"); playMot("within1");
        playMot("walking1"); playMot("distance1"); playMot("we3"); playMot("shall1"); playMot("go1");
        playMot("on2"); playMot("foot1"); playMot("if1");
        playMot("you1"); playMot("don_t1"); playMot("mind1");
        playButton("phrase_9");
        playMot("tom2"); playMot("and4"); playMot("susie1"); playMot("live3"); playMot("in3");
        playMot("a2"); playMot("two1"); playMot("storey1"); playMot("wooden1"); playMot("house1");
        playMot("with1"); playMot("a3"); playMot("little1"); playMot("backyard1");
        playButton("phrase_10");
        playMot("tom3"); playMot("is2"); playMot("in4"); playMot("his1"); playMot("forties1");
        playMot("he1"); playMot("is3"); playMot("of2"); playMot("average1"); playMot("size1"); playMot("stocky1");
        playMot("with2"); playMot("blond1"); playMot("hair1");
        playMot("his2"); playMot("face1"); playMot("is4"); playMot("round1");
        playMot("and5"); playMot("he2"); playMot("smiles1"); playMot("easily1");
        playButton("phrase_11");
        playMot("he3"); playMot("has1"); playMot("built1"); playMot("a4"); playMot("nice1"); playMot("fire1");
        playMot("in5"); playMot("the4"); playMot("living1"); playMot("room_s_1"); playMot("fireplace1");
        playMot("and6"); playMot("he4"); playMot("has2"); playMot("put1"); playMot("some1"); playMot("music1"); playMot("on3");
        playButton("phrase_12");
        playMot("susie2"); playMot("is5"); playMot("shorter1"); playMot("than1"); playMot("her1"); playMot("husband1");
        playMot("she1"); playMot("is6"); playMot("slim1"); playMot("with3"); playMot("long1"); playMot("brown1"); playMot("hair2");
        playMot("and7"); playMot("an1"); playMot("east1"); playMot("coast1"); playMot("touch1"); playMot("of3"); playMot("elegance1");
        playButton("phrase_13");
        playMot("she2"); playMot("brings1"); playMot("a5"); playMot("tray1"); playMot("of4"); playMot("snacks1");
        playMot("and8"); playMot("sweet1"); playMot("and9"); playMot("savoury1"); playMot("biscuits1");
        playButton("phrase_14");
        playMot("the5"); playMot("four1"); playMot("of5"); playMot("them1"); playMot("spend1"); playMot("the6"); playMot("evening3"); playMot("chatting1");
        playMot("in6"); playMot("front1"); playMot("of6"); playMot("the7"); playMot("fireplace2");
        playMot("eating1"); playMot("and10"); playMot("drinking1"); playMot("californian1"); playMot("wine1");
        playButton("phrase_15");
        playMot("they4"); playMot("talk1"); playMot("about1"); playMot("life1"); playMot("in7"); playMot("the8");
        playMot("united1"); playMot("states1"); playMot("which1");
        playMot("francois3"); playMot("is7"); playMot("discovering1"); playMot("for1"); playMot("the9"); playMot("first1"); playMot("time1");
        playMot("and11"); playMot("they5"); playMot("talk2"); playMot("about2"); playMot("life2"); playMot("in8");
        playMot("france1"); playMot("which2"); playMot("the10"); playMot("americans2"); playMot("have1");
        playMot("visited1"); playMot("several1"); playMot("times1");
        playButton("phrase_16");
        playMot("the11"); playMot("americans3"); playMot("are4"); playMot("very1"); playMot("friendly1");
        playMot("they6"); playMot("try1"); playMot("to4"); playMot("understand1");
        playMot("francois_s_2"); playMot("english1");
        playButton("phrase_17");
        playMot("they7"); playMot("have2"); playMot("an2"); playMot("international1"); playMot("culture1");
        playMot("the12"); playMot("rooms1"); playMot("of7"); playMot("their1"); playMot("house2");
        playMot("are5"); playMot("lined1"); playMot("with4"); playMot("bookshelves1"); playMot("of8");
        playMot("pocket1"); playMot("books1"); playMot("in9"); playMot("several2"); playMot("languages1");
        playButton("phrase_18");
        playMot("near2"); playMot("the13"); playMot("end1"); playMot("of9"); playMot("the14");
        playMot("evening4"); playMot("tom4"); playMot("wants1"); playMot("to5"); playMot("make1");
        playMot("francois4"); playMot("a6"); playMot("gift1");
        playMot("he5"); playMot("offers1"); playMot("him1"); playMot("to6"); playMot("choose1");
        playMot("a7"); playMot("shirt1"); playMot("in10"); playMot("his3"); playMot("collection1");
        playMot("of10"); playMot("rayon1"); playMot("hawaiian1"); playMot("shirts1");
        playButton("phrase_19");
        playMot("the15"); playMot("frenchman1"); playMot("picks1"); playMot("a8"); playMot("colourful1"); playMot("one1");
        playMot("yellow1"); playMot("green1"); playMot("and12"); playMot("red1"); playMot("from1"); playMot("tom_s_1"); playMot("dressing1");
        playButton("phrase_20");
        playMot("after1"); playMot("a9"); playMot("couple1"); playMot("more1"); playMot("glasses1"); playMot("of11");
        playMot("wine2"); playMot("from2"); playMot("napa1"); playMot("valley1");
        playMot("they8"); playMot("say1"); playMot("goodbye1"); playMot("and13"); playMot("part1");
    }

    // gestion des liens avec les autres pages
    public void goToGrammar(View view) {
        // Stops the sound before leaving. mp is static, and stopPlaying is the only place it is
        // released.
        stopPlaying();
        Intent intent = new Intent(this, GrammarActivity.class);
        startActivity(intent);
    }
    public void goToExercises(View view) {
        stopPlaying();
        Intent intent = new Intent(this, ExercisesActivity.class);
        startActivity(intent);
    }

    public void goToReview(View view) {
        stopPlaying();
        Intent intent = new Intent(this, ReviewActivity.class);
        startActivity(intent);
    }

    public void goToGame(View view) {
        stopPlaying();
        Intent intent = new Intent(this, GameActivity.class);
        startActivity(intent);
    }

    public void goToWords(View view) {
        stopPlaying();
        Intent intent = new Intent(this, WordsActivity.class);
        startActivity(intent);
    }

    public void goToPhrases(View view) {
        stopPlaying();
        Intent intent = new Intent(this, PhrasesActivity.class);
        startActivity(intent);
    }

    public void goToSpelling(View view) {
        stopPlaying();
        Intent intent = new Intent(this, SpellingActivity.class);
        startActivity(intent);
    }

    // gestion des autres lessons en reconnaissant la structure du nom "lessonX"
    private void openLesson(String lesson) {

        // Only "lesson5" and "lesson7" pick a button. Any other name leaves boutonGenerique on the
        // button set by the previous call, and the listener is attached to that one.
        if (lesson.equalsIgnoreCase("lesson5")) {
            boutonGenerique = (Button) findViewById(R.id.previous);
        }
        else if (lesson.equalsIgnoreCase("lesson7")) {
            boutonGenerique = (Button) findViewById(R.id.next);
        }

        monMessage = (TextView) findViewById(R.id.zone_trado_scrollable);

        // ajoute au bouton previous -ou ou next- un écouteur   de clic
        View.OnClickListener monEcouteur = new View.OnClickListener() {
            public void onClick(View v) {
                // arrête la lecture du mp3 précédent
                stopPlaying();

                // numero de lesson à partir du nom de la lesson
                numeroLesson = lesson.substring(6);
                monMessage.setText("you clicked on " + lesson);

                // construit le nom de la lesson concernée et le nom de la version "no ads" de la lesson
                nomPackageALancer = "com.nortevik.english_lesson_" + numeroLesson;
                nomPackageALancerNoAds = "com.nortevik.english_lesson_" + numeroLesson + "_no_ads";

                // si les deux programmes lesson ne sont pas installées alors suggérer de lancer le menu
                if (!doesPackageExist(nomPackageALancer) && !doesPackageExist(nomPackageALancerNoAds)) {
                    monMessage.setText("you clicked on " + lesson);
                    monMessage.append("\nthis lesson is not on your device");
                    monMessage.append("\ngo to menu to install it");
                }
                // s'il existe un "no ads" alors lance le "no ads" sinon lance la gratuite
                else {
                    // The no_ads package is preferred when both are installed.
                    if (doesPackageExist(nomPackageALancerNoAds)) {
                        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(nomPackageALancerNoAds);
                        startActivity(launchIntent);
                    } else {
                        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(nomPackageALancer);
                        startActivity(launchIntent);
                    }
                }
            }
        };

        // Attached right away, before boutonGenerique is reassigned by the next openLesson call.
        // Each listener keeps its own lesson name.
        boutonGenerique.setOnClickListener(monEcouteur);

    }

    // lance le menu au clic sur le menu
    private void openMenu() {

        // récupère l'identifiant du bouton menu à partir de son nom
        Resources res = getResources();
        // The menu button is found by its resource name "menu".
        resId = res.getIdentifier("menu", "id", getPackageName());

        boutonGenerique = (Button) findViewById(resId);

        monMessage = (TextView) findViewById(R.id.zone_trado_scrollable);

        // ajoute au bouton menu un écouteur   de clic
        View.OnClickListener monEcouteur = new View.OnClickListener() {
            public void onClick(View v) {
                // arrête la lecture
                stopPlaying();

                // afficher sur quel bouton est cliqué
                monMessage.setText("you clicked on menu");

                // lance le menu
                nomPackageALancer = "com.nortevik.english_menu";

                // If the menu app is missing, the app list web page is opened instead.
                if (doesPackageExist(nomPackageALancer)) {
                    Intent launchIntent = getPackageManager().getLaunchIntentForPackage(nomPackageALancer);
                    startActivity(launchIntent);
                } else {
                    monMessage.setText("you clicked on menu");
                    monMessage.append("\nbut the app English menu is not installed on your device");
                    loadApplis();
                }
            }
        };

        boutonGenerique.setOnClickListener(monEcouteur);
    }

    // methode qui vérifie si l'application est installée à partir du nom de l'application
    public boolean doesPackageExist(String targetPackage){
        // Exact, case-sensitive match on the package name against every installed application,
        // read with no flags.
        boolean found = false;

        PackageManager pm = getPackageManager();

        List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        for (ApplicationInfo packageInfo : packages) {
            if(packageInfo.packageName.equals(targetPackage)) {
                found = true;
                break;
            }
        }

        return found;
    }

    // va chercher la liste des applis sur le site web
    public void loadApplis() {

        // arrête la lecture
        stopPlaying();

        // adresse de la page des applis
        Uri uri = Uri.parse("http://www.lessons.example/english/mobile/index.html");

        // va chercher la page définie par uri
        Intent intent = new Intent("android.intent.action.VIEW", uri);

        // va chercher la page sur le web
        startActivity(intent);
    }
}
