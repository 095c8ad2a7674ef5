/*
 * Hosts the libGDX word-search game in an Android activity and connects it to AdMob ads and to
 * Google Play Games sign-in, leaderboards, achievements and two-player real-time matches. onCreate
 * builds the game view with a bottom banner, preloads an interstitial and sets up GameHelper,
 * whose sign-in callback uploads locally stored stats and resumes any request made while signed
 * out. A match runs from room creation or an accepted invitation, through room callbacks, to the
 * waiting-room result. One-byte reliable messages then carry the start signal and word-found
 * events. Room id, participants and own participant id are set on connection and cleared by
 * leaveRoom.
 */
package com.ixlefen.wordsearch;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.utils.Base64Coder;
import com.ixlefen.wordsearch.android.backend.ActionResolverAndroid;
import com.ixlefen.wordsearch.android.backend.AndroidObject;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.google.example.games.basegameutils.GameHelper;
import com.moribitotech.mtx.managers.SettingsManager;
import com.selvavex.WordSearch;
import com.selvavex.interfaces.QuitOnlineGameListener;
import com.selvavex.interfaces.RealTimeGameListener;
import com.selvavex.interfaces.StartOnlineGameListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity that is also the listener for sign-in, room, room-status, message and invitation
 * callbacks, so every Play Games event for a match lands in this one object and updates its
 * fields.
 */
public class WordSearchGame extends AndroidApplication implements GameHelper.GameHelperListener, RealTimeMessageReceivedListener, RoomStatusUpdateListener, RoomUpdateListener,
		OnInvitationReceivedListener {

	/**
	 * Created once in onCreate; supplies the API client for every Games call below and is passed
	 * the activity's start, stop and activity results.
	 */
	private GameHelper gameHelper;
	private AdView adView;
	/**
	 * Reloaded after each close, so a fresh ad is loading while the player continues.
	 */
	private InterstitialAd interstitial;

	/**
	 * Set from outside; told when the online match ends, either after a room is left or when
	 * onStart finds the match was dropped while the activity was stopped.
	 */
	public QuitOnlineGameListener quitOnlineGameListener;
	private StartOnlineGameListener startOnlineGameListener;
	/**
	 * Set from outside; notified each time an 'F' message arrives from the opponent.
	 */
	public RealTimeGameListener rtgListener;

	/**
	 * Pending-request flags: set when the player asks for achievements, leaderboards or a match
	 * while signed out, then consumed by onSignInSucceeded once sign-in completes.
	 */
	private boolean isOpenLeaderboard;
	private boolean isOpenAchievement;
	private boolean isOnlineMatchInitiated;
	/**
	 * Set by onStop when a room was open, so the next onStart can report the dropped match.
	 */
	private boolean isLeftOnlineMatch;
	
	/**
	 * Lets source 0 in showInterstitial show an ad only if no interstitial has yet been shown by
	 * this activity instance.
	 */
	private boolean isAlreadyShownOnce = false;

	/**
	 * Request code of the player-selection screen, whose result goes to handleSelectPlayersResult.
	 * The leaderboard and achievement screens use 100 and 101, which the switch in
	 * onActivityResult has no case for.
	 */
	final static int RC_SELECT_PLAYERS = 10000;
	final static int RC_INVITATION_INBOX = 10001;
	final static int RC_WAITING_ROOM = 10002;

	// Debug tag
	static String TAG = "WordSearch";
	/**
	 * Gates most Log calls; the room details logged in onConnectedToRoom are written regardless.
	 */
	boolean mDebugLog = true;

	// Room ID where the currently active game is taking place; null if we're
	// not playing.
	String mRoomId = null;

	// The participants in the currently active game
	ArrayList<Participant> mParticipants = null;

	// My participant ID in the currently active game
	String mMyId = null;

	// If non-null, this is the id of the invitation we received via the
	// invitation listener
	String mIncomingInvitationId = null;

	// Message buffer for sending messages
	byte[] mMsgBuf = null;

	// Is the waiting room from game play dismissed (from code only)?
	boolean mWaitRoomDismissedFromCode = false;

	/**
	 * True after the player backs out of the waiting room while keeping the room; the peer joined
	 * and declined callbacks only show their messages in this state.
	 */
	boolean isWaitingRoomMinimized = false;

	/**
	 * One shared indeterminate dialog, reused across messages and set back to null on dismiss.
	 */
	ProgressDialog mProgressDialog = null;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		// Tells the libGDX backend not to use OpenGL ES 2.0.
		cfg.useGL20 = false;
		RelativeLayout layout = new RelativeLayout(this);

		// Window features must be requested before setContentView, which is called further down.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		
		AndroidObject androidObject = new AndroidObject(this);
		WordSearch wordSearch = new WordSearch(androidObject, new ActionResolverAndroid(this));

		// initializeForView returns the libGDX surface instead of making it the content, so it can
		// share a layout with the banner.
		View gameView = initializeForView(wordSearch, cfg);

		adView = new AdView(this);
		if (adView != null) {
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(getResources().getString(R.string.admob_banner_id));

			// The emulator is registered as a test device, so requests made from it receive test
			// ads.
			final AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
			adView.loadAd(adRequest);

			// The game view is added first and the banner second, so the banner is drawn over the
			// game, aligned to the bottom center.
			layout.addView(gameView);
			LayoutParams adParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			adView.setLayoutParams(adParams);
			layout.addView(adView);

			setContentView(layout);
		}

		interstitial = new InterstitialAd(WordSearchGame.this);
		interstitial.setAdUnitId(getResources().getString(R.string.admob_interstitial_id));

		final AdRequest interstitialAdRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		interstitial.loadAd(interstitialAdRequest);

		// Reloading on close with the same request keeps an ad loading for the next
		// showInterstitial call.
		interstitial.setAdListener(new AdListener() {
			public void onAdClosed() {
				interstitial.loadAd(interstitialAdRequest);
			}
		});

		if (gameHelper == null) {
			gameHelper = new GameHelper(this, GameHelper.CLIENT_GAMES);
			gameHelper.enableDebugLog(true);
		}
		// setup registers this activity to receive onSignInSucceeded and onSignInFailed.
		gameHelper.setup(this);
	}

	@Override
	public void onStart() {
		// Checked before super.onStart: if onStop left a room, the player is told and the game is
		// sent out of the online match.
		if (isLeftOnlineMatch) {
			isLeftOnlineMatch = false;
			makeToast("you have left the online battle !", Toast.LENGTH_LONG);
			if (quitOnlineGameListener != null)
				quitOnlineGameListener.quitOnlineMatch();
		}

		super.onStart();
		gameHelper.onStart(this);
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		// A match is not kept while the activity is stopped: the room is left and flagged so
		// onStart can report it.
		if (mRoomId != null) {
			leaveRoom(false);
			isLeftOnlineMatch = true;
		}
		super.onStop();
		gameHelper.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	protected void onDestroy() {
		if (adView != null)
			adView.destroy();

		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adView != null)
			adView.resume();
	}

	@Override
	protected void onPause() {
		if (adView != null)
			adView.pause();
		super.onPause();
	}

	/**
	 * Views may only be changed on the UI thread, so the change is posted there; GONE also frees
	 * the banner's space in the layout.
	 */
	public void setAdViewVisibility(final boolean isVisible) {
		runOnUiThread(new Runnable() {
			public void run() {
				if (adView != null) {
					if (isVisible)
						adView.setVisibility(View.VISIBLE);
					else
						adView.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Source 0 shows an interstitial only once per activity instance; any other source shows one
	 * whenever it is loaded. Every show sets the flag, so after a source 1 ad a later source 0
	 * request shows nothing. If no ad has finished loading, nothing happens.
	 */
	public void showInterstitial(int source) {
		switch (source) {
		case 0:
			if (!isAlreadyShownOnce && interstitial != null && interstitial.isLoaded()) {
				interstitial.show();
				isAlreadyShownOnce = true;
			}
			break;
		case 1:
			if (interstitial != null && interstitial.isLoaded()) {
				interstitial.show();
				isAlreadyShownOnce = true;
			}
			break;
		default:
			if (interstitial != null && interstitial.isLoaded()) {
				interstitial.show();
				isAlreadyShownOnce = true;
			}
		}
	}

	@Override
	public void onSignInFailed() {
	}

	@Override
	public void onSignInSucceeded() {
		// Invitations are received only while signed in, so the listener is registered on each
		// successful sign-in.
		Games.Invitations.registerInvitationListener(gameHelper.getApiClient(), this);
		// Stats stored locally as Base64 strings are uploaded on every sign-in, so progress made
		// while signed out reaches the leaderboards and achievements.
		String oldTimeStr = SettingsManager.getStringPrefValue("besttime", null);
		if (oldTimeStr != null) {
			oldTimeStr = Base64Coder.decodeString(oldTimeStr);

			int score = getSecond(oldTimeStr);
			// Seconds are sent multiplied by 1000: a stored "0:02:05" gives 125 seconds and a
			// score of 125000.
			submitScoreGPGS(score * 1000);
		}

		String oldWordFound = SettingsManager.getStringPrefValue("wordfound", null);
		if (oldWordFound != null) {
			oldWordFound = Base64Coder.decodeString(oldWordFound);
			// Integer.valueOf throws NumberFormatException if the decoded text is not a plain
			// integer.
			int wordFound = Integer.valueOf(oldWordFound);
			submitTotalWordsFoundGPGS(wordFound);
			unlockAchievementGPGS(wordFound);
		}

		String oldBattleWon = SettingsManager.getStringPrefValue("battlewon", null);
		if (oldBattleWon != null) {
			oldBattleWon = Base64Coder.decodeString(oldBattleWon);
			int battleWon = Integer.valueOf(oldBattleWon);
			submitBattleWonGPGS(battleWon);
		}

		// At most one pending request is resumed per sign-in, in the order achievements,
		// leaderboards, quick match; any other flag stays set for a later sign-in.
		if (isOpenAchievement) {
			isOpenAchievement = false;
			startActivityForResult(Games.Achievements.getAchievementsIntent(gameHelper.getApiClient()), 101);
		} else if (isOpenLeaderboard) {
			isOpenLeaderboard = false;
			startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(gameHelper.getApiClient()), 100);
		} else if (isOnlineMatchInitiated) {
			isOnlineMatchInitiated = false;
			startQuickGame();
		}
	}

	/**
	 * Converts "h:m:s" to total seconds, e.g. "1:00:30" gives 3600 + 0 + 30 = 3630. With fewer
	 * than three colon-separated fields the array index throws.
	 */
	private int getSecond(String time) {
		String[] sec = time.split(":");

		return Integer.valueOf(sec[0]) * 3600 + Integer.valueOf(sec[1]) * 60 + Integer.valueOf(sec[2]);
	}

	/**
	 * Submissions are skipped while signed out; onSignInSucceeded resubmits the stored values
	 * later.
	 */
	public void submitScoreGPGS(int score) {
		if (gameHelper.isSignedIn()) {
			Games.Leaderboards.submitScore(gameHelper.getApiClient(), getString(R.string.leaderboard_best_time), score);
		}
	}

	public void submitTotalWordsFoundGPGS(int score) {
		if (gameHelper.isSignedIn()) {
			Games.Leaderboards.submitScore(gameHelper.getApiClient(), getString(R.string.leaderboard_words_found), score);
		}
	}

	public void submitBattleWonGPGS(int score) {
		if (gameHelper.isSignedIn()) {
			Games.Leaderboards.submitScore(gameHelper.getApiClient(), getString(R.string.leaderboard_battle_won), score);
		}
	}

	/**
	 * Thresholds are cumulative: 1500 words unlocks the first two, 100000 or more unlocks all
	 * five. onSignInSucceeded calls this with the stored total, so unlocks are re-sent on every
	 * sign-in.
	 */
	public void unlockAchievementGPGS(int value) {
		if (gameHelper.isSignedIn()) {
			if (value >= 100)
				Games.Achievements.unlock(gameHelper.getApiClient(), getString(R.string.achievement_constable));
			if (value >= 1000)
				Games.Achievements.unlock(gameHelper.getApiClient(), getString(R.string.achievement_sergeant));
			if (value >= 10000)
				Games.Achievements.unlock(gameHelper.getApiClient(), getString(R.string.achievement_inspector));
			if (value >= 50000)
				Games.Achievements.unlock(gameHelper.getApiClient(), getString(R.string.achievement_superintendent));
			if (value >= 100000)
				Games.Achievements.unlock(gameHelper.getApiClient(), getString(R.string.achievement_commissioner));
		}
	}

	/**
	 * When signed out, the request is remembered and sign-in is started, and onSignInSucceeded
	 * opens the screen afterward. A failed sign-in leaves the flag set.
	 */
	public void getLeaderboardGPGS() {
		if (gameHelper.isSignedIn()) {
			startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(gameHelper.getApiClient()), 100);
		} else {
			isOpenLeaderboard = true;
			loginGPGS();
		}
	}

	public void getAchievementGPGS() {
		if (gameHelper.isSignedIn()) {
			startActivityForResult(Games.Achievements.getAchievementsIntent(gameHelper.getApiClient()), 101);
		} else {
			isOpenAchievement = true;
			loginGPGS();
		}
	}

	/**
	 * Sign-in shows UI, so it is posted to the UI thread and callers on other threads can use this
	 * directly.
	 */
	private void loginGPGS() {
		try {
			runOnUiThread(new Runnable() {
				public void run() {
					gameHelper.beginUserInitiatedSignIn();
				}
			});
		} catch (final Exception ex) {
		}
	}

	/**
	 * The listener is stored before any sign-in, so startGame can reach it even when the match
	 * only begins after sign-in completes.
	 */
	public void initiateOnlineGame(StartOnlineGameListener startOnlineGameListener) {
		this.startOnlineGameListener = startOnlineGameListener;
		if (gameHelper.isSignedIn()) {
			startQuickGame();
		} else {
			isOnlineMatchInitiated = true;
			loginGPGS();
		}
	}

	private void startQuickGame() {
		// auto-match criteria to invite one random automatch opponent.
		Bundle autoMatchCriteria = RoomConfig.createAutoMatchCriteria(1, 1, 0);

		// build the room config:
		RoomConfig.Builder roomConfigBuilder = RoomConfig.builder(WordSearchGame.this);
		// The builder got this activity as its room-update listener, and these calls add it as
		// message and status listener, so all room events come back to this class.
		roomConfigBuilder.setMessageReceivedListener(WordSearchGame.this);
		roomConfigBuilder.setRoomStatusUpdateListener(WordSearchGame.this);
		roomConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);
		RoomConfig roomConfig = roomConfigBuilder.build();

		// create room:
		showProgressDialog("Creating room... Please wait");
		// The progress dialog stays up until onRoomCreated opens the waiting room or showGameError
		// reports a failure.
		Games.RealTimeMultiplayer.create(gameHelper.getApiClient(), roomConfig);
	}

	protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
		super.onActivityResult(requestCode, responseCode, intent);

		// GameHelper sees every result first so its sign-in screens can finish; results for codes
		// 100 and 101 then match no case below.
		if (gameHelper != null)
			gameHelper.onActivityResult(requestCode, responseCode, intent);

		switch (requestCode) {
		case RC_SELECT_PLAYERS:
			handleSelectPlayersResult(responseCode, intent);
			break;
		case RC_INVITATION_INBOX:
			handleInvitationInboxResult(responseCode, intent);
			break;
		case RC_WAITING_ROOM:
			// ignore result if we dismissed the waiting room from
			// code:
			if (mWaitRoomDismissedFromCode) {
				break;
			}
			// A waiting room closing with OK sends 'S' to the other joined players and starts
			// locally. A peer whose waiting room is still open closes it from code when the
			// message arrives, so that peer's own result is skipped above.
			if (responseCode == Activity.RESULT_OK) {
				// (start game)
				broadcastStart();
				startGame();
			} else if (responseCode == GamesActivityResultCodes.RESULT_LEFT_ROOM) {
				// player indicated that they want to
				// leave the room
				leaveRoom(true);
			} else if (responseCode == Activity.RESULT_CANCELED) {
				// Dialog was cancelled (user pressed back key, for
				// instance); the room is kept and the waiting room
				// is treated as minimized.
				isWaitingRoomMinimized = true;
			}
			break;
		}
	}

	private void handleSelectPlayersResult(int responseCode, Intent intent) {
		// we got the result from the "select players" UI -- ready to create
		// the room
		if (responseCode != Activity.RESULT_OK) {
			// user canceled
			if (mDebugLog) {
				Log.w(TAG, "*** select players UI cancelled, " + responseCode);
			}
			return;
		}

		// get the invitee list
		final ArrayList<String> invitees = intent.getStringArrayListExtra(Games.EXTRA_PLAYER_IDS);

		if (mDebugLog) {
			Log.d(TAG, "Invitee count: " + invitees.size());
		}

		// get the automatch criteria
		Bundle autoMatchCriteria = null;
		// Missing extras default to 0, and criteria are attached only when either bound is
		// positive, so a room with only named invitees gets no auto-match slot.
		int minAutoMatchPlayers = intent.getIntExtra(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, 0);
		int maxAutoMatchPlayers = intent.getIntExtra(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, 0);
		if (minAutoMatchPlayers > 0 || maxAutoMatchPlayers > 0) {
			autoMatchCriteria = RoomConfig.createAutoMatchCriteria(minAutoMatchPlayers, maxAutoMatchPlayers, 0);
			if (mDebugLog) {
				Log.d(TAG, "Automatch criteria: " + autoMatchCriteria);
			}
		}

		// create the room
		if (mDebugLog) {
			Log.d(TAG, "Creating room...");
		}

		// build the room config:
		RoomConfig.Builder roomConfigBuilder = RoomConfig.builder(WordSearchGame.this);
		roomConfigBuilder.addPlayersToInvite(invitees);
		roomConfigBuilder.setMessageReceivedListener(WordSearchGame.this);
		roomConfigBuilder.setRoomStatusUpdateListener(WordSearchGame.this);
		if (autoMatchCriteria != null) {
			roomConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);
		}
		RoomConfig roomConfig = roomConfigBuilder.build();

		// create room:
		showProgressDialog("Creating room... Please wait");
		// Room events then arrive in onRoomCreated, as for a quick match.
		Games.RealTimeMultiplayer.create(gameHelper.getApiClient(), roomConfig);

		// prevent screen from sleeping during handshake
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		if (mDebugLog) {
			Log.d(TAG, "Room created, waiting for it to be ready... ");
		}
	}

	// Handle the result of the invitation inbox UI, where the player can pick
	// an invitation to accept. We react by accepting the selected invitation,
	// if any.
	private void handleInvitationInboxResult(int response, Intent data) {
		if (response != Activity.RESULT_OK) {
			if (mDebugLog) {
				Log.d(TAG, "*** invitation inbox UI cancelled, " + response);
			}
			return;
		}

		if (mDebugLog) {
			Log.d(TAG, "Invitation inbox UI succeeded.");
		}
		// With RESULT_OK the returned intent carries the chosen invitation, whose id is joined
		// below.
		Invitation inv = data.getExtras().getParcelable(Multiplayer.EXTRA_INVITATION);

		// accept invitation
		acceptInviteToRoom(inv.getInvitationId());
	}

	// Accept the given invitation.
	private void acceptInviteToRoom(String invId) {
		// accept the invitation
		if (mDebugLog) {
			Log.d(TAG, "Accepting invitation: " + invId);
		}
		// Accepting joins an existing room instead of creating one; onJoinedRoom then opens the
		// same waiting room as a created room.
		RoomConfig.Builder roomConfigBuilder = RoomConfig.builder(this);
		roomConfigBuilder.setInvitationIdToAccept(invId).setMessageReceivedListener(this).setRoomStatusUpdateListener(this);

		// On the main menu, the accepted battle starts once the waiting room closes, as a quick match does.
		Object shown = ((WordSearch) getApplicationListener()).getScreen();
		// If another screen is shown, any previously stored listener stays in place and the mode
		// is left unchanged.
		if (shown instanceof StartOnlineGameListener) {
			startOnlineGameListener = (StartOnlineGameListener) shown;
			WordSearch.MODE = WordSearch.GAME_MODE.ONLINE;
		}

		showProgressDialog("Joining room... Please wait");
		Games.RealTimeMultiplayer.join(gameHelper.getApiClient(), roomConfigBuilder.build());

		// Cleared so the invitation dialog's Accept button cannot join the same invitation a
		// second time.
		mIncomingInvitationId = null;
	}

	/**
	 * Without a room the game is told directly; with one, leaveRoom starts the leave and
	 * onLeftRoom later notifies the listener.
	 */
	public void quitOnlineGame() {
		if (mRoomId == null && quitOnlineGameListener != null) {
			quitOnlineGameListener.quitOnlineMatch();
		} else {
			leaveRoom(true);
		}
	}

	/**
	 * Clears local match state at once; mRoomId is nulled after the leave is requested, so
	 * repeated calls send only one leave. The service answers later in onLeftRoom.
	 */
	void leaveRoom(boolean isShowProgress) {
		if (mDebugLog) {
			Log.d(TAG, "Leaving room.");
		}
		mParticipants = null;
		isWaitingRoomMinimized = false;
		if (mRoomId != null) {
			Games.RealTimeMultiplayer.leave(gameHelper.getApiClient(), this, mRoomId);
			mRoomId = null;
		}
	}

	// RoomStatusUpdateListener methods
	@Override
	public void onConnectedToRoom(Room room) {
		if (mDebugLog) {
			Log.d(TAG, "onConnectedToRoom.");
		}

		// get room ID, participants and my ID:
		mRoomId = room.getRoomId();
		mParticipants = room.getParticipants();
		// Maps the signed-in player's id to this room's participant id; the peer callbacks and
		// broadcasts compare against it to skip this player.
		mMyId = room.getParticipantId(Games.Players.getCurrentPlayerId(gameHelper.getApiClient()));

		// log the room details (for debug purposes)
		Log.d(TAG, "Room ID: " + mRoomId);
		Log.d(TAG, "My ID " + mMyId);
		Log.d(TAG, "<< CONNECTED TO ROOM>>");

		// Closes any creating or joining progress dialog still shown.
		dismissDialog();
	}

	@Override
	public void onLeftRoom(int statusCode, String roomId) {
		// we have left the room; notify the game.
		if (mDebugLog) {
			Log.d(TAG, "onLeftRoom, code " + statusCode);
		}

		// Reached after each leave, whether the player quit, a peer left or an error occurred, so
		// the game leaves online mode in each case.
		if (quitOnlineGameListener != null)
			quitOnlineGameListener.quitOnlineMatch();
	}

	@Override
	public void onDisconnectedFromRoom(Room room) {
		// show error message and leave the room
		if (mDebugLog) {
			Log.d(TAG, "onDisconnectedFromRoom");
		}
		showGameError();
	}

	// Show error message about the game failing and leave the room.
	void showGameError() {
		dismissDialog();
		gameHelper.makeSimpleDialog("Error", "An error occurred while starting the game. Please try again.");
		leaveRoom(true);
	}

	// Called when room has been created
	@Override
	public void onRoomCreated(int statusCode, Room room) {
		if (mDebugLog) {
			Log.d(TAG, "onRoomCreated(" + statusCode + ", " + room + ")");
		}
		// Any status other than OK abandons the room through showGameError, which also closes the
		// progress dialog.
		if (statusCode != GamesStatusCodes.STATUS_OK) {
			if (mDebugLog) {
				Log.d(TAG, "*** Error: onRoomCreated, status " + statusCode);
			}
			showGameError();
			return;
		}

		// show the waiting room UI
		showWaitingRoom(room);
	}

	// Called when room is fully connected.
	@Override
	public void onRoomConnected(int statusCode, Room room) {
		if (mDebugLog) {
			Log.d(TAG, "onRoomConnected(" + statusCode + ", " + room + ")");
		}
		if (statusCode != GamesStatusCodes.STATUS_OK) {
			if (mDebugLog) {
				Log.d(TAG, "*** Error: onRoomConnected, status " + statusCode);
			}
			showGameError();
			return;
		}
		// Full connection only refreshes the participant list; the match starts from the
		// waiting-room result or an 'S' message.
		updateRoom(room);
	}

	@Override
	public void onJoinedRoom(int statusCode, Room room) {
		if (mDebugLog) {
			Log.d(TAG, "onJoinedRoom(" + statusCode + ", " + room + ")");
		}
		if (statusCode != GamesStatusCodes.STATUS_OK) {
			if (mDebugLog) {
				Log.d(TAG, "*** Error: onRoomConnected, status " + statusCode);
			}
			showGameError();
			return;
		}

		// show the waiting room UI
		showWaitingRoom(room);
	}

	@Override
	public void onPeerDeclined(Room room, List<String> participantIds) {
		// Participants are refreshed first so the declining peer can be found by id in the loop
		// below.
		updateRoom(room);

		// Handled only while the waiting room is minimized; only the first id in the list is
		// compared, and when it matches the room is left.
		if (isWaitingRoomMinimized) {
			for (Participant p : mParticipants) {
				if (!p.getParticipantId().equals(mMyId)) {
					if (p.getParticipantId().equals(participantIds.get(0))) {
						dismissDialog();
						makeToast(p.getDisplayName() + " has declined the invitation !", Toast.LENGTH_LONG);
						leaveRoom(false);
					}
				}
			}
		}
	}

	@Override
	public void onPeerInvitedToRoom(Room room, List<String> participantIds) {
		updateRoom(room);
	}

	@Override
	public void onPeerJoined(Room room, List<String> participantIds) {
		updateRoom(room);

		if (isWaitingRoomMinimized) {
			for (Participant p : mParticipants) {
				if (!p.getParticipantId().equals(mMyId)) {
					if (p.getParticipantId().equals(participantIds.get(0))) {
						dismissDialog();
						makeToast(p.getDisplayName() + " has accepted your invitation !", Toast.LENGTH_LONG);
						// The progress dialog covers the wait until the peer's 'S' message starts
						// the game.
						showProgressDialog("Starting the online match... Please wait");
					}
				}
			}
		}
	}

	@Override
	public void onPeerLeft(Room room, List<String> peersWhoLeft) {
		updateRoom(room);

		// Empty lists are ignored; otherwise the first departed peer is named and this player
		// leaves too, which ends the match through onLeftRoom.
		if (peersWhoLeft.size() > 0) {
			for (Participant p : mParticipants) {
				if (!p.getParticipantId().equals(mMyId)) {
					if (p.getParticipantId().equals(peersWhoLeft.get(0))) {
						dismissDialog();
						makeToast(p.getDisplayName() + " has left the match !", Toast.LENGTH_LONG);
						leaveRoom(true);
					}
				}
			}
		}
	}

	/**
	 * Toasts are posted to the UI thread so any callback can call this regardless of its thread.
	 */
	private void makeToast(final String msg, final int length) {
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(getApplicationContext(), msg, length).show();
			}
		});
	}

	@Override
	public void onRoomAutoMatching(Room room) {
		updateRoom(room);
	}

	@Override
	public void onRoomConnecting(Room room) {
		updateRoom(room);
	}

	@Override
	public void onPeersConnected(Room room, List<String> peers) {
		updateRoom(room);
	}

	@Override
	public void onPeersDisconnected(Room room, List<String> peers) {
		updateRoom(room);
		// Unlike onPeerLeft, a disconnection only shows a notice and keeps the room.
		if (peers.size() > 0) {
			for (Participant p : mParticipants) {
				if (!p.getParticipantId().equals(mMyId)) {
					if (p.getParticipantId().equals(peers.get(0))) {
						dismissDialog();
						makeToast(p.getDisplayName() + " is disconnected from the match !", Toast.LENGTH_LONG);
					}
				}
			}
		}
	}

	@Override
	public void onP2PConnected(String participantId) {
	}

	@Override
	public void onP2PDisconnected(String participantId) {
	}

	@Override
	public void onInvitationReceived(Invitation invitation) {
		if (mDebugLog) {
			Log.d(TAG, "Receiving invitation ...");
		}
		// Only the latest invitation id is kept; a second invitation arriving before the player
		// answers replaces the first.
		mIncomingInvitationId = invitation.getInvitationId();
		String inviterName = invitation.getInviter().getDisplayName();
		// display dialog
		displayInvitationDialog(inviterName);
	}

	@Override
	public void onInvitationRemoved(String invitationId) {
	}

	/**
	 * The dialog cannot be closed without a choice. Accept reads the id at click time, so it joins
	 * whichever invitation arrived last; Decline only clears the local id and sends nothing to the
	 * service.
	 */
	public void displayInvitationDialog(final String inviterName) {
		runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(WordSearchGame.this);
				builder.setTitle("Invitation Received");
				builder.setMessage(inviterName + " is inviting you to play !");
				builder.setCancelable(false).setPositiveButton("Accept", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Accept the invitation
						if (mIncomingInvitationId != null) {
							acceptInviteToRoom(mIncomingInvitationId);
						}
						dialog.cancel();
					}
				});
				builder.setNegativeButton("Decline", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						mIncomingInvitationId = null;
						dialog.cancel();
					}
				});

				AlertDialog alert = builder.create();
				alert.show();
			}
		});
	}

	/**
	 * Called from the status callbacks so mParticipants follows joins, departures and status
	 * changes that the broadcasts filter on.
	 */
	void updateRoom(Room room) {
		mParticipants = room.getParticipants();
	}

	// Show the waiting room UI to track the progress of other players as they
	// enter the
	// room and get connected.
	void showWaitingRoom(Room room) {
		// Reset on each showing, so this waiting room's result is processed unless code closes it
		// later.
		mWaitRoomDismissedFromCode = false;

		// minimum number of players required for our game
		final int MIN_PLAYERS = 2;
		// With 2 as the minimum, the waiting room can report OK once this player and one opponent
		// are connected.
		Intent i = Games.RealTimeMultiplayer.getWaitingRoomIntent(gameHelper.getApiClient(), room, MIN_PLAYERS);

		// show waiting room UI
		startActivityForResult(i, RC_WAITING_ROOM);
		// The creating or joining progress dialog ends here as the waiting room takes over.
		dismissDialog();
	}

	// Dismiss the waiting room UI (connecting).
	void dismissWaitingRoom() {
		// Set the flag to indicate that it was done via code (which
		// results in a different
		// flow than if the user did it).
		mWaitRoomDismissedFromCode = true;
		// finishActivity closes the waiting room, and onActivityResult then skips its result
		// because of the flag set above.
		finishActivity(RC_WAITING_ROOM);
	}

	// *** MULTIPLAYER GAME LOGIC section ***

	@Override
	public void onRealTimeMessageReceived(RealTimeMessage rtm) {
		// Every message this class sends is one byte, 'S' or 'F'; only the first byte is read and
		// other values are ignored.
		byte[] buf = rtm.getMessageData();
		if (mDebugLog) {
			Log.d(TAG, "Message received: " + (char) buf[0]);
		}

		if (buf[0] == 'S') {
			// start message received
			if (mDebugLog) {
				Log.d(TAG, "Starting game because we got a start message.");
			}
			// Closing the waiting room from code marks its result to be skipped, so the game
			// starts here and not a second time from onActivityResult.
			dismissWaitingRoom();
			startGame();
		} else if (buf[0] == 'F') {
			// Other player found a word
			if (rtgListener != null)
				rtgListener.onWordFound();
		}
	}

	// broadcast the start!
	private void broadcastStart() {
		mMsgBuf = new byte[1];
		mMsgBuf[0] = 'S';

		// Send to every other participant.
		for (Participant p : mParticipants) {
			if (p.getParticipantId().equals(mMyId))
				continue;
			// Participants who have not joined, such as those still invited or who declined, get
			// no message.
			if (p.getStatus() != Participant.STATUS_JOINED)
				continue;
			Games.RealTimeMultiplayer.sendReliableMessage(gameHelper.getApiClient(), null, mMsgBuf, mRoomId, p.getParticipantId());
		}
	}

	// broadcast that I found a word
	public void broadcastWordFound() {
		mMsgBuf = new byte[1];
		mMsgBuf[0] = 'F';

		// Nobody is left to tell once the room has been left.
		if (mParticipants == null)
			return;

		// Send the update to all reliably, in a loop.
		for (Participant p : mParticipants) {
			// Same filter as broadcastStart: skip this player and anyone not joined.
			if (!p.getParticipantId().equals(mMyId)) {
				if (p.getStatus() == Participant.STATUS_JOINED) {
					Games.RealTimeMultiplayer.sendReliableMessage(gameHelper.getApiClient(), null, mMsgBuf, mRoomId, p.getParticipantId());
				}
			}
		}
	}

	// The listener is handed in for each match and starts it once: when both waiting rooms close
	// with OK, the peer's start message arrives after this player has started.
	private void startGame() {
		if (startOnlineGameListener != null)
			startOnlineGameListener.startOnlineMatch();
		// A null listener, as when an invitation was accepted off the main menu, makes the call do
		// nothing.
		startOnlineGameListener = null;
	}

	/**
	 * Posted to the UI thread; the single dialog is built on first use and reused, with a null
	 * message shown as empty text.
	 */
	void showProgressDialog(final String message) {
		runOnUiThread(new Runnable() {
			public void run() {
				if (mProgressDialog == null) {
					mProgressDialog = new ProgressDialog(WordSearchGame.this);
				}
				mProgressDialog.setMessage(message == null ? "" : message);
				mProgressDialog.setIndeterminate(true);
				mProgressDialog.show();
			}
		});
	}

	/**
	 * Nulling the field after dismissal makes the next showProgressDialog build a fresh dialog;
	 * with no dialog open this does nothing.
	 */
	void dismissDialog() {
		runOnUiThread(new Runnable() {
			public void run() {
				if (mProgressDialog != null)
					mProgressDialog.dismiss();
				mProgressDialog = null;
			}
		});
	}

}
