/*
 * Builds Login under Robolectric, drains its queued background work together with the main looper,
 * then prints the decor view tree one view per line with its id name, text and hint, image state
 * and background colour.
 */
package com.SyroTo;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The launcher's part, with Robolectric as the host: starts Login against the API that
 * Constant.APILinkURL names (-Dsyroto.api=...), lets its background work finish and prints what
 * the screen shows. Run by the README's start command, not by the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartLogin {

    @Test
    public void start() {
        // A paused executor holds AsyncTasks until runAll, so the loop below decides when they
        // run.
        PausedExecutorService executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);
        System.out.println("API: " + Constant.APILinkURL);
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // Each round idles the main looper, where task results arrive and may start further tasks,
        // then runs the queued tasks; the loop ends after a round that ran none.
        do {
            shadowOf(getMainLooper()).idle();
        } while (executor.runAll() > 0);
        print(login.getWindow().getDecorView(), "");
    }

    /**
     * Depth first: a parent prints before its children, and each level is indented two spaces
     * more.
     */
    static void print(View view, String indent) {
        String line = indent + view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID) {
            line += " #" + view.getResources().getResourceEntryName(view.getId());
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            line += " text=\"" + text + "\"" + (hint != null ? " hint=\"" + hint + "\"" : "");
        }
        if (view instanceof ImageView) {
            line += ((ImageView) view).getDrawable() != null ? " image set" : " no image";
        }
        if (view.getBackground() instanceof GradientDrawable) {
            // Masking with 0xFFFFFF drops the alpha byte and %06X pads to six hex digits, so
            // 0xFF00796B prints as colour #00796B.
            line += String.format(" colour #%06X", ((GradientDrawable) view.getBackground()).getColor().getDefaultColor() & 0xFFFFFF);
        } else if (view.getBackground() instanceof ColorDrawable) {
            line += String.format(" colour #%06X", ((ColorDrawable) view.getBackground()).getColor() & 0xFFFFFF);
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
