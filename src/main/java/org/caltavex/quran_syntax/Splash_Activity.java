/*
 * Shows a full-screen, portrait-locked splash image with an animation, then after splashTime
 * milliseconds opens the next screen and finishes. The "first" flag in "splashpref" sends the
 * first launch to StoryList_Activity with category id "47" and the FromSplash marker, and every
 * later launch to Category_Activity.
 */
package org.caltavex.quran_syntax;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

public class Splash_Activity extends AppCompatActivity {

    SharedPreferences splashpref;

    /**
     * Delay in milliseconds before the delayed navigation task at the end of onCreate runs.
     */
    protected int splashTime = 1500; // time to display the splash screen in ms

    private AppCompatImageView splashImage;
    private Animation animation;
    /**
     * Bound to the main looper so the delayed navigation runs on the UI thread; onDestroy clears
     * its pending tasks.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(final Bundle icicle) {
        super.onCreate(icicle);
        // Both window calls come before setContentView, which window feature requests require.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.splash_activity);

        // API 30 and above hide the status and navigation bars through the insets controller. If
        // that call throws, and on older versions, the layout may instead extend past the screen
        // with FLAG_LAYOUT_NO_LIMITS.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            try {
                final WindowInsetsController controller = getWindow().getInsetsController();
                runOnUiThread(() -> {
                    if (controller != null) {
                        controller.hide(WindowInsets.Type.statusBars());
                        controller.hide(WindowInsets.Type.navigationBars());
                    }
                });
            } catch (Exception | NoSuchMethodError e) {
                e.printStackTrace();
                try {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                } catch (Exception ex2) {
                    ex2.printStackTrace();
                }
            }
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        splashpref = getSharedPreferences("splashpref",MODE_PRIVATE);

        splashImage = findViewById(R.id.imageView1);

        runOnUiThread(() -> {
            animation = AnimationUtils.loadAnimation(Splash_Activity.this,R.anim.decelerate);
            animation.setRepeatCount(0);
            splashImage.startAnimation(animation);
        });
        handler.postDelayed(() -> {

            // The flag is set to true before the list is started, so only a launch with no stored
            // flag takes this branch; apply saves it in the background.
            boolean first = splashpref.getBoolean("first", false);
            if(!first) {
                final Intent intent = new Intent(getApplicationContext(), StoryList_Activity.class);
                intent.putExtra("id", String.valueOf(47));
                intent.putExtra("FromSplash", "From_Splash_Activity");
                final SharedPreferences.Editor editor = splashpref.edit();
                editor.putBoolean("first", true);
                editor.apply();
                startActivity(intent);
                finish();

            } else {
                startActivity(new Intent(Splash_Activity.this,Category_Activity.class));
                finish();

            }

        }, splashTime);

    }

    /** Leaving before the delay ends cancels the pending start of the next screen. */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
