/*
 * Configures the full edition of the app on top of BrainMatterMemApp. The constructor turns ads
 * off and sets the version flag, and three overridden hooks fill in services, games and levels.
 * doInitializeServices adds a geography service, doInitializeGames registers six mini games under
 * the ids 0 to 5, and doInitializeLevels builds levels that reach those games only through
 * getMiniGame and those ids. getRandomMiniGameId draws from the same id range, so the constants,
 * the game list and the random bound have to stay in step.
 */
package com.fenvetec.brainmatterlib;

import android.content.Intent;
import android.util.Log;

import com.fenvetec.brainmatterlib.games.FlashCardActivity;
import com.fenvetec.brainmatterlib.games.GeoQuizActivity;
import com.fenvetec.brainmatterlib.games.MathActivity;
import com.fenvetec.brainmatterlib.games.MemoryActivity;
import com.fenvetec.brainmatterlib.games.MimicActivity;
import com.fenvetec.brainmatterlib.games.WordScrambleActivity;
import com.fenvetec.geo.model.dao.impl.GeoDaoInMemoryImpl;
import com.fenvetec.geo.model.service.GeoService;
import com.fenvetec.geo.model.service.impl.GeoServiceDefaultImpl;
import com.fenvetec.util.ServiceManager;

public class BrainMatterAppFull extends BrainMatterMemApp {
	private static final String Tag = "AppFull";
	/**
	 * Ids of the six mini games, 0 through 5 with no gaps. getRandomMiniGameId depends on that
	 * range, and both doInitializeGames and doInitializeLevels refer to games only by these
	 * values.
	 */
	public static int MINI_GAME_MIMIC = 0;
	public static int MINI_GAME_MEMORY = 1;
	public static int MINI_GAME_FLASH_CARDS = 2;
	public static int MINI_GAME_MATH = 3;
	public static int MINI_GAME_WORD_SCRAMBLE = 4;
	public static int MINI_GAME_GEO_QUIZ = 5;
	
	/**
	 * Created in doInitializeServices and null until that hook has run.
	 */
	private GeoService geoService;
	
	/**
	 * Full edition, so ads are switched off and the version flag is FULL.
	 */
	public BrainMatterAppFull(){
		setShowAds(false);
		setVersion(Version.FULL);
	}
	
	protected void doInitializeServices(){
		// The parent's services are registered first and the geo service is added after them.
		super.doInitializeServices();
		// One instance serves two routes: the field read by getGeoService and the ServiceManager
		// entry registered under the default address on the next line.
		geoService = new GeoServiceDefaultImpl(new GeoDaoInMemoryImpl());
		ServiceManager.registerService(GeoService.DEFAULT_SERVICE_ADDRESS, geoService);
	}
	
	public GeoService getGeoService(){
		return geoService;
	}

	/**
	 * Each game gets an id constant, a localized name and description from string resources, an
	 * icon, and an Intent that starts its activity. Levels and getRandomMiniGameId find a game by
	 * that id.
	 */
	protected void doInitializeGames(){
		Log.d(Tag, "Initializing miniGames");
		add(new MiniGame.Builder().setId(MINI_GAME_MIMIC).setName(getResources().getString(R.string.mimic)).setIcon(R.drawable.mimic)
				.setDescription(getResources().getString(R.string.mimicDescription))
				.setIntent(new Intent(this, MimicActivity.class)).getGame()
		);
		add(new MiniGame.Builder().setId(MINI_GAME_MEMORY).setIcon(R.drawable.memory)
				.setName(getResources().getString(R.string.memoryPuzzle))
				.setDescription(getResources().getString(R.string.memoryPuzzleDescription))
				.setIntent(new Intent(this, MemoryActivity.class)).getGame()
		);
		add(new MiniGame.Builder().setId(MINI_GAME_FLASH_CARDS).setIcon(R.drawable.flashcards)
				.setName(getResources().getString(R.string.flashCards))
				.setDescription(getResources().getString(R.string.flashCardsDescription))
				.setIntent(new Intent(this, FlashCardActivity.class)).getGame()
		);
		add(new MiniGame.Builder().setId(MINI_GAME_MATH).setIcon(R.drawable.math)
				.setName(getResources().getString(R.string.mathQuiz))
				.setDescription(getResources().getString(R.string.mathQuizDescription))
				.setIntent(new Intent(this, MathActivity.class)).getGame()
		);
		add(new MiniGame.Builder().setId(MINI_GAME_WORD_SCRAMBLE).setIcon(R.drawable.wordscramble)
				.setName(getResources().getString(R.string.wordScrambleTitle))
				.setDescription(getResources().getString(R.string.wordScrambleDescription))
				.setIntent(new Intent(this, WordScrambleActivity.class)).getGame()
		);
		add(new MiniGame.Builder().setId(MINI_GAME_GEO_QUIZ).setIcon(R.drawable.geoquiz)
				.setName(getResources().getString(R.string.geoQuiz))
				.setDescription(getResources().getString(R.string.geoQuizDescription))
				.setIntent(new Intent(this, GeoQuizActivity.class)).getGame()
		);
	}

	protected void doInitializeLevels(){
		// Tutorial level 0 is free, costs no credits, has no prerequisite because both dependency
		// arrays are empty, and has a single win tier worth 0 credits. Its points, mini games and
		// difficulties arrays each hold 6 entries that line up by position; for example, slot 0 is
		// a MODERATE geo quiz worth 125 points.
		add(new Level.Builder().setId(0).setOrder(0).setName(getResources().getString(R.string.tutorialMixedBag))
				.setCreditsToPlay(0).setMinScore(0f).setFree(true)
				.setInstructions(getResources().getString(R.string.tutorialMixedBagInstructions))
				.setDependsOnLevel(new int[]{}).setDependsOnScore(new float[]{})
				.addWinCredits(0.85f, 0)// double that is success rate, and the amount of credits it is worth
				.setPoints(new int[]{125, 100, 100, 140, 100, 125})
				.setMiniGames(new MiniGame[]{
						getMiniGame(MINI_GAME_GEO_QUIZ),
						getMiniGame(MINI_GAME_MIMIC),
						getMiniGame(MINI_GAME_WORD_SCRAMBLE),
						getMiniGame(MINI_GAME_MEMORY),
						getMiniGame(MINI_GAME_FLASH_CARDS),
						getMiniGame(MINI_GAME_MATH)
				})
				.setDifficulties(new Difficulty[]{Difficulty.MODERATE, Difficulty.EASY, Difficulty.EASY, Difficulty.HARD, Difficulty.EASY, Difficulty.MODERATE})
				.getLevel()
		);

		// Level 1 unlocks from level 0 at a score of 0.25, and the two dependency arrays pair up
		// by index. The win tiers rise by one credit per step: 0.65 gives 1, 0.75 gives 2, 0.85
		// gives 3 and 0.95 gives 4. Its 8 points, games and difficulties entries line up, so the
		// last slot is a HARD memory game worth 140.
		add(new Level.Builder().setId(1).setOrder(1).setName(getResources().getString(R.string.warmUp1))
				.setCreditsToPlay(0).setMinScore(0.25f).setFree(true)
				.setInstructions(getResources().getString(R.string.warmUp1Instructions))
				.setDependsOnLevel(new int[]{0}).setDependsOnScore(new float[]{0.25f})
				.addWinCredits(0.65f, 1)// double that is success rate, and the amount of credits it is worth
				.addWinCredits(0.75f, 2)
				.addWinCredits(0.85f, 3)
				.addWinCredits(0.95f, 4)
				.setPoints(new int[]{120, 120, 100, 100, 120, 120, 100, 140})
				.setMiniGames(new MiniGame[]{
						getMiniGame(MINI_GAME_GEO_QUIZ),
						getMiniGame(MINI_GAME_MATH),
						getMiniGame(MINI_GAME_WORD_SCRAMBLE),
						getMiniGame(MINI_GAME_GEO_QUIZ),
						getMiniGame(MINI_GAME_MIMIC),
						getMiniGame(MINI_GAME_MEMORY),
						getMiniGame(MINI_GAME_FLASH_CARDS),
						getMiniGame(MINI_GAME_MEMORY)
				})
				.setDifficulties(new Difficulty[]{Difficulty.MODERATE, Difficulty.MODERATE, Difficulty.EASY,
						Difficulty.EASY, Difficulty.MODERATE, Difficulty.MODERATE, Difficulty.EASY, Difficulty.HARD})
				.getLevel()
		);

		// Level 2 needs 0.65 on level 1 and uses the same four win tiers. It has 14 slots, so when
		// a slot is added or removed, the points, games and difficulties arrays must all change
		// together; slot 2, for instance, is a HARD word scramble worth 140.
		add(new Level.Builder().setId(2).setOrder(2).setName(getResources().getString(R.string.warmUp2))
				.setCreditsToPlay(0).setMinScore(0.25f).setFree(true)
				.setInstructions(getResources().getString(R.string.warmUp2Instructions))
				.setDependsOnLevel(new int[]{1}).setDependsOnScore(new float[]{0.65f})
				.addWinCredits(0.65f, 1)// double that is success rate, and the amount of credits it is worth
				.addWinCredits(0.75f, 2)
				.addWinCredits(0.85f, 3)
				.addWinCredits(0.95f, 4)
				.setPoints(new int[]{100, 120, 140, 100, 120, 140, 100, 100, 100, 120, 140, 100, 100, 120})
				.setMiniGames(new MiniGame[]{
						getMiniGame(MINI_GAME_MATH),
						getMiniGame(MINI_GAME_GEO_QUIZ),
						getMiniGame(MINI_GAME_WORD_SCRAMBLE),
						getMiniGame(MINI_GAME_GEO_QUIZ),
						getMiniGame(MINI_GAME_MIMIC),
						getMiniGame(MINI_GAME_MEMORY),
						getMiniGame(MINI_GAME_FLASH_CARDS),
						getMiniGame(MINI_GAME_WORD_SCRAMBLE),
						getMiniGame(MINI_GAME_FLASH_CARDS),
						getMiniGame(MINI_GAME_WORD_SCRAMBLE),
						getMiniGame(MINI_GAME_WORD_SCRAMBLE),
						getMiniGame(MINI_GAME_GEO_QUIZ),
						getMiniGame(MINI_GAME_MATH),
						getMiniGame(MINI_GAME_MIMIC)
				})
				.setDifficulties(new Difficulty[]{Difficulty.EASY, Difficulty.MODERATE, Difficulty.HARD,
						Difficulty.EASY, Difficulty.MODERATE, Difficulty.HARD, Difficulty.EASY, Difficulty.EASY,
						Difficulty.EASY, Difficulty.MODERATE, Difficulty.HARD, Difficulty.EASY, Difficulty.EASY,
						Difficulty.MODERATE})
				.getLevel()
		);
		//a mixed bag of all the mini games
		addLevels(-1, 3, getString(R.string.mixedBag), getString(R.string.mixedBagInstructions), 3, 2);
		//give each of the mini games 20 levels
		addLevels(MINI_GAME_MIMIC, 23, getString(R.string.mimic), getString(R.string.mimicInstructions), 23, 2);
		// Each per-game block starts 20 after the previous one (23, 43, 63, 83, 103), with the
		// same value passed as both the second and fifth argument. The memory game has no block of
		// its own in this list.
		addLevels(MINI_GAME_WORD_SCRAMBLE, 43, getString(R.string.wordScrambleTitle), getString(R.string.wordScrambleInstructions), 43, 2);
		addLevels(MINI_GAME_FLASH_CARDS, 63, getString(R.string.flashCards), getString(R.string.flashCardsInstructions), 63, 2);
		addLevels(MINI_GAME_GEO_QUIZ, 83, getString(R.string.geoQuiz), getString(R.string.geoQuizInstructions), 83, 2);
		addLevels(MINI_GAME_MATH, 103, getString(R.string.mathQuiz), getString(R.string.mathQuizInstructions), 103, 2);
	}

	@Override
	protected int getRandomMiniGameId(){
		// nextInt(6) yields 0 to 5, exactly the six MINI_GAME ids, so adding a game means raising
		// this bound.
		return rnd.nextInt(6);
	}



}
