package org.caltavex.quran_syntax;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * The start: runs the app under Robolectric the way Android starts it, from the manifest's
 * launcher activity, lets the splash delay pass and prints the screen then in front.
 * Run it with the README's start command.
 */
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        System.out.println("launcher: " + context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName()).getComponent().getShortClassName());
        Activity activity = launch();
        System.out.println("in front: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // Pages that a pager holds beside the current one lie outside its scrolled bounds.
                boolean onScreen = child.getRight() > group.getScrollX() && child.getLeft() < group.getScrollX() + group.getWidth();
                if (onScreen) print(child);
            }
        }
    }
}
