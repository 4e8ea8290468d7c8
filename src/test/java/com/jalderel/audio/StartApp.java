/*
 * Lets main run its single test through JUnit, so the app can be started by hand with the same
 * Robolectric setup the tests use. The test starts the key server and launches MainActivity, then
 * waits until the server has issued a key and a token is stored. It prints the views under the
 * tabs, the views of the page tagged f0, the server's issued list and the stored token, and stops
 * the server whether or not a step failed.
 */
package com.jalderel.audio;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalderel.audio.ui.mime.main.MainActivity;

import keyserver.KeyTokenServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric, the host: the key and token stand-in server, then MainActivity as
 * a launcher does; prints the first screen and what the key exchange stored. Not a test: run it
 * with `mvn -B -q test-compile exec:exec`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(StartApp.class);
        // JUnitCore does not print failures by itself, so their traces are written here. The exit
        // code is 0 only when the test passed.
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        KeyTokenServer server = Host.keyServer();
        try {
            MainActivity activity = Host.startApp();
            // The wait's result is not checked, so after 20 seconds the printing goes ahead and
            // the stored token may print as null.
            Host.idleUntil(() -> !server.issued.isEmpty() && Host.storedToken(activity) != null);
            System.out.println("Tabs:");
            print(activity.findViewById(R.id.rb_one).getParent());
            System.out.println("Home entries:");
            print(activity.getSupportFragmentManager().findFragmentByTag("f0").requireView());
            System.out.println("Key server " + server.address() + " issued " + server.issued);
            System.out.println("Stored token_baidu = " + Host.storedToken(activity));
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the view tree depth first and prints only leaf views that have an id, named by
     * resource entry. TextViews show their text; other views show their content description,
     * printed as "null" when unset.
     */
    private static void print(Object view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else if (((View) view).getId() != View.NO_ID) {
            View v = (View) view;
            String label = v instanceof TextView ? ((TextView) v).getText().toString() : String.valueOf(v.getContentDescription());
            System.out.println("  " + v.getResources().getResourceEntryName(v.getId()) + ": " + label);
        }
    }
}
