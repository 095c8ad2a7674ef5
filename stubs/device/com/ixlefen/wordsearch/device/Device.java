/* Device and renderer stand-in for the Robolectric host: no GL, no libGDX natives here. */
package com.ixlefen.wordsearch.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;
import com.ixlefen.wordsearch.WordSearchGame;
import com.selvavex.WordSearch;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.microedition.khronos.opengles.GL10;

/**
 * The phone: a 480x800 screen whose render thread this class plays (Robolectric never runs
 * GLSurfaceView's), its touch screen and back key, and Play Games' own screens.
 */
public class Device {
    public static final int WIDTH = 480, HEIGHT = 800;
    private static final List<String> frame = new ArrayList<String>();
    private static volatile List<String> lastFrame = new ArrayList<String>();

    public final ActivityController<WordSearchGame> controller;
    public final WordSearchGame activity;
    public final List<Intent> startedActivities = new ArrayList<Intent>();
    public final List<IntentForResult> startedForResult = new ArrayList<IntentForResult>();
    private final AndroidGraphics graphics;
    /**
     * Every GL10 call does nothing here and returns false, 0, 0f, 0L, an empty string or null
     * according to its return type, and equals compares identity. A real GL10 renders and reports
     * GL state; glGetString, for example, gives an empty string here.
     */
    private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
            (proxy, method, args) -> method.getName().equals("equals") ? proxy == args[0] : zero(method.getReturnType()));
    private final Thread pump;
    private volatile boolean pumping = true;
    private volatile Throwable failure;
    private volatile long frames;
    private IntentForResult waitingRoom;
    private long waitingRoomReady;
    private int toastsSeen, activitiesSeen;

    /** Launches the app, as the phone's launcher does, and starts rendering. */
    public Device() {
        controller = Robolectric.buildActivity(WordSearchGame.class).setup();
        activity = controller.get();
        graphics = ReflectionHelpers.getField(activity, "graphics");
        pump = new Thread(this::pumpFrames, "GLThread");
        pump.setDaemon(true);
        pump.start();
    }

    private static Object zero(Class<?> type) {
        if (type == boolean.class)
            return false;
        if (type == int.class)
            return 0;
        if (type == float.class)
            return 0f;
        if (type == String.class)
            return "";
        return type == long.class ? 0L : null;
    }

    /**
     * Runs GLSurfaceView's render-thread work: one onSurfaceCreated, one onSurfaceChanged at
     * 480x800, then onDrawFrame about every 10 ms. GLSurfaceView pauses its render thread on
     * onPause, but this loop has no pause and runs until close clears pumping. A throwable ends
     * the loop and is kept in failure, which idle and frames rethrow on the test thread.
     */
    private void pumpFrames() {
        try {
            long start = System.nanoTime(), startUptime = SystemClock.uptimeMillis();
            graphics.onSurfaceCreated(gl, null);
            graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
            while (pumping) {
                // Robolectric's clock, which libGDX's graphics read, keeps up with real time.
                long behind = startUptime + (System.nanoTime() - start) / 1_000_000 - SystemClock.uptimeMillis();
                if (behind > 0)
                    ShadowSystemClock.advanceBy(Duration.ofMillis(behind));
                synchronized (frame) {
                    frame.clear();
                }
                graphics.onDrawFrame(gl);
                synchronized (frame) {
                    lastFrame = new ArrayList<String>(frame);
                }
                frames++;
                Thread.sleep(10);
            }
        } catch (Throwable t) {
            failure = t;
        }
    }

    /** Called by the font cache stand-in for each text drawn this frame. */
    static void drawn(String text, float x, float y) {
        if (!text.trim().isEmpty())
            synchronized (frame) {
                frame.add(Math.round(HEIGHT - y) + "\t" + Math.round(x) + "\t" + text);
            }
    }

    public WordSearch game() {
        return ReflectionHelpers.getField(activity, "listener");
    }

    public GoogleApiClient playGames() {
        return ((GameHelper) ReflectionHelpers.getField(activity, "gameHelper")).getApiClient();
    }

    /**
     * Runs what waits on the main thread. Play Games' waiting room returns OK a second after the
     * opponent has joined.
     */
    public void idle() {
        if (failure != null)
            throw new AssertionError("render thread failed", failure);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started;
        while ((started = shadowOf(activity).getNextStartedActivity()) != null)
            startedActivities.add(started);
        IntentForResult forResult;
        while ((forResult = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            startedForResult.add(forResult);
            if (Games.ACTION_WAITING_ROOM.equals(forResult.intent.getAction()))
                waitingRoom = forResult;
        }
        if (waitingRoom == null || !playGames().isRoomConnected())
            waitingRoomReady = 0;
        else if (waitingRoomReady == 0)
            waitingRoomReady = System.nanoTime() + 1_000_000_000L;
        else if (System.nanoTime() > waitingRoomReady) {
            IntentForResult room = waitingRoom;
            waitingRoom = null;
            shadowOf(activity).receiveResult(room.intent, Activity.RESULT_OK, null);
            idle();
        }
    }

    /** Lets the given number of frames render, keeping the main thread going meanwhile. */
    public void frames(int count) {
        long until = frames + count;
        while (frames < until) {
            idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            if (!pump.isAlive())
                throw new AssertionError("render thread stopped", failure);
        }
        idle();
    }

    public void waitSeconds(double seconds) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (System.nanoTime() < end)
            frames(1);
    }

    /** Waits, up to ten seconds, until the game shows a screen of the given class. */
    public <T> T awaitScreen(Class<T> screen) {
        long end = System.nanoTime() + 10_000_000_000L;
        while (!screen.isInstance(game().getScreen())) {
            if (System.nanoTime() > end)
                throw new AssertionError("no " + screen.getSimpleName() + ", still " + game().getScreen());
            frames(1);
        }
        frames(2);
        return screen.cast(game().getScreen());
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        graphics.getView().dispatchTouchEvent(event);
        event.recycle();
        frames(2);
    }

    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /** A finger put down at the first point, moved in steps to the second, and lifted. */
    public void drag(float x1, float y1, float x2, float y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        for (int i = 1; i <= 8; i++)
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 8, y1 + (y2 - y1) * i / 8);
        touch(MotionEvent.ACTION_UP, x2, y2);
    }

    private boolean interstitialShown() {
        return ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "interstitial"), "showing");
    }

    /** The back key: it closes an interstitial ad on screen, or else reaches the game. */
    public void back() {
        if (interstitialShown()) {
            ReflectionHelpers.<InterstitialAd>getField(activity, "interstitial").close();
            frames(2);
            return;
        }
        View view = graphics.getView();
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frames(2);
    }

    /** The dialog on screen, or null. */
    public AlertDialog dialog() {
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Presses the button of the dialog on screen that reads text. */
    public void click(String text) {
        AlertDialog dialog = dialog();
        for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE,
                DialogInterface.BUTTON_NEUTRAL}) {
            Button button = dialog == null ? null : dialog.getButton(which);
            if (button != null && button.getVisibility() == View.VISIBLE && text.contentEquals(button.getText())) {
                button.performClick();
                frames(2);
                return;
            }
        }
        throw new IllegalArgumentException("no button '" + text + "' on screen");
    }

    /** The texts the last frame drew: "y\tx\ttext", y counted down from the top, as touches are. */
    public List<String> texts() {
        return lastFrame;
    }

    /** What the screen shows now. */
    public String describe() {
        StringBuilder out = new StringBuilder("screen: ").append(game().getScreen() == null ? "-"
                : game().getScreen().getClass().getSimpleName()).append('\n');
        Map<Integer, StringBuilder> rows = new TreeMap<Integer, StringBuilder>();
        for (String text : texts()) {
            String[] t = text.split("\t", 3);
            rows.computeIfAbsent(Integer.valueOf(t[0]), y -> new StringBuilder()).append("  ").append(t[2])
                    .append(" (x ").append(t[1]).append(')');
        }
        for (Map.Entry<Integer, StringBuilder> row : rows.entrySet())
            out.append("  y ").append(row.getKey()).append(':').append(row.getValue()).append('\n');
        AlertDialog dialog = dialog();
        if (dialog != null) {
            out.append("dialog: ").append(shadowOf(dialog).getTitle()).append(" | ").append(shadowOf(dialog).getMessage());
            for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL,
                    DialogInterface.BUTTON_NEGATIVE}) {
                Button button = dialog.getButton(which);
                if (button != null && button.getVisibility() == View.VISIBLE)
                    out.append(" [").append(button.getText()).append(']');
            }
            out.append('\n');
        }
        for (; toastsSeen < ShadowToast.shownToastCount(); toastsSeen++)
            out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        for (; activitiesSeen < startedActivities.size(); activitiesSeen++) {
            Intent started = startedActivities.get(activitiesSeen);
            out.append("started: ").append(started).append('\n');
            if (Games.ACTION_LEADERBOARDS.equals(started.getAction())) {
                Map<String, List<String>> boards = new TreeMap<String, List<String>>();
                for (String score : playGames().scores) {
                    String[] kept = score.split("=");
                    boards.computeIfAbsent(kept[0], id -> new ArrayList<String>()).add(kept[1]);
                }
                out.append("leaderboards screen lists the kept scores: ").append(boards).append('\n');
            } else if (Games.ACTION_ACHIEVEMENTS.equals(started.getAction()))
                out.append("achievements screen lists the unlocked: ").append(playGames().achievements).append('\n');
        }
        if (ReflectionHelpers.<AdView>getField(activity, "adView").getVisibility() == View.VISIBLE)
            out.append("banner ad shown at the bottom\n");
        if (interstitialShown())
            out.append("interstitial ad on screen (back closes it)\n");
        if (activity.isFinishing())
            out.append("the app has finished\n");
        return out.toString();
    }

    /** Leaves the app (home), the activity stopping as Android stops it. */
    public void stop() {
        controller.pause().stop();
        idle();
    }

    /** Leaves the app (home) and comes back to it. */
    public void home() {
        stop();
        controller.restart().resume();
        idle();
    }

    /** Ends the app and the render thread. */
    public void close() {
        if (!activity.isDestroyed()) {
            if (!activity.isFinishing())
                activity.finish();
            controller.pause().stop().destroy();
        }
        pumping = false;
        try {
            pump.join(2000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
