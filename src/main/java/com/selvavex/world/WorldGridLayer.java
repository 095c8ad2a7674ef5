/*
 * Runs one word-search round as a scene2d layer. setupGrid reads the chosen category's text file
 * into the shared word list, or into key/value pairs for the synonym and antonym modes, and builds
 * the Grid. drawGameDisplay then lays out the header, the letter table with its touch listener,
 * and either the full word list or a single current-word prompt, depending on the static game
 * mode. Touches go through setLetter to anchor and stretch a HighlightActor, and touchUp hands the
 * selection to checkSelection, which marks matches and, in one-word modes, advances currentWordId.
 * Game over comes from all words being found, from a time-attack timeout or from the online
 * opponent's count reaching zero.
 */
package com.selvavex.world;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.StreamUtils;
import com.badlogic.gdx.utils.Timer;
import com.moribitotech.mtx.game.GameState;
import com.moribitotech.mtx.managers.SettingsManager;
import com.moribitotech.mtx.scene2d.AbstractWorldScene2d;
import com.moribitotech.mtx.scene2d.effects.EffectCreator;
import com.moribitotech.mtx.settings.AppSettings;
import com.moribitotech.mtx.utils.UtilsOrigin;
import com.selvavex.WordSearch;
import com.selvavex.WordSearch.GAME_MODE;
import com.selvavex.assets.Assets;
import com.selvavex.interfaces.TimeoutListener;
import com.selvavex.managers.CategoryManager;
import com.selvavex.managers.EffectManager;
import com.selvavex.managers.GameManager;
import com.selvavex.models.CategoryActor;
import com.selvavex.models.Grid;
import com.selvavex.models.HealthBar;
import com.selvavex.models.HighlightActor;
import com.selvavex.models.Letter;
import com.selvavex.models.LoadingActor;
import com.selvavex.models.Text;
import com.selvavex.models.TimerActor;
import com.selvavex.models.WordActor;
import com.selvavex.screens.GameScreen;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

public class WorldGridLayer extends AbstractWorldScene2d implements TimeoutListener {

	public GameManager gameManager;
	
	/**
	 * Static, so every instance and the anonymous tasks share one list; it holds every word of the
	 * round, and in synonym or antonym modes it holds the shuffled keys that are hidden in the
	 * grid.
	 */
	public static ArrayList<WordActor> words;
	public static Random rand = new Random();
	private Text wordCount;
	private TimerActor timer;
	private CategoryActor cat;
	/**
	 * The 11 by 11 size drives both the Grid construction and the nested loops that build one
	 * Letter per cell.
	 */
	private int rows = 11, cols = 11;
	private Grid grid;
	private int size = 40;
	public String subjText;
	public int fileId;
	
	private Letter lastLetter;
	/**
	 * Anchor of the current drag; the highlighter is always drawn from this letter to the latest
	 * accepted one.
	 */
	private Letter startingLetter;
	private HighlightActor highlighter;
	/**
	 * Index into words of the word being prompted in one-word modes; it starts at 0 and only
	 * grows, by one per found word.
	 */
	private int currentWordId;
	private WordActor currentWord;
	/**
	 * Opponent's remaining count in online play; it starts at 9 to match the "Me(9) vs Opp.(9)"
	 * header and is lowered by updateScoreText.
	 */
	int oppScore = 9;
	/**
	 * Created only in time-attack mode, so a non-null value also serves as that mode check in
	 * TimeOut.
	 */
	LoadingActor loadingActor;
	HealthBar healthBar;
	/**
	 * Maps the first comma field of a pair line to the second, for example "big,large" maps big to
	 * large; a repeated key keeps the later value.
	 */
	private HashMap<String, String> wordPairs = new HashMap<String,String>();
	
	/**
	 * True from touchDown until touchUp; setLetter uses it to tell a new anchor from an extension
	 * of the drag.
	 */
	public boolean isDrawing = false;

	public WorldGridLayer(GameManager gameManager, float posX, float posY, float worldWidth, float worldHeight) {
		super(posX, posY, worldWidth, worldHeight);
		this.gameManager = gameManager;
		words = new ArrayList<WordActor>();
		
		// setupGrid must run first, because drawGameDisplay reads words, subjText and grid.
		setupGrid();
		drawGameDisplay();	
		// The tip appears only on Android in time-attack mode while the "time-attack-tip"
		// preference is true, which is its default; after half a second it pauses the game before
		// showing the dialog.
		if (Gdx.app.getType() == ApplicationType.Android) {
		if(WordSearch.MODE == GAME_MODE.TIME_ATTACK){
			if (SettingsManager.getBooleanPrefValue("time-attack-tip", true)) {
				float delay = 0.50f;
				Timer.schedule(new Timer.Task() {
					@Override
					public void run() {
						//pause the game
						gameManager.setGameState(GameState.GAME_PAUSED);
						((WordSearch) gameManager.getScreen().getGame()).getActionResolver().showTipsDialog(gameManager, "You have exactly 10 sec for each word. Good Luck!");
						
					}
				}, delay);
			}
		}
		}	
	}

	private void setupGrid() {
		words.clear();
		// The stored category index selects the filename; an index outside getFilenames() would
		// throw here.
		fileId = SettingsManager.getIntegerPrefValue("category", 0);
		String filename = CategoryManager.getFilenames()[fileId].toString();
		subjText = "";
		Gdx.app.log("MODE", WordSearch.MODE.toString());
		// Only these modes load a file; in any other mode words stays empty.
		if (WordSearch.MODE == GAME_MODE.NORMAL || WordSearch.MODE == GAME_MODE.BLITZ
				|| WordSearch.MODE == GAME_MODE.ONLINE || WordSearch.MODE == GAME_MODE.SYNONYM
				|| WordSearch.MODE == GAME_MODE.ANTONYM || WordSearch.MODE == GAME_MODE.NO_HINT
				|| WordSearch.MODE == GAME_MODE.TIME_ATTACK) {
			
			FileHandle handle = Gdx.files.internal("data/" + filename + ".txt");

			InputStream in = null;
			try {
				in = handle.read();
				BufferedReader buf = new BufferedReader(new InputStreamReader(in));

				String s;
				while ((s = buf.readLine()) != null) {
					// A line starting with '#' sets the subject text, and a later one replaces an
					// earlier one; blank lines are skipped.
					if (s.startsWith("#")) {
						subjText = s.substring(1);
					} else if (s.length() > 0) {
						if(WordSearch.MODE == GAME_MODE.SYNONYM || WordSearch.MODE == GAME_MODE.ANTONYM){
							String[] value = s.split(",");
							// Lines without exactly two comma fields are dropped, so "a,b,c" adds
							// nothing.
							if(value.length == 2)wordPairs.put(value[0], value[1]);
						}else{
							words.add(new WordActor(s));
						}
					}
				}
			} catch (IOException e) {

			} finally {
				// Runs even when handle.read() threw, in which case in is still null.
				StreamUtils.closeQuietly(in);
			}
			// These mode labels replace any subject text taken from the file.
			if (WordSearch.MODE == GAME_MODE.ONLINE)
				subjText = "Online";
			if (WordSearch.MODE == GAME_MODE.BLITZ)
				subjText = "BLITZ";
			if (WordSearch.MODE == GAME_MODE.NO_HINT)
				subjText = "NO HINT";
			if (WordSearch.MODE == GAME_MODE.TIME_ATTACK)
				subjText = "Time Attack";
			if (WordSearch.MODE == GAME_MODE.SYNONYM || WordSearch.MODE == GAME_MODE.ANTONYM) {
				// The keys are shuffled here because HashMap iteration order is unspecified; they
				// become the hidden words only after the whole file is read.
				ArrayList<String> keys = new ArrayList<String>(wordPairs.keySet());
				Collections.shuffle(keys);
				for (String key : keys)
					words.add(new WordActor(key));
			}
		}
		// Pair modes are already shuffled above, so only the other modes shuffle here.
		if(WordSearch.MODE != GAME_MODE.SYNONYM && WordSearch.MODE != GAME_MODE.ANTONYM)
		Collections.shuffle(words);
		// The Grid is built only after words is final.
		this.grid = new Grid(rows, cols, size);
		grid.clear();
		grid.fill();
	}

	private void drawGameDisplay() {
		int id = WordSearch.getThemeId();
		Color color = WordSearch.getTheme(id).getWordColor();

		cat = new CategoryActor((GameScreen) gameManager.getScreen(), subjText, color);
		timer = new TimerActor((GameScreen) gameManager.getScreen(), color);

		wordCount = new Text(Assets.font_arial, 160, 30, true);
		// Online shows both players' remaining counts, while the other modes show found over
		// total, starting at "0/N".
		if (WordSearch.MODE == GAME_MODE.ONLINE) {
			wordCount.setText("Me(9) vs Opp.(9)");
		} else {
			wordCount.setText("0/" + words.size());
		}
		//add action time progress bar
			if(WordSearch.MODE == GAME_MODE.TIME_ATTACK){
				Table loader = new Table();
				// A thin strip 480 by 10 world units, scaled and placed at y = SCREEN_H, holding
				// the time-attack progress bar.
				loader.setSize(480f*AppSettings.getWorldSizeRatio(), 10f*AppSettings.getWorldSizeRatio());
				loader.setPosition(0, AppSettings.SCREEN_H);
				
				// The layer is passed in as the TimeoutListener that receives TimeOut.
				loadingActor = new LoadingActor((GameScreen) gameManager.getScreen(), this);
				loader.add(loadingActor).fill();
				addActor(loader);
			}
		Table header = new Table();

		header.setSize(480f * AppSettings.getWorldSizeRatio(), 30f * AppSettings.getWorldSizeRatio());
		// Places the header 10 scaled units below the top of the screen.
		header.setPosition(0, AppSettings.SCREEN_H - header.getHeight() - 10f * AppSettings.getWorldSizeRatio());
		healthBar = new HealthBar();
		// The header has three cells: category on the left, the counter or health bar in the
		// centre, and the timer on the right.
		header.add(cat).expand().left();
		if (WordSearch.MODE != GAME_MODE.ONLINE) {		
			header.add(wordCount).expand().center();
		} else {
			header.add(healthBar).expand().center();
		}
		header.add(timer).expand().right();
		addActor(header);

		Table table = new Table();
		// Each cell is 40 scaled units, so the 11 columns take 440 of the 480 scaled width.
		table.setSize(480f * AppSettings.getWorldSizeRatio(), 480f * AppSettings.getWorldSizeRatio());
		table.setPosition(0, AppSettings.SCREEN_H - table.getHeight() - header.getHeight() - 5f * AppSettings.getWorldSizeRatio());

		color = WordSearch.getTheme(id).getLetterColor();
		Label.LabelStyle style = new Label.LabelStyle();
		style.font = Assets.font;
		// style.font refers to the same shared Assets.font object, so this scale affects every
		// user of that font.
		style.font.setScale(0.4f * AppSettings.getWorldSizeRatio());
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < cols; j++) {
				// Letter receives the column first and then the row.
				Letter l = new Letter(grid.getLetter(i, j).toString(), style, j, i);
				l.setColor(color);
				l.setAlignment(Align.center, Align.center);
				table.add(l).size(40 * AppSettings.getWorldSizeRatio(), 40 * AppSettings.getWorldSizeRatio()).align(Align.center);
			}
			table.row();
		}
		addActor(table);

		table.addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// hit with touchable true returns the child under the point, or null outside any
				// child.
				Letter l = (Letter) table.hit(x, y, true);
				if (l != null) {
					// This is called while isDrawing is still false, so the touched letter becomes
					// the anchor.
					setLetter(l);
					if (highlighter == null)
						addHighlighter();
					// Each new touch clears the previous unmatched highlight before drawing
					// starts.
					highlighter.reset();
					isDrawing = true;
				}
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				// Set here as well, so every letter reached by dragging extends the selection
				// instead of re-anchoring it.
				isDrawing = true;
				Letter l = (Letter) table.hit(x, y, true);
				if (l != null)
					setLetter(l);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// checkSelection reads the start and end letters, so it must run before they are
				// cleared.
				checkSelection();
				isDrawing = false;
				startingLetter = null;
				lastLetter = null;
			}
		});

		// Added after the table, so the highlight is drawn over the letters.
		addHighlighter();
		
		if (WordSearch.MODE == GAME_MODE.NORMAL) {
			// The number of rows is ceil(N/3) for three words per row; for example, 10 words give
			// ceil(1000/300) = 4 rows, each 20 scaled units high.
			int r = (int) Math.ceil((words.size() * 100) / 300f);
			Table list = new Table();
			list.setSize(480f * AppSettings.getWorldSizeRatio(), r * 20 * AppSettings.getWorldSizeRatio());
				float margin = 0f;
				// On screens shorter than 400, the list is raised by 10 scaled units.
				if(AppSettings.SCREEN_H < 400) margin = 10f* AppSettings.getWorldSizeRatio();
				list.setPosition(0, AppSettings.SCREEN_H - table.getHeight() - list.getHeight() - header.getHeight()+margin);
			
			int count = 0;

			color = WordSearch.getTheme(id).getWordColor();
			for (int i = 0; i < words.size(); i++) {
				WordActor w = words.get(i);
				if (w != null) {
					w.setColor(color);
					list.add(w).size(160f * AppSettings.getWorldSizeRatio(), 20f * AppSettings.getWorldSizeRatio()).center();
				}
				count++;
				// count starts a new row after every third word.
				if (count == 3) {
					list.row();
					count = 0;
				}
			}

			// Touches pass through the word list so it never takes a selection.
			list.setTouchable(Touchable.disabled);
			addActor(list);
		}else if(WordSearch.MODE == GAME_MODE.BLITZ || WordSearch.MODE == GAME_MODE.ONLINE || WordSearch.MODE == GAME_MODE.SYNONYM || WordSearch.MODE == GAME_MODE.ANTONYM || WordSearch.MODE == GAME_MODE.TIME_ATTACK){
			float margin = 50f*AppSettings.getWorldSizeRatio();
			color = WordSearch.getTheme(id).getWordColor();
			if(WordSearch.MODE == GAME_MODE.SYNONYM || WordSearch.MODE == GAME_MODE.ANTONYM){
			// In synonym and antonym modes the grid holds the keys and the player is shown the
			// paired value from wordPairs. The key is lowercased before lookup, so this relies on the
			// file keys being lowercase.
			String key = words.get(currentWordId).list.toLowerCase();
			String word = wordPairs.get(key);
			currentWord = new WordActor(word);
			}else{
			// In these modes the prompt is the grid word itself, so finding it also recolours the
			// prompt.
			currentWord = words.get(currentWordId);
			}
		if(currentWord!=null) currentWord.setColor(color);
		UtilsOrigin.setActorOrigin(currentWord, UtilsOrigin.Origin.CENTER);
		// The prompt starts just off the left edge at x = -width, below the grid by margin, and
		// then gets the entry effect.
		currentWord.setPosition(-currentWord.getWidth(), AppSettings.SCREEN_H - table.getHeight() - header.getHeight() - margin);
		EffectManager.runWordEntryEffect(currentWord);
		addActor(currentWord);
		}
	}

	/**
	 * When no drag is in progress the letter becomes the anchor. Otherwise, repeats of the last or
	 * anchor letter are ignored, and lastLetter moves only when drawHighlighter accepts the new
	 * end, so a rejected letter keeps the previous end.
	 */
	public void setLetter(Letter selectedLetter) {
		if (!isDrawing)
			startingLetter = selectedLetter;
		else if (selectedLetter != lastLetter && selectedLetter != startingLetter) {
			if (startingLetter != null && selectedLetter != null) {
				if (highlighter.drawHighlighter(startingLetter, selectedLetter)) {
					lastLetter = selectedLetter;
				}
			}
		}
	}
	
	/**
	 * Counts found flags over all words; online play shows 9 minus this value as the player's
	 * remaining count.
	 */
	private int getWordFoundCount() {
		int count = 0;
		for (int i = 0; i < words.size(); i++) {
			WordActor wa = words.get(i);
			if (wa.found)
				count++;
		}
		return count;
	}

	public void checkSelection() {
		// A tap with no accepted drag leaves lastLetter null, so nothing is checked.
		if (lastLetter == null || startingLetter == null)
			return;

		WordActor word = null;
		if (WordSearch.MODE == GAME_MODE.BLITZ || WordSearch.MODE == GAME_MODE.ONLINE
				 || WordSearch.MODE == GAME_MODE.TIME_ATTACK) {
			// One-word modes only accept the prompted word.
			word = grid.checkSelection(startingLetter, lastLetter,currentWord);
		}else if(WordSearch.MODE == GAME_MODE.SYNONYM || WordSearch.MODE == GAME_MODE.ANTONYM){
			// Pair modes match the hidden key at currentWordId, not the shown value, and the
			// bounds check covers the case where every word is already found.
			if(currentWordId < words.size())
			word = grid.checkSelection(startingLetter, lastLetter, words.get(currentWordId));
		}else {
			word = grid.checkSelection(startingLetter, lastLetter);
		}
		if (word != null) {
			Gdx.app.log("InputLog", "word found ! " + word.grid);
			// isUsed keeps this highlight on screen as the mark of the found word; a fresh
			// highlighter is added below for the next drag.
			highlighter.isUsed = true;
			word.found = true;
			word.setColor(highlighter.r, highlighter.g, highlighter.b);
			if (WordSearch.MODE == GAME_MODE.ONLINE) {
				 ((WordSearch) gameManager.getScreen().getGame()).getActionResolver().broadcastWordFound();
				 // The player's remaining count is 9 minus the words found, shown beside the
				 // opponent's count.
				 healthBar.setCount(9-getWordFoundCount(), oppScore, true);
				 EffectCreator.create_SC_BTN(healthBar, 1.5f, 1f, 0.1f, null, false);
			} else {
				wordCount.setText("" + getWordFoundCount() + "/" + words.size());
				if(WordSearch.MODE == GAME_MODE.TIME_ATTACK){
				// In time attack, each found word refills the per-word timer bar.
				loadingActor.reload();
				}
			}

			highlighter.clearActions();
			EffectCreator.create_SHK(highlighter, highlighter.getRotation() + 10, 0, 0.1f, null, true);

			gameManager.getScreen().getGame().getMusicManager().getAudioManager().playSound(Assets.bubble_found, 1.0f);
			// Game over is checked before the prompt advances, so the last prompt stays on screen.
			checkIsGameover();			
			addHighlighter();
			
			if(WordSearch.MODE == GAME_MODE.BLITZ || WordSearch.MODE == GAME_MODE.ONLINE || WordSearch.MODE == GAME_MODE.SYNONYM || WordSearch.MODE == GAME_MODE.ANTONYM || WordSearch.MODE == GAME_MODE.TIME_ATTACK){			
			// When currentWordId reaches words.size() the block below is skipped and no new prompt
			// is shown.
			currentWordId++;
			if (currentWordId < words.size()) {
				currentWord.remove();
				
				// The next prompt reuses the old prompt's row and slides in from the left edge.
				float y = currentWord.getY();
				if(WordSearch.MODE == GAME_MODE.SYNONYM || WordSearch.MODE == GAME_MODE.ANTONYM){
				String key = words.get(currentWordId).list.toLowerCase();
				String w = wordPairs.get(key);
				currentWord = new WordActor(w);
				}else{
				currentWord = words.get(currentWordId);
				}
				UtilsOrigin.setActorOrigin(currentWord, UtilsOrigin.Origin.CENTER);
				currentWord.setPosition(-currentWord.getWidth(), y);
				addActor(currentWord);
				EffectManager.runWordEntryEffect(currentWord);
				} 

				
		}			
		} else
			highlighter.reset();
	}

	private void addHighlighter() {
		highlighter = new HighlightActor();
		highlighter.setTouchable(Touchable.disabled);
		addActor(highlighter);
	}

	private void checkIsGameover() {
		if (isGameover()) {
			// Stopping the timer first fixes the time read by the delayed task.
			timer.isStop = true;
			gameManager.setGameState(GameState.GAME_OVER);
			// The theme label for the logged event is "Dark" for theme id 1 and "Light" otherwise.
			String theme = "Light";
			if (WordSearch.getThemeId() == 1)
				theme = "Dark";
			if (Gdx.app.getType() == ApplicationType.Android) {
				((WordSearch) gameManager.getScreen().getGame()).getActionResolver()
						.LogEvent("Gameover", theme, CategoryManager.getCategories()[fileId].toString(), (long) getSecond(timer.getTime()));
			}
			// Every mode except online goes through the statistics and dialog path after half a
			// second.
			if (WordSearch.MODE == GAME_MODE.NORMAL || WordSearch.MODE == GAME_MODE.BLITZ 
					|| WordSearch.MODE == GAME_MODE.SYNONYM || WordSearch.MODE == GAME_MODE.ANTONYM
					|| WordSearch.MODE == GAME_MODE.NO_HINT || WordSearch.MODE == GAME_MODE.TIME_ATTACK) {
				float delay = 0.5f; // seconds
				Timer.schedule(new Timer.Task() {
					@Override
					public void run() {
						// Stored times are Base64-encoded "hh:mm:ss" strings; the smaller number
						// of seconds wins, so a stored "00:02:10" (130) loses to a current
						// "00:01:45" (105).
						int time = getSecond(timer.getTime());
						String bestTime = "";
						String oldTimeStr = SettingsManager.getStringPrefValue("besttime", null);
						if (oldTimeStr != null) {
							int old = getSecond(Base64Coder.decodeString(oldTimeStr));
							if (time < old)
								bestTime = timer.getTime();
							else
								bestTime = Base64Coder.decodeString(oldTimeStr);
						} else {
							bestTime = timer.getTime();
						}

						SettingsManager.setStringPrefValue("besttime", Base64Coder.encodeString(bestTime));

						// Adds the current time to the stored total; for example, 130 + 105 = 235
						// seconds becomes "00:03:55".
						String total = SettingsManager.getStringPrefValue("totaltime", null);
						if (total != null) {
							long total_old = getSecond(Base64Coder.decodeString(total)) + getSecond(timer.getTime());
							total = getTimeString(total_old);
						} else {
							total = timer.getTime();
						}
						SettingsManager.setStringPrefValue("totaltime", Base64Coder.encodeString(total));

						String wordFound = "0";
						// A decode failure leaves wordFound at "0".
						try {
							String oldWordFound = SettingsManager.getStringPrefValue("wordfound", null);
							if (oldWordFound != null) {
								wordFound = Base64Coder.decodeString(oldWordFound);
							}
						} catch (RuntimeException ex) {
						}
						// words.size() is added because at game over every word has been found.
						int val = words.size() + Integer.valueOf(wordFound);
						SettingsManager.setStringPrefValue("wordfound", Base64Coder.encodeString(String.valueOf(val)));

						if (Gdx.app.getType() == ApplicationType.Android) {
							// The score is seconds times 1000, so 105 seconds submits 105000.
							int score = time * 1000;
							((WordSearch) gameManager.getScreen().getGame()).getActionResolver().submitScoreGPGS(score);
							((WordSearch) gameManager.getScreen().getGame()).getActionResolver().unlockAchievementGPGS(val);
							((WordSearch) gameManager.getScreen().getGame()).getActionResolver().submitTotalWordsFoundGPGS(val);

							StringBuffer strBuff = new StringBuffer();
							strBuff.append("You have found all the hidden words in ");
							strBuff.append(timer.getTime());
							strBuff.append(". Your current best time is ");
							strBuff.append(bestTime);
							strBuff.append(".");
							String msg = strBuff.toString();

							// The buffer is emptied and reused to build the share text.
							strBuff.delete(0, strBuff.length());

							strBuff.append("I've solved a puzzle in Word Search game and my best time is ");
							strBuff.append(bestTime);
							strBuff.append(".");
							strBuff.append("Try it now and see if you can beat me !");
							strBuff.append("https://play.google.com/store/apps/details?id=com.example.game.wordsearch");
							String tweet = strBuff.toString();
							((WordSearch) gameManager.getScreen().getGame()).getActionResolver().showGameoverDialog(gameManager, msg, tweet);
						}
					}
				}, delay);
			}else if(WordSearch.MODE == GAME_MODE.ONLINE){
				// An online win increments the stored "battlewon" count before showing the result
				// dialog.
				float delay = 0.35f; // seconds
				Timer.schedule(new Timer.Task() {
					@Override
					public void run() {
						if (Gdx.app.getType() == ApplicationType.Android) {
						
							String wordFound = "0";
							try {
								String oldWordFound = SettingsManager.getStringPrefValue("battlewon", null);
								if (oldWordFound != null) {
									wordFound = Base64Coder.decodeString(oldWordFound);
								}
							} catch (RuntimeException ex) {
							}
							int val = Integer.valueOf(wordFound)+1;
							SettingsManager.setStringPrefValue("battlewon", Base64Coder.encodeString(String.valueOf(val)));
							((WordSearch) gameManager.getScreen().getGame()).getActionResolver().submitBattleWonGPGS(val);
							
						StringBuffer strBuff = new StringBuffer();
						strBuff.append("Hooray! You have won the battle. Your time is "+timer.getTime()+".");

						String msg = strBuff.toString();

						((WordSearch) gameManager.getScreen().getGame()).getActionResolver().showOnlineGameoverDialog(gameManager, msg, "Congratulations!");
						}
					}
				}, delay);
			}	
		}
	}

	// parses an "hh:mm:ss" string into seconds
	private int getSecond(String time) {
		String[] sec = time.split(":");
		// Needs at least three colon-separated numeric fields; for example, "01:02:03" gives 3600
		// + 120 + 3 = 3723.
		return Integer.valueOf(sec[0]) * 3600 + Integer.valueOf(sec[1]) * 60 + Integer.valueOf(sec[2]);
	}

	private String getTimeString(long secondsTime) {
		// For example, 235 seconds gives 55 seconds, 3 minutes and 0 hours, which comes out as
		// "00:03:55".
		int seconds = (int) (secondsTime % 60);
		int minutes = (int) ((secondsTime / 60) % 60);
		// Hours do not wrap at 24, so a total of 90000 seconds (25 hours) comes out as "25:00:00".
		int hours = (int) (secondsTime / 3600);

		// Each field is zero-padded to two digits.
		String secondsStr = (seconds < 10 ? "0" : "") + seconds;
		String minutesStr = (minutes < 10 ? "0" : "") + minutes;
		String hoursStr = (hours < 10 ? "0" : "") + hours;

		return hoursStr + ":" + minutesStr + ":" + secondsStr;
	}

	/**
	 * Returns true as soon as no word is left unfound, which includes an empty list.
	 */
	private boolean isGameover() {
		for (int i = 0; i < words.size(); i++) {
			WordActor wa = words.get(i);
			if (!wa.found)
				return false;
		}
		return true;
	}

	@Override
	public void TimeOut() {
		// loadingActor exists only in time-attack mode, so a timeout is ignored in other modes.
		if(loadingActor!=null){
		// Ends the round the same way a finished game does, then offers a retry on Android after
		// 0.35 seconds.
		timer.isStop = true;
		gameManager.setGameState(GameState.GAME_OVER);
		float delay = 0.35f; // seconds
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				if (Gdx.app.getType() == ApplicationType.Android) {
				
				((WordSearch) gameManager.getScreen().getGame()).getActionResolver().showTryAgainDialog(gameManager);
				}
			}
		}, delay);
		}
	}
	
	public void updateScoreText(){
		// Called once for each word the opponent finds; the health bar shows 0 instead of a
		// negative count.
		oppScore--;
		Gdx.app.log("score", ""+oppScore);
		healthBar.setCount(9-getWordFoundCount(), (oppScore>0)?oppScore:0,false);
		EffectCreator.create_SC_BTN(healthBar, 1.5f, 1f, 0.1f, null, false);
		// The player loses once the opponent's count reaches zero; the timer stops and the state
		// becomes GAME_OVER before the delayed loss dialog.
		if(oppScore <= 0){
			timer.isStop = true;
			gameManager.setGameState(GameState.GAME_OVER);
			String theme = "Light";
			if (WordSearch.getThemeId() == 1)
				theme = "Dark";
		
				((WordSearch) gameManager.getScreen().getGame()).getActionResolver()
						.LogEvent("Gameover", theme, CategoryManager.getCategories()[fileId].toString(), (long) getSecond(timer.getTime()));
			float delay = 0.35f; // seconds
			Timer.schedule(new Timer.Task() {
				@Override
				public void run() {
					if (Gdx.app.getType() == ApplicationType.Android) {
					
					StringBuffer strBuff = new StringBuffer();
					strBuff.append("Oppss! You have lost the battle. Your opponent is faster than you.");

					String msg = strBuff.toString();

					((WordSearch) gameManager.getScreen().getGame()).getActionResolver().showOnlineGameoverDialog(gameManager, msg, "Sorry!");
					}
				}
			}, delay);
		}
	}
	
}
