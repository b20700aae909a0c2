/*
 * Runs one Robolectric test that brings the home screen up a second time with ads already held,
 * lets four and a half seconds of main-thread time pass, and then reads the screen in two ways. It
 * first walks the decor view tree and prints each visible text and each named image, then draws
 * the same tree into an ARGB bitmap and writes it out as a PNG. The setup, the launch and the
 * idling all come from HomeTestBase.
 */
package com.obnovex.mixpad.scripto.launchpad;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric as a launcher does, with the stand-in ads server's JSON served on 127.0.0.1,
 * prints what the home screen shows and saves its picture to target/home.png.
 * Run: mvn -q test -Dtest=StartExample
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample extends HomeTestBase
{
    @Test
    public void start() throws Exception
    {
        // A user back on the home screen, the ads of the first visit held
        Home_Activity home = launchWithAds().get();
        // The 4500 ms pass one FRAME at a time, so work posted to the main thread, such as the
        // promo slides, runs before the screen is read.
        idle(4500);
        View screen = home.getWindow().getDecorView();
        print(screen);
        // The bitmap takes the decor view's laid-out size; createBitmap throws on a zero width or
        // height.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/home.png"))
        {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/home.png");
    }

    /**
     * Walks the tree depth first. An invisible view drops its whole subtree. A TextView prints its
     * text, and buttons count, since Button extends TextView. An ImageView prints only when it has
     * a resource id. Any other group recurses into its children in order, and a plain view prints
     * nothing.
     */
    private static void print(View view)
    {
        if (view.getVisibility() != View.VISIBLE)
        {
            return;
        }
        // Views without a positive id, such as View.NO_ID, have no entry name to look up, so they
        // get an empty name.
        String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof TextView)
        {
            System.out.println(name + ": " + ((TextView) view).getText());
        } else if (view instanceof ImageView && !name.isEmpty())
        {
            System.out.println(name + ": image");
        } else if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
