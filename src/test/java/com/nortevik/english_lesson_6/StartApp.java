package com.nortevik.english_lesson_6;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host, as Android's launcher would: the manifest's MAIN/LAUNCHER activity,
 * then writes its screen to target/screen.png. Run it with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent lanceur = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveActivity(lanceur, 0);
        lanceur.setClassName(context, info.activityInfo.name);
        Class<? extends Activity> classe = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity ecran = Robolectric.buildActivity(classe, lanceur).setup().get();
        // lets the blinking warning fade in, as a person would see it a moment after the start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        View racine = ecran.getWindow().getDecorView();
        Bitmap image = Bitmap.createBitmap(racine.getWidth(), racine.getHeight(), Bitmap.Config.ARGB_8888);
        racine.draw(new Canvas(image));
        try (FileOutputStream png = new FileOutputStream("target/screen.png")) {
            image.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("started " + info.activityInfo.name + ", screen in target/screen.png");
    }
}
