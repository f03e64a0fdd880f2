/*
 * Starts StubServer once per class, can store a signed-in account in preferences, and gives tests
 * helpers to wait for background work, open the screen a screen started, and read or type into
 * views. settle is the central wait: the app's requests run on its own thread pool and afinal's,
 * outside Robolectric's looper, so it polls those pools and the server's idle time while idling
 * the main looper until all are quiet.
 */
package com.obdanix.hfph;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obdanix.hfph.server.impl.ProtocolService;
import com.obdanix.hfph.util.PreferenceUtil;

import net.tsz.afinal.FinalHttp;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import stubserver.StubServer;

/** Starts the stand-in server and helps tests drive screens as the host would. */
public abstract class AppTestBase {

    @BeforeClass
    public static void startServer() {
        // The port comes from the http.proxyPort system property when set, else 18080.
        StubServer.start(Integer.getInteger("http.proxyPort", 18080));
    }

    private static final String ZHANGWEI = "{\"id\":\"1001\",\"username\":\"zhangwei\",\"mobile\":\"13912345678\",\"realName\":\"张伟\",\"nickname\":\"小张\"}";

    /** Signs in as the login screen leaves it: the CAS user saved in the "loginuser" preferences. */
    protected static void logIn() {
        // Writes the account JSON and password into preferences as a completed sign-in would,
        // without going through the sign-in screen.
        PreferenceUtil.saveAccountForCAS(RuntimeEnvironment.getApplication(), ZHANGWEI, "zw123456");
    }

    /** Runs the main looper until the background requests and their callbacks are done. */
    protected static void settle() {
        long start = System.currentTimeMillis();
        // Gives up without error after 20 seconds, so a stuck flow shows up in the caller's
        // assertions.
        while (System.currentTimeMillis() - start < 20000) {
            shadowOf(Looper.getMainLooper()).idle();
            // Quiet is checked only after 300 ms and again 100 ms later, so a callback that queues
            // a follow-up request between checks is not missed.
            if (System.currentTimeMillis() - start > 300 && quiet()) {
                shadowOf(Looper.getMainLooper()).idle();
                pause(100);
                if (quiet()) {
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
            pause(30);
        }
    }

    /** No request in the app's pools (its own and afinal's) and none at the server for a while. */
    private static boolean quiet() {
        // Requires both pools empty and no request reaching the server for over 400 ms.
        return idle(ProtocolService.class, "mExecutorService") && idle(FinalHttp.class, "EXECUTOR")
                && StubServer.quietFor() > 400;
    }

    private static boolean idle(Class<?> owner, String name) {
        try {
            // Reads the private static pool by reflection, so a renamed field fails as an
            // AssertionError.
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            ThreadPoolExecutor pool = (ThreadPoolExecutor) field.get(null);
            return pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that sleep cleared.
            Thread.currentThread().interrupt();
        }
    }

    /** Builds and shows the activity that the given one started last. */
    protected static Activity follow(Activity from) {
        // This consumes the intent, so a second call sees the next started activity or null.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            // Passing the started intent keeps its extras for the new screen.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
            settle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The text that the screen's text view with this id shows. */
    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Types into the screen's edit box with this id. */
    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The texts of the visible text views, in tree order. */
    protected static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view hides its whole subtree from the result.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                texts.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
