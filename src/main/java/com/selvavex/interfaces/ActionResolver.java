/*
 * Declares the services the shared game code asks of its host platform: starting and quitting
 * online matches, dialogs, toasts, screenshots, ads, event logging, opening a URI, and the
 * GPGS-named sign-in, score, leaderboard and achievement calls. Answers come back through the
 * listener arguments, such as DialogResultListener for the button a player picks in a dialog.
 */
package com.selvavex.interfaces;

import com.selvavex.managers.GameManager;

public interface ActionResolver {
    public void startOnlineMatch(StartOnlineGameListener callback);
    public void quitOnlineMatch();
    public void setQuitOnlineMatch(QuitOnlineGameListener callback);
    /**
     * GameManager implements RealTimeGameListener, so registering it here lets its onWordFound
     * refresh the grid layer's score text.
     */
    public void setRealTimeGameListener(RealTimeGameListener callback);
    public void takeScreenshot();
    public void showNextDialog(DialogResultListener callback, String message, boolean isLastPuzzle);
    public void showGameoverDialog(DialogResultListener callback, String message, String tweetMsg);
    public void showInterstitial(int sceneId);
    /**
     * Takes the GameManager itself rather than a listener; GameManager is also a
     * DialogResultListener, so it can serve as a dialog callback.
     */
    public void showTipsDialog(GameManager gameManager, String message);
    public boolean getSignedInGPGS();
    public void broadcastWordFound();
    /**
     * The result reaches the callback's postAction, where GameManager treats NEUTRAL as reload and
     * POSITIVE as return to the main menu.
     */
    public void showOnlineGameoverDialog(DialogResultListener callback, String message, String title);
    public void showAlertBox(DialogResultListener callback, String alertBoxTitle, String alertBoxMessage, String yesButtonText);
    public void showToast(CharSequence text, int duration);
    public void unlockAchievementGPGS(int value);
    public void loginGPGS();
    public void submitScoreGPGS(int score);
    public void getLeaderboardGPGS ();
    public void getAchievementsGPGS();
    public void submitBattleWonGPGS(int score);
    public void submitTotalWordsFoundGPGS(int score);
    public void openUri(String uri);
    public void LogEvent(String event, String scene, String level, Long score);
    public void showExitDialog(DialogResultListener callback);
    public void showTryAgainDialog(DialogResultListener callback);
    public void showRealTimeDialog(DialogResultListener callback);
    public void showAd();
    public void hideAd();
    public void showMyList();
}
