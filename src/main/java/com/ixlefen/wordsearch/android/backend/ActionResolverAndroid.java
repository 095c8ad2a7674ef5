/*
 * Bridges the game's platform-neutral ActionResolver calls to Android. Dialogs and toasts are
 * built inside Runnables posted to a Handler, so they run on the thread that created this object.
 * Ad, interstitial, GPGS and online-match calls are forwarded by casting the stored Context to
 * WordSearchGame. Each dialog reports its button press back through a DialogResultListener as
 * POSITIVE, NEGATIVE or NEUTRAL, and the same value means different actions in different dialogs.
 * The context must therefore be the WordSearchGame activity itself, and the constructor must run
 * on a thread with a Looper, normally the main thread.
 */
package com.ixlefen.wordsearch.android.backend;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

import com.ixlefen.wordsearch.WordSearchGame;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.moribitotech.mtx.game.GameState;
import com.moribitotech.mtx.managers.SettingsManager;
import com.selvavex.interfaces.ActionResolver;
import com.selvavex.interfaces.DialogResultListener;
import com.selvavex.interfaces.QuitOnlineGameListener;
import com.selvavex.interfaces.RealTimeGameListener;
import com.selvavex.interfaces.StartOnlineGameListener;
import com.selvavex.managers.GameManager;

import java.util.List;
import java.util.Random;

public class ActionResolverAndroid implements ActionResolver {

    /**
     * Handler bound to the Looper of the constructing thread. Every dialog and toast is posted
     * through it because Android views may only be touched on that UI thread.
     */
    Handler uiThread;
    /**
     * Used both as the context for dialogs and toasts and, by cast, as the WordSearchGame
     * activity. A context of any other class makes the forwarding methods throw
     * ClassCastException.
     */
    Context appContext;

    public ActionResolverAndroid(Context context) {
        // new Handler() with no argument takes the current thread's Looper and throws if that
        // thread has none, so construct this object on the main thread.
        uiThread = new Handler();
        appContext = context;
    }

    /**
     * Yes/No confirmation: Yes sends POSITIVE, while No cancels the dialog and sends NEGATIVE.
     * setCancelable(false) blocks the back key, so the listener gets a result only through one of
     * these two buttons.
     */
    @Override
    public void showAlertBox(final DialogResultListener resultListener, final String alertBoxTitle, final String alertBoxMessage, final String alertBoxButtonText) {
        uiThread.post(new Runnable() {
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
                builder.setTitle(alertBoxTitle);
                builder.setMessage(alertBoxMessage).setCancelable(false).setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                resultListener.postAction(DialogResultListener.RESULT.POSITIVE);
                            }
                        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        resultListener.postAction(DialogResultListener.RESULT.NEGATIVE);
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
    }

    @Override
    public void showMyList() {
    }

    /**
     * Opens the URI with ACTION_VIEW in whatever app the system resolves for it. Unlike the
     * dialogs, it runs directly on the calling thread rather than being posted.
     */
    @Override
    public void openUri(final String uri) {
        Uri myUri = Uri.parse(uri);
        Intent intent = new Intent(Intent.ACTION_VIEW, myUri);
        appContext.startActivity(intent);
    }

    @Override
    public void takeScreenshot() {

    }

    /**
     * Posted so a toast can be raised from a thread other than the UI thread. toastDuration is
     * passed straight to Toast.makeText, which expects LENGTH_SHORT or LENGTH_LONG.
     */
    @Override
    public void showToast(final CharSequence toastMessage, final int toastDuration) {
        uiThread.post(new Runnable() {
            public void run() {
                Toast.makeText(appContext, toastMessage, toastDuration).show();
            }
        });
    }

    /**
     * Whatever the method name, this shows the fixed bonus-category completion notice with a
     * random caption. Its single Ok button sends POSITIVE.
     */
    @Override
    public void showExitDialog(final DialogResultListener resultListener) {
        uiThread.post(new Runnable() {
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(appContext);

                builder.setTitle(getRandomCaption());
                builder.setMessage(
                        "You have successfully solved all the puzzles in the bonus category. Please keep updated for more bonus levels.")
                        .setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        resultListener.postAction(DialogResultListener.RESULT.POSITIVE);
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();

            }
        });

    }

    /**
     * Sends msg as plain text straight to the first installed ACTION_SEND activity whose class
     * name contains the lower-case text twitter. It sets an explicit component, so no chooser
     * appears. The match is case-sensitive, and if nothing matches, no activity is started.
     */
    private void tweet(String msg) {
        String appName = "twitter";

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, msg);

        List<ResolveInfo> activityList = appContext.getPackageManager().queryIntentActivities(shareIntent, 0);
        for (int i = 0, l = activityList.size(); i < l; i++) {
            ResolveInfo app = activityList.get(i);
            if (app.activityInfo.name.contains(appName)) {
                ActivityInfo activity = app.activityInfo;
                ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                shareIntent.setComponent(name);
                appContext.startActivity(shareIntent);
                break;
            }
        }
    }

    /**
     * Game-over dialog: Menu sends POSITIVE and Restart sends NEUTRAL. Tweet shares tweetMsg first
     * and then also sends POSITIVE, so the caller handles Tweet exactly like Menu.
     */
    @Override
    public void showGameoverDialog(final DialogResultListener resultListener, final String message, final String tweetMsg) {
        uiThread.post(new Runnable() {
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(appContext);

                builder.setTitle(getRandomCaption());
                builder.setMessage(message).setCancelable(false)
                        .setPositiveButton("Menu", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                resultListener.postAction(DialogResultListener.RESULT.POSITIVE);
                            }
                        }).setNegativeButton("Tweet", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        tweet(tweetMsg);
                        resultListener.postAction(DialogResultListener.RESULT.POSITIVE);
                    }
                }).setNeutralButton("Restart", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        resultListener.postAction(DialogResultListener.RESULT.NEUTRAL);
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();

            }
        });
    }

    /**
     * source is passed unchanged to WordSearchGame.showInterstitial, running on the UI thread.
     */
    @Override
    public void showInterstitial(final int source) {
        uiThread.post(new Runnable() {
            public void run() {
                ((WordSearchGame) appContext).showInterstitial(source);
            }
        });
    }

    /**
     * Toggles the banner through the activity directly on the calling thread, not through
     * uiThread.
     */
    @Override
    public void showAd() {
        ((WordSearchGame) appContext).setAdViewVisibility(true);
    }

    /**
     * Counterpart of showAd: the same direct call, with false.
     */
    @Override
    public void hideAd() {
        ((WordSearchGame) appContext).setAdViewVisibility(false);
    }

    /**
     * Sends one analytics event through the EasyTracker instance for this context. value is a
     * boxed Long and is handed to MapBuilder.createEvent as given, null included.
     */
    @Override
    public void LogEvent(String category, String action, String label, Long value) {
        EasyTracker easyTracker = EasyTracker.getInstance(appContext);

        easyTracker.send(MapBuilder.createEvent(category, action, label, value).build());
    }

    @Override
    public void loginGPGS() {
    }

    @Override
    public boolean getSignedInGPGS() {
        return false;
    }

    /**
     * The GPGS methods from here on forward to the same-named activity methods, except
     * getAchievementsGPGS, which calls getAchievementGPGS. None of them is posted to uiThread.
     */
    @Override
    public void submitScoreGPGS(final int score) {
        ((WordSearchGame) appContext).submitScoreGPGS(score);
    }

    @Override
    public void unlockAchievementGPGS(final int value) {
        ((WordSearchGame) appContext).unlockAchievementGPGS(value);
    }

    @Override
    public void getLeaderboardGPGS() {
        ((WordSearchGame) appContext).getLeaderboardGPGS();
    }

    @Override
    public void getAchievementsGPGS() {
        ((WordSearchGame) appContext).getAchievementGPGS();
    }

    /**
     * Puzzle-solved dialog: Menu is registered as the negative button yet sends POSITIVE, and Next
     * is the positive button yet sends NEUTRAL. Callers must therefore branch on the RESULT value,
     * not on the button role.
     */
    @Override
    public void showNextDialog(final DialogResultListener resultListener, final String message, final boolean isLastPuzzle) {

        uiThread.post(new Runnable() {
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(appContext);

                builder.setTitle(getRandomCaption());
                builder.setMessage(message).setCancelable(false)
                        .setNegativeButton("Menu", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                resultListener.postAction(DialogResultListener.RESULT.POSITIVE);
                            }
                        });


                // With isLastPuzzle true only the Menu button is shown, so NEUTRAL can't be sent.
                if (!isLastPuzzle)
                    builder.setPositiveButton("Next", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            resultListener.postAction(DialogResultListener.RESULT.NEUTRAL);
                        }
                    });


                AlertDialog alert = builder.create();
                alert.show();

            }
        });
    }

    /**
     * Picks one of five captions uniformly: nextInt(5) yields 0 to 4, so for example 3 gives Nice
     * Job!. A fresh Random is created on every call.
     */
    private String getRandomCaption() {
        String[] randCaption = {"Congratulations!", "Well Done!", "Impressive!", "Nice Job!", "Bravo!"};
        Random randGen = new Random();
        int randId = randGen.nextInt(randCaption.length);
        return randCaption[randId];
    }

    @Override
    public void submitTotalWordsFoundGPGS(int score) {

        ((WordSearchGame) appContext).submitTotalWordsFoundGPGS(score);
    }

    @Override
    public void submitBattleWonGPGS(int score) {
        ((WordSearchGame) appContext).submitBattleWonGPGS(score);

    }

    /**
     * Online battle menu with an empty message: Quick Match sends POSITIVE and Invite Friend sends
     * NEGATIVE.
     */
    @Override
    public void showRealTimeDialog(final DialogResultListener resultListener) {

        uiThread.post(new Runnable() {
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
                builder.setTitle("Online Blitz Battle!");
                builder.setMessage("").setCancelable(false)
                        .setPositiveButton("Quick Match", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                resultListener.postAction(DialogResultListener.RESULT.POSITIVE);
                            }
                        }).setNegativeButton("Invite Friend", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        resultListener.postAction(DialogResultListener.RESULT.NEGATIVE);
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
    }

    /**
     * Time-out dialog: Try Again sends NEUTRAL and Back sends POSITIVE, so here POSITIVE means
     * leaving rather than continuing.
     */
    @Override
    public void showTryAgainDialog(final DialogResultListener resultListener) {
        uiThread.post(new Runnable() {
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(appContext);

                builder.setTitle("Time Out!");
                builder.setMessage("Oppsss, you're not fast enough. Please try again!").setCancelable(false)
                        .setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                resultListener.postAction(DialogResultListener.RESULT.NEUTRAL);
                            }
                        }).setNegativeButton("Back", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        resultListener.postAction(DialogResultListener.RESULT.POSITIVE);
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
    }

    /**
     * Tips dialog with no listener. Its Ok button itself clears the time-attack-tip preference,
     * sets the game state to GAME_RUNNING and resets the screen's seconds counter to 0, so play
     * resumes with a fresh timer only after the tip is acknowledged.
     */
    @Override
    public void showTipsDialog(final GameManager gameManager, final String message) {
        uiThread.post(new Runnable() {
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
                builder.setTitle("Tips");
                builder.setMessage(message).setCancelable(false).setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                SettingsManager.setBooleanPrefValue("time-attack-tip", false);
                                gameManager.setGameState(GameState.GAME_RUNNING);
                                gameManager.getScreen().setSecondsTime(0L);
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

    }

    /**
     * Online result dialog with a caller-chosen title and a single Menu button that sends
     * POSITIVE.
     */
    @Override
    public void showOnlineGameoverDialog(final DialogResultListener resultListener, final String message, final String title) {
        uiThread.post(new Runnable() {
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(appContext);

                builder.setTitle(title);
                builder.setMessage(message).setCancelable(false).setPositiveButton("Menu",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                resultListener.postAction(DialogResultListener.RESULT.POSITIVE);
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();

            }
        });

    }

    /**
     * Hands the listener to the activity's initiateOnlineGame, called on the calling thread.
     */
    @Override
    public void startOnlineMatch(StartOnlineGameListener listener) {
        ((WordSearchGame) appContext).initiateOnlineGame(listener);

    }

    /**
     * Stores the listener in the activity's public field, replacing any earlier one. Nothing in
     * this class calls it.
     */
    @Override
    public void setQuitOnlineMatch(final QuitOnlineGameListener listener) {
        ((WordSearchGame) appContext).quitOnlineGameListener = listener;
    }

    @Override
    public void quitOnlineMatch() {
        ((WordSearchGame) appContext).quitOnlineGame();
    }

    /**
     * Same pattern as setQuitOnlineMatch: the listener replaces the activity's public rtgListener
     * field.
     */
    @Override
    public void setRealTimeGameListener(RealTimeGameListener rtgListener) {
        ((WordSearchGame) appContext).rtgListener = rtgListener;
    }

    /**
     * Forwarded to the activity's broadcastWordFound without posting to uiThread.
     */
    @Override
    public void broadcastWordFound() {
        ((WordSearchGame) appContext).broadcastWordFound();
    }
}
