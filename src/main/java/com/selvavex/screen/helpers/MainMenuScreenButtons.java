/*
 * Builds the main menu's widgets on the owning screen's stage and wires up their input. The
 * constructor creates the two selection listeners and then runs setUp. setUp puts the logo and a
 * column of category, theme, sound, statistics and play controls into a full-screen table, and
 * places the leaderboard and achievement buttons directly on the stage at mid-height. A category
 * choice is saved to preferences and mapped to the global game mode. The play button reads the
 * saved index back to choose between a fade to the loading screen and an Android online match.
 * Changing the theme rebuilds the whole menu screen.
 */
package com.selvavex.screen.helpers;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Base64Coder;
import com.moribitotech.mtx.managers.SettingsManager;
import com.moribitotech.mtx.scene2d.models.EmptyActorLight;
import com.moribitotech.mtx.scene2d.ui.ButtonLight;
import com.moribitotech.mtx.scene2d.ui.ButtonToggle;
import com.moribitotech.mtx.scene2d.ui.MenuCreator;
import com.moribitotech.mtx.screen.AbstractScreen;
import com.moribitotech.mtx.settings.AppSettings;
import com.moribitotech.mtx.utils.UtilsOrigin;
import com.selvavex.WordSearch;
import com.selvavex.assets.Assets;
import com.selvavex.managers.CategoryManager;
import com.selvavex.managers.EffectManager;
import com.selvavex.models.SelectBoxScrollable;
import com.selvavex.models.StatisticsListBox;
import com.selvavex.screens.GameLoadingScreen;
import com.selvavex.screens.MainMenuScreen;

public class MainMenuScreenButtons {

	/**
	 * Package-private, and read back by its own touch listener to decide which way the toggle is
	 * switching.
	 */
	ButtonToggle btnSound;
	private SelectBoxScrollable categorySelectBox;
	private SelectBox themeSelectBox;
	private StatisticsListBox stat;

	/**
	 * The owning screen supplies both the stage that every actor here is added to and the game
	 * used for audio, screen changes and the action resolver.
	 */
	private MainMenuScreen mainMenuScreen;
	private Table tableMain, tableButtons;
	private ButtonLight btnPlay, btnLeaderboard, btnAchievement;
	private EmptyActorLight logo;

	private CategorySelectionListener categorySelectionListener;
	private ThemeSelectionListener themeSelectionListener;

	public MainMenuScreenButtons(MainMenuScreen mMainMenuScreen) {
		mainMenuScreen = mMainMenuScreen;
		// These must exist before setUp runs, because setUp attaches them to the select boxes.
		categorySelectionListener = new CategorySelectionListener();
		themeSelectionListener = new ThemeSelectionListener();
		setUp();
	}

	public void setUp() {

		// Fills the stage and aligns to the top, so the logo row added first sits at the top with
		// the button column below it.
		tableMain = new Table();
		tableMain.setFillParent(true);
		tableMain.top();

		tableButtons = new Table();

		setUpLogo();

		btnPlay = new ButtonLight(300, 50, Assets.img_btn_play, true);
		btnLeaderboard = new ButtonLight(60.0f, 60.0f, Assets.img_leaderboard, true);
		// The x is measured back from the right edge: with a width of 800 and a ratio of 1, the
		// button sits at 747, halfway up the screen.
		btnLeaderboard.setPosition(Gdx.graphics.getWidth() - 53 * AppSettings.getWorldSizeRatio(), Gdx.graphics.getHeight()/2);

		mainMenuScreen.getStage().addActor(btnLeaderboard);

		btnAchievement = new ButtonLight(60.0f, 60.0f, Assets.img_achievement, true);
		// A negative x pushes the button slightly past the left edge, mirroring the leaderboard
		// button on the right.
		btnAchievement.setPosition(-7 * AppSettings.getWorldSizeRatio(), Gdx.graphics.getHeight()/2);
		mainMenuScreen.getStage().addActor(btnAchievement);

		/* Sound button */
		btnSound = MenuCreator.createCustomToggleButton(Assets.font_arial_narrow, Assets.img_toggle_on, Assets.img_toggle_off, false);
		// The initial toggle state and label follow the stored sound setting, so the menu reopens
		// showing the last choice.
		if(SettingsManager.isSoundOn() == false) {
			btnSound.setToggleActive(false);
			btnSound.setText("SOUND OFF", true);
		} else {
			btnSound.setToggleActive(true);
			btnSound.setText("SOUND ON", true);
		}

		btnSound.setTextPosXY(0, 27*AppSettings.getWorldSizeRatio());
		btnSound.getBitMapFont().setScale(0.6f*AppSettings.getWorldSizeRatio());
		btnSound.addListener(new ActorGestureListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				mainMenuScreen.getGame().getMusicManager().getAudioManager().playSound(Assets.bubble_click, 1f);
				// The state is read before setToggleSwitch flips it. An inactive toggle therefore
				// means the user is switching sound on: the label and setting become ON, and then
				// the switch flips to active.
				if (!btnSound.isToggleActive()) {
					btnSound.setText("SOUND ON", true);
					SettingsManager.setSound(true);
				}
				else {
					btnSound.setText("SOUND OFF", true);
					SettingsManager.setSound(false);
				}

				btnSound.setToggleSwitch();
			}
		});


		/** CATEGORY **/
		SelectBoxScrollable.SelectBoxScrollableStyle style = new SelectBoxScrollable.SelectBoxScrollableStyle();
		style.background = Assets.skin.getDrawable("list-category");
		style.fontColor = Color.DARK_GRAY;
		style.font = Assets.font_arial_narrow;
		// The same font object is shared by the category, theme and statistics styles and by the
		// list style, so each setScale call writes the same 0.6 times ratio to one font.
		style.font.setScale(0.6f*AppSettings.getWorldSizeRatio());

		ScrollPane.ScrollPaneStyle scrollStyle = new ScrollPane.ScrollPaneStyle();
		scrollStyle.background = Assets.skin.getDrawable("bg");

		List.ListStyle listStyle = new List.ListStyle();
		listStyle.selection = Assets.skin.getDrawable("select");
		listStyle.font = Assets.font_arial_narrow;
		listStyle.fontColorUnselected = Color.DARK_GRAY;

		style.scrollStyle = scrollStyle;
		style.listStyle = listStyle;
		// Restores the last category index, or 0 if none was saved. The selection is set before
		// the listener is attached, so restoring it does not rewrite preferences or the mode.
		int categoryIndex = SettingsManager.getIntegerPrefValue("category", 0);
		categorySelectBox = new SelectBoxScrollable(CategoryManager.getCategories(), style);
		categorySelectBox.setSelection(categoryIndex);
		categorySelectBox.addListener(categorySelectionListener);

		String[] theme = {"LIGHT", "DARK"};
		SelectBox.SelectBoxStyle style_theme = new SelectBox.SelectBoxStyle();
		style_theme.background = Assets.skin.getDrawable("list-theme");
		style_theme.scrollStyle = scrollStyle;
		style_theme.listStyle = listStyle;
		style_theme.fontColor = Color.DARK_GRAY;
		style_theme.font = Assets.font_arial_narrow;
		style_theme.font.setScale(0.6f*AppSettings.getWorldSizeRatio());

		themeSelectBox = new SelectBox(theme, style_theme);
		// Theme ids 0 and 1 match the array positions LIGHT and DARK. The selection is set before
		// the listener is added so that restoring it cannot trigger a reload.
		themeSelectBox.setSelection(WordSearch.getThemeId());
		themeSelectBox.addListener(themeSelectionListener);


		String[] stats = getStats();
		SelectBox.SelectBoxStyle style_stats = new SelectBox.SelectBoxStyle();
		style_stats.background = Assets.skin.getDrawable("list-statistic");
		style_stats.scrollStyle = scrollStyle;
		style_stats.listStyle = listStyle;
		style_stats.fontColor = Color.DARK_GRAY;
		style_stats.font = Assets.font_arial_narrow;
		style_stats.font.setScale(0.6f*AppSettings.getWorldSizeRatio());
		stat = new StatisticsListBox(stats, style_stats);


		UtilsOrigin.setActorsOrigin(UtilsOrigin.Origin.CENTER,
				categorySelectBox, themeSelectBox, btnSound, btnPlay);

		setUpButtonListeners();

		// Each of the first four rows is 250 by 40 scaled units. Three rows pad by the position X
		// ratio, while the statistics row pads by the size ratio.
		tableButtons.add(categorySelectBox).size(250*AppSettings.getWorldSizeRatio(), 40*AppSettings.getWorldSizeRatio()).pad(5f * AppSettings.getWorldPositionXRatio()).row();
		tableButtons.add(themeSelectBox).size(250*AppSettings.getWorldSizeRatio(), 40*AppSettings.getWorldSizeRatio()).pad(5f * AppSettings.getWorldPositionXRatio()).row();
		tableButtons.add(btnSound).size(250 * AppSettings.getWorldSizeRatio(), 40 * AppSettings.getWorldSizeRatio()).pad(5f * AppSettings.getWorldPositionXRatio()).row();
		tableButtons.add(stat).size(250 * AppSettings.getWorldSizeRatio(), 40 * AppSettings.getWorldSizeRatio()).pad(5f * AppSettings.getWorldSizeRatio()).row();
		tableButtons.add(btnPlay).pad(30f*AppSettings.getWorldPositionXRatio()).row();

		tableMain.add(tableButtons).center();
		mainMenuScreen.getStage().addActor(tableMain);

		// Runs last, after the table holding the box has been added to the stage.
		categorySelectBox.openList();

	}

	/**
	 * Builds five display strings: a header followed by four saved values, each stored
	 * Base64-encoded. Any RuntimeException while reading or decoding a value leaves that entry at
	 * its default text.
	 */
	private String[] getStats() {

		String best = "-- : -- : --";
		try {
			String old = SettingsManager.getStringPrefValue("besttime", null);
			if (old != null) best = Base64Coder.decodeString(old);
		} catch (RuntimeException e) {
		}

		String wordFound = "0";
		try {
			// Any RuntimeException from the lookup or the decode is caught, so the count stays
			// "0".
			wordFound = Base64Coder.decodeString(SettingsManager.getStringPrefValue("wordfound", null));
		} catch (RuntimeException e) {
		}


		String total = "-- : -- : --";
		try {
			String old = SettingsManager.getStringPrefValue("totaltime", null);
			if (old != null) total = Base64Coder.decodeString(old);
		} catch (RuntimeException e) {
		}


		String battleWon = "0";
		try {
			String old = SettingsManager.getStringPrefValue("battlewon", null);
			if (old != null) battleWon = Base64Coder.decodeString(old);
		} catch (RuntimeException e) {
		}


		String[] stats = {"STATISTICS", "BEST TIME: " + best, "TOTAL TIME: " + total, "WORD FOUND: " + wordFound, "BATTLE WON: " + battleWon};
		return stats;
	}

	private void setUpLogo() {
		// The logo is made untouchable so that it never takes touches meant for the controls
		// beneath it.
		logo = new EmptyActorLight(320, 240, true);
		logo.setTouchable(Touchable.disabled);
		logo.setTextureRegion(Assets.img_logo, true);
		tableMain.add(logo).
				padTop(20 * AppSettings.getWorldSizeRatio()).
				padBottom(10 * AppSettings.getWorldSizeRatio());
		tableMain.row();
		// With a top-center origin, any scaling of the logo stays anchored at its top edge.
		UtilsOrigin.setActorOrigin(logo, UtilsOrigin.Origin.TOP_CENTER);

	}

	private void setUpButtonListeners() {

		btnPlay.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
									 int pointer, int button) {
				// The press effect runs on touch down, and calling super keeps ClickListener's
				// tracking so that clicked still fires on release.
				EffectManager.runGeneralButtonEffect(btnPlay);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The mode is recomputed from the saved index, not from the box. Index 0 gives
				// ONLINE, 1 TIME_ATTACK, 2 BLITZ, 3 NO_HINT, 4 SYNONYM and 5 ANTONYM, and any
				// other index stays NORMAL; for example, a saved 3 starts a NO_HINT game.
				int selectedIndex = SettingsManager.getIntegerPrefValue("category", 0);
				WordSearch.MODE = WordSearch.GAME_MODE.NORMAL;
				if (selectedIndex == 1) WordSearch.MODE = WordSearch.GAME_MODE.TIME_ATTACK;
				else if (selectedIndex == 3) WordSearch.MODE = WordSearch.GAME_MODE.NO_HINT;
				else if (selectedIndex == 5) WordSearch.MODE = WordSearch.GAME_MODE.ANTONYM;
				else if (selectedIndex == 4) WordSearch.MODE = WordSearch.GAME_MODE.SYNONYM;
				else if (selectedIndex == 2) WordSearch.MODE = WordSearch.GAME_MODE.BLITZ;
				else if (selectedIndex == 0) WordSearch.MODE = WordSearch.GAME_MODE.ONLINE;

				Gdx.app.log("Mode", WordSearch.MODE.toString());
				mainMenuScreen.getGame().getMusicManager().getAudioManager()
						.playSound(Assets.bubble_click, 1f);

				// In ONLINE mode on a platform other than Android, a click only logs and plays the
				// sound.
				if(WordSearch.MODE != WordSearch.GAME_MODE.ONLINE) {
					// Disabling the root stops further taps from starting a second transition
					// while the fade runs.
					mainMenuScreen.getStage().getRoot().setTouchable(Touchable.disabled);

					GameLoadingScreen loadingScreen = new GameLoadingScreen(mainMenuScreen.getGame(), "Loading Screen");
					mainMenuScreen.getGame().setScreenWithTransition(mainMenuScreen, Actions.fadeOut(0.5f), loadingScreen, Actions.fadeIn(0.5f), true);
				}
				else
				if (Gdx.app.getType() == Application.ApplicationType.Android) {
					((WordSearch) mainMenuScreen.getGame()).getActionResolver().startOnlineMatch(mainMenuScreen);
				}

			}
		});

		btnLeaderboard.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
									 int pointer, int button) {
				// This mirrors the play button: the effect runs on press, and super keeps click
				// tracking working.
				EffectManager.runGeneralButtonEffect(btnLeaderboard);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				mainMenuScreen.getGame().getMusicManager().getAudioManager()
						.playSound(Assets.bubble_click, 1f);

				// The leaderboard opens only on Android; elsewhere the click just plays the sound.
				if (Gdx.app.getType() == Application.ApplicationType.Android) {
					((WordSearch) mainMenuScreen.getGame()).getActionResolver().getLeaderboardGPGS();
				}
			}
		});

		btnAchievement.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
									 int pointer, int button) {
				EffectManager.runGeneralButtonEffect(btnAchievement);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				mainMenuScreen.getGame().getMusicManager().getAudioManager()
						.playSound(Assets.bubble_click, 1f);

				// Achievements likewise open only on Android.
				if (Gdx.app.getType() == Application.ApplicationType.Android) {
					((WordSearch) mainMenuScreen.getGame()).getActionResolver().getAchievementsGPGS();
				}
			}
		});
	}

	/**
	 * PRIVATE LISTENERS
	 */

	private class CategorySelectionListener extends ChangeListener {

		@Override
		public void changed(ChangeEvent event, Actor actor) {
			// Stores the category name and then its index under the "category" key, and setUp and
			// the play handler read it back as an integer.
			int selectedIndex = ((SelectBoxScrollable)actor).getSelectionIndex();
			String category = ((SelectBoxScrollable)actor).getSelection();

			SettingsManager.setStringPrefValue("category", category);
			SettingsManager.setIntegerPrefValue("category", selectedIndex);

			// Uses the same index-to-mode mapping as the play handler, so the mode is set as soon
			// as the selection changes.
			WordSearch.MODE = WordSearch.GAME_MODE.NORMAL;

			if (selectedIndex == 1) WordSearch.MODE = WordSearch.GAME_MODE.TIME_ATTACK;
			else if (selectedIndex == 3) WordSearch.MODE = WordSearch.GAME_MODE.NO_HINT;
			else if (selectedIndex == 5) WordSearch.MODE = WordSearch.GAME_MODE.ANTONYM;
			else if (selectedIndex == 4) WordSearch.MODE = WordSearch.GAME_MODE.SYNONYM;
			else if (selectedIndex == 2) WordSearch.MODE = WordSearch.GAME_MODE.BLITZ;
			else if (selectedIndex == 0) WordSearch.MODE = WordSearch.GAME_MODE.ONLINE;

		}
	}

	private class ThemeSelectionListener extends ChangeListener {
		@Override
		public void changed(ChangeEvent event, Actor actor) {

			int selectedIndex = ((SelectBox)actor).getSelectionIndex();

			// 0 = light theme, 1 = dark theme
			if(selectedIndex == 0) {
				// A reload happens only when the theme actually changes, so picking the current
				// theme again does nothing.
				if(WordSearch.getThemeId() != 0) {
					WordSearch.setThemeId(0);
					reload();
				}
			} else if(WordSearch.getThemeId() != 1) {
				WordSearch.setThemeId(1);
				reload();
			}

		}

		/**
		 * Builds a fresh menu screen so the new theme takes effect. Its stage is faded out at
		 * once, so it starts hidden and fades in over 0.5 seconds after the current screen's
		 * 1-second fade-out.
		 */
		private void reload(){
			AbstractScreen mainMenu = new MainMenuScreen(mainMenuScreen.getGame(), "Main Menu");
			mainMenu.getStage().addAction(Actions.fadeOut(0.f));
			Action actionCurrent = Actions.fadeOut(1f);
			Action actionNext = Actions.fadeIn(0.5f);
			mainMenuScreen.getGame().setScreenWithTransition(mainMenuScreen, actionCurrent, mainMenu, actionNext, true);
			mainMenuScreen.getGame().getMusicManager().getAudioManager().playSound(Assets.bubble_click, 1f);
		}
	}


	/**
	 * Exposes the logo actor to callers outside this helper.
	 */
	public EmptyActorLight getLogo() {
		return logo;
	}

	/**
	 * Draws debug outlines for the tables on the given stage.
	 */
	public void debug(Stage s) {
		Table.drawDebug(s);
	}
}
