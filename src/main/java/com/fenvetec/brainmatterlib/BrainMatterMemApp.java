package com.fenvetec.brainmatterlib;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.AudioManager;
import android.os.PowerManager;
import android.util.Log;

import com.fenvetec.android_util.view.util.ServiceManager;
import com.fenvetec.android_util.view.util.SoundService;
import com.fenvetec.brainmatterlib.games.FlashCardActivity;
import com.fenvetec.brainmatterlib.games.MemoryActivity;
import com.fenvetec.brainmatterlib.games.MimicActivity;
import com.fenvetec.brainmatterlib.games.MiniGameActivity;
import com.fenvetec.game.general.Score;
import com.fenvetec.game.general.dao.GameDao;
import com.fenvetec.game.sc.android.dao.GameDaoCachedImpl;
import com.fenvetec.util.DateTimeUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class BrainMatterMemApp extends Application
{

	private static final int MIN_BANNER_AD_UNIT = 1;
	private static final int MAX_BANNER_AD_UNIT = 2;

    private static final String Tag = "BrainMatterApp";
    /**
     * buildCustLevel gives its returned levels these ids, 10000 for custom and 10001 for alarm,
     * well above the generated ids, whose highest is 65 + 19 = 84.
     */
    private static int CUST_LEVEL_ID = 10000;
    private static int ALARM_LEVEL_ID = CUST_LEVEL_ID + 1;
    /**
     * One shared unseeded generator drives the mini-game choice, the difficulty draws and
     * getRandomLevel, so generated levels differ on every app start.
     */
    public static Random rnd = new Random();
    private static int DB_VERSION = 1;
    private int useBannerAdUnit= MIN_BANNER_AD_UNIT;
    private boolean testing = false;
    /**
     * Passed to SoundServiceImpl on the setup thread, so setStreamType only affects the sound
     * service if it is called before doInitializeServices runs.
     */
    private int streamType = AudioManager.STREAM_MUSIC;
    /**
     * Keyed by level id; add(Level) refuses duplicates. After setup it holds 85 levels (ids 0–4
     * fixed, then four groups of 20 from ids 5, 25, 45 and 65), and the HashMap grows past its
     * initial capacity as needed.
     */
    private Map<Integer, Level> levels = new HashMap<Integer, Level>(20);
    /**
     * Keyed by mini-game id; level arrays and getRandomMiniGameId both rely on ids 0, 1 and 2
     * being present.
     */
    private Map<Integer, MiniGame> miniGames = new HashMap<Integer, MiniGame>(9);
    /**
     * Keyed by SKU; it stays empty unless showAds is true when setup reaches doInitializeStore.
     */
    private Map<String, CatalogEntry> catalogEntries = new HashMap<String, CatalogEntry>();
    /**
     * Work that needs the finished setup, such as scheduling the alarm, waits here until the setup
     * thread drains it.
     */
    private List<Todo> todoList = Collections.synchronizedList(new ArrayList<Todo>());
    private Object setupLock = new Object();
    /**
     * Credit cost stamped on every level from buildCustLevel; generateNewGame subtracts it from
     * the player's credits.
     */
    private int creditsToPlayCustom =0;
    private String interstitialAdId="YOUR_INTERSTITIAL_AD_ID";
    private String interstitialAdIdGoodBye="YOUR_GOODBYE_INTERSTITIAL_AD_ID";
    private String bannerAdId="YOUR_BANNER_AD_ID";
    /**
     * Starts true, which picks the free database name; doInitializeServices then replaces it with
     * the stored "showAds" setting.
     */
    private boolean showAds = true;
    private Version version = Version.MEMORY;
    /**
     * The last constructor argument is the sort key for getSortedCatalog: credit packs 0–2, the
     * full version 100 and the test entries 1000–1003, so test items always list last.
     */
    public static CatalogEntry CREDITS_1000 =new CatalogEntry("credits1000", R.string.creditsItem1000, R.string.creditsItem1000Desc, CatalogEntry.Managed.UNMANAGED, 0.99f, 0);
    public static CatalogEntry CREDITS_2000 =new CatalogEntry("credits2000", R.string.creditsItem2000, R.string.creditsItem2000Desc, CatalogEntry.Managed.UNMANAGED, 1.69f, 1);
    public static CatalogEntry CREDITS_5000 =new CatalogEntry("credits5000", R.string.creditsItem5000, R.string.creditsItem5000Desc, CatalogEntry.Managed.UNMANAGED, 1.99f, 2);
    public static CatalogEntry FULL_VERSION = new CatalogEntry("full", R.string.upgradeToFull, R.string.upgradeToFullDesc, CatalogEntry.Managed.UNMANAGED, 2.99f, 100);
    public static CatalogEntry TEST1 = new CatalogEntry("android.test.purchased", R.string.testPurchased, R.string.NA, CatalogEntry.Managed.UNMANAGED, 0.00f, 1000);
    public static CatalogEntry TEST2 = new CatalogEntry("android.test.canceled", R.string.testCanceled, R.string.NA, CatalogEntry.Managed.UNMANAGED, 0.00f, 1001);
    public static CatalogEntry TEST3 = new CatalogEntry("android.test.refunded", R.string.testRefunded, R.string.NA, CatalogEntry.Managed.UNMANAGED, 0.00f, 1002);
    public static CatalogEntry TEST4 = new CatalogEntry("android.test.item_unavailable", R.string.testUnavailable, R.string.NA, CatalogEntry.Managed.UNMANAGED, 0.00f, 1003);

    private GameSettings settings;
    private GameDao gameDao;
    private SoundService soundService;
    private PowerManager.WakeLock wakeLock;
    /**
     * Written by the setup thread and read from others without the lock, so volatile makes the
     * final true visible to them.
     */
    private volatile boolean setupComplete = false;
    private Game currentGame;

    public BrainMatterMemApp()
    {
        streamType = AudioManager.STREAM_MUSIC;
    }

    public enum Version {MEMORY ,FULL,  ALARM}

    public void add(Todo todo)
    {
        // Holding setupLock means a call made during setup blocks until setup ends; an item added
        // before that point is drained by setup's own doTodo, and one added after it runs at once.
        synchronized (setupLock)
        {
            todoList.add(todo);
            // Setup drains the list only once; work queued after it is done at once.
            if (setupComplete)
            {
                doTodo();
            }
        }
    }

    public Version getVersion()
    {
        return version;
    }

    public String getBannerAdId()
    {
        return bannerAdId;
    }

    public void setBannerAdId(String bannerAdId)
    {
        this.bannerAdId = bannerAdId;
    }

    public void setInterstitialAdId(String interstitialAdId)
    {
        this.interstitialAdId = interstitialAdId;
    }

    public void setInterstitialAdIdGoodBye(String id)
    {
        this.interstitialAdIdGoodBye = id;
    }

    public void setVersion(Version version)
    {
        this.version = version;
    }

    public boolean isSetupComplete()
    {
        return setupComplete;
    }

    @Override
    public void onCreate()
    {
        // initialize returns right away; settings, levels and services stay null or empty until
        // the setup thread finishes, which isSetupComplete reports.
        super.onCreate();
        initialize();
    }

    public int getStreamType()
    {
        return streamType;
    }

    public void setStreamType(int streamType)
    {
        this.streamType = streamType;
    }

    public PowerManager.WakeLock getWakeLock()
    {
        return wakeLock;
    }

    public void setWakeLock(PowerManager.WakeLock wakeLock)
    {
        this.wakeLock = wakeLock;
    }

    public Date getFirstRun()
    {
        // Reads the loaded settings, so it is only usable after doInitializeServices has assigned
        // them.
        return settings.getFirstRun();
    }

    public Game getCurrentGame()
    {
        return currentGame;
    }

    public void setCurrentGame(Game currentGame)
    {
        this.currentGame = currentGame;
    }

    /**
     * One playable level: miniGames, difficulties and points are parallel arrays indexed by game
     * step, dependsOnLevel and dependsOnScore are parallel arrays of unlock requirements, and
     * winCredits maps score fractions to reward credits.
     */
    public static class Level
    {

        @Override
        public String toString()
        {
            // Arrays are wrapped in lists so their elements print, and a null array prints as
            // null.
            return "Level{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", freeLevel=" + freeLevel +
                    ", dependsOnLevel=" + dependsOnLevel +
                    ", dependsOnScore=" + dependsOnScore +
                    ", miniGames=" + (miniGames == null ? null : Arrays.asList(miniGames)) +
                    ", difficulties=" + (difficulties != null ? Arrays.asList(difficulties) : null) +
                    ", points=" + points +
                    ", creditsToPlay=" + creditsToPlay +
                    ", instructions='" + instructions + '\'' +
                    ", winCredits=" + winCredits +
                    ", minScore=" + minScore +
                    ", targetPointsMode=" + targetPointsMode +
                    ", targetPoints=" + targetPoints +
                    '}';
        }

        private int id;
        private String name;
        private boolean freeLevel;
        private int[] dependsOnLevel;
        private float[] dependsOnScore;
        private MiniGame[] miniGames;
        private Difficulty[] difficulties;
        private int[] points;
        private int creditsToPlay;
        private String instructions;
        /**
         * Keys are score fractions between 0 and 1; getCreditsWon chooses among them.
         */
        private Map<Float, Integer> winCredits = new HashMap<Float, Integer>();
        private int order;
        /**
         * doGameOver needs a result strictly above this, so a level left at 0.25 is lost at
         * exactly 0.25.
         */
        private float minScore=0.25f;
        private boolean targetPointsMode;
        private int targetPoints;

        private int tmpId;
        public int getTmpId()
        {
            return tmpId;
        }

        public void setTmpId(int tmpId)
        {
            this.tmpId = tmpId;
        }

        public int getOrder()
        {
            return order;
        }

        public void setOrder(int order)
        {
            this.order = order;
        }

        public float getMinScore()
        {
            return minScore;
        }

        public void setMinScore(float minScore)
        {
            this.minScore = minScore;
        }

        public boolean isTargetPointsMode()
        {
            return targetPointsMode;
        }

        public void setTargetPointsMode(boolean targetPointsMode)
        {
            this.targetPointsMode = targetPointsMode;
        }

        public int getTargetPoints()
        {
            return targetPoints;
        }

        public void setTargetPoints(int targetPoints)
        {
            this.targetPoints = targetPoints;
        }

        public int getCreditsToPlay()
        {
            return creditsToPlay;
        }

        public void addWinCredit(float score, int credits)
        {
            winCredits.put(score,credits);
        }

        public int[] getPoints()
        {
            return points;
        }

        public void setPoints(int[] points)
        {
            this.points = points;
        }

        public void setCreditsToPlay(int creditsToPlay)
        {
            this.creditsToPlay = creditsToPlay;
        }

        public int getId()
        {
            return id;
        }

        public void setId(int id)
        {
            this.id = id;
        }

        public String getName()
        {
            return name;
        }

        public void setName(String name)
        {
            this.name = name;
        }

        public boolean isFreeLevel()
        {
            return freeLevel;
        }

        public void setFreeLevel(boolean freeLevel)
        {
            this.freeLevel = freeLevel;
        }

        public int getCreditsWon(final float score)
        {
            //First sort list, highest score first
            List<Float> scores = new ArrayList<Float>(winCredits.keySet());
            // The comparator reverses the natural order, sorting thresholds highest first.
            Collections.sort(scores, new Comparator<Float>(){

                @Override
                public int compare(Float aFloat, Float aFloat2)
                {
                    return aFloat2.compareTo(aFloat);
                }
            });
            //Now find best win credit
            int credits = 0;
            // The first threshold strictly below the score wins. With thresholds 0.65→1, 0.75→2,
            // 0.85→3, 0.95→4 and 1.0→5, a score of 0.9 skips 1.0 and 0.95 and earns 3, and a score
            // of 1.0 earns 4 because it is not above 1.0. A score of 0.65 or less, or an empty
            // map, earns 0.
            for (Float s : scores)
            {
                if (score > s)
                {
                    credits = winCredits.get(s);
                    break;
                }
            }
            return credits;
        }

        public int[] getDependsOnLevel()
        {
            return dependsOnLevel;
        }

        public void setDependsOnLevel(int[] dependsOnLevel)
        {
            this.dependsOnLevel = dependsOnLevel;
        }

        public float[] getDependsOnScore()
        {
            return dependsOnScore;
        }

        public void setDependsOnScore(float[] dependsOnScore)
        {
            this.dependsOnScore = dependsOnScore;
        }

        public MiniGame[] getMiniGames()
        {
            return miniGames;
        }

        public void setMiniGames(MiniGame[] miniGames)
        {
            this.miniGames = miniGames;
        }

        public Difficulty[] getDifficulties()
        {
            return difficulties;
        }

        public void setDifficulties(Difficulty[] difficulties)
        {
            this.difficulties = difficulties;
        }

        public String getInstructions()
        {
            return instructions;
        }

        public void setInstructions(String instructions)
        {
            this.instructions = instructions;
        }

        /**
         * Each setter changes one Level instance and getLevel hands back that same instance, so a
         * builder should not be changed after getLevel is called.
         */
        public static class Builder
        {
            private Level level = new Level();

            public Builder setId(int id)
            {
                level.setId(id);
                return this;
            }

            public Builder setOrder(int o)
            {
                level.setOrder(o);
                return this;
            }

            public Builder setFree(boolean free)
            {
                level.setFreeLevel(free);
                return this;
            }

            public Builder setCreditsToPlay(int credits)
            {
                level.setCreditsToPlay(credits);
                return this;
            }

            public Builder setDependsOnLevel(int[] levels)
            {
                level.setDependsOnLevel(levels);
                return this;
            }

            public Builder addWinCredits(float score, int credits)
            {
                level.addWinCredit(score, credits);
                return this;
            }

            public Builder setPoints(int[] pnts)
            {
                level.setPoints(pnts);
                return this;
            }

            public Builder setDependsOnScore(float[] score)
            {
                level.setDependsOnScore(score);
                return this;
            }

            public Builder setMinScore(float score)
            {
                level.setMinScore(score);
                return this;
            }

            public Builder setMiniGames(MiniGame[] games)
            {
                level.setMiniGames(games);
                return this;
            }

            public Builder setDifficulties(Difficulty[] d)
            {
                level.setDifficulties(d);
                return this;
            }

            public Builder setInstructions(String instructions)
            {
                level.setInstructions(instructions);
                return this;
            }

            public Builder setName(String name)
            {
                level.setName(name);
                return this;
            }

            public Level getLevel()
            {
                // The three step arrays must have equal lengths, and the two dependency arrays
                // too; every array is read here, so all five must be set before getLevel or a null
                // array fails on its length.
                if ((level.getDifficulties().length != level.getMiniGames().length)
                        || level.getPoints().length != level.getMiniGames().length)
                {
                    throw new IllegalArgumentException("Miss-matched arguments for level " + level.getName() + " diff=" + level.getDifficulties().length + ", pnts=" + level.getPoints().length + ", mg=" + level.getMiniGames().length);
                }
                if (level.getDependsOnLevel().length != level.getDependsOnScore().length)
                {
                    throw new IllegalArgumentException("Miss-matched arguments for level dependencies.");
                }
                return level;
            }
        }

    }

    /**
     * Sent to mini-game activities as a Serializable intent extra; getId and getDifficulty convert
     * to and from the ints 0, 1 and 2.
     */
    public enum Difficulty implements Serializable
    {
        EASY(0), MODERATE(1), HARD(2);
        private int id;

        private Difficulty(int id)
        {
            this.id = id;
        }

        public int getId()
        {
            return id;
        }

        public static Difficulty getDifficulty(int id)
        {
            // Inverse of getId; any value other than 0, 1 or 2 throws.
            if (id == 0)
            {
                return EASY;
            } else if (id == 1)
            {
                return MODERATE;
            } else if (id == 2)
            {
                return HARD;
            } else
            {
                throw new IllegalArgumentException("Unhandled difficulty");
            }
        }
    }

    public enum Todo{SETALARM}

    private void initialize()
    {
        // Runs on the main thread before setup starts, pointing the static default ringtone at the
        // app's own raw alarm resource.
        GameSettings.DEFAULT_RINGTONE1 = "android.resource://" + getApplicationContext().getPackageName() + "/" + R.raw.alarm;
        Log.i(Tag, "Default RT: " + GameSettings.DEFAULT_RINGTONE1);

        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                // The order matters: settings and showAds come from doInitializeServices, levels
                // look up the mini-games registered just before, the store depends on showAds, and
                // queued alarm work needs settings, so doTodo comes last and setupComplete is set
                // only after it.
                synchronized (setupLock)
                {
                    doInitializeServices();
                    doInitializeGames();
                    doInitializeLevels();
                    if (isShowAds())
                    {
                        doInitializeStore();
                    }
                    doTodo();
                    setupComplete = true;
                }
            }
        };
        (new Thread(runnable)).start();
    }

    private void doTodo()
    {
        Log.i(Tag, "DoTodo");
        // Iterating a synchronized list requires holding the list's own monitor; the list is
        // cleared afterwards, so each queued item runs once.
        synchronized (todoList)
        {
            for (Todo t : todoList)
            {
                if (t == Todo.SETALARM)
                {
                    setAlarm();
                }
            }
            todoList.clear();
        }
    }

    public boolean isTesting()
    {
        return testing;
    }

    private void doInitializeStore()
    {
        Log.d(Tag, "Initializing store");
        catalogEntries.put(FULL_VERSION.getSku(), FULL_VERSION);
        catalogEntries.put(CREDITS_1000.getSku(), CREDITS_1000);
        catalogEntries.put(CREDITS_2000.getSku(), CREDITS_2000);
        catalogEntries.put(CREDITS_5000.getSku(), CREDITS_5000);

        // Test SKUs join the catalog only when testing is true.
        if (isTesting())
        {
            catalogEntries.put(TEST1.getSku(), TEST1);
            catalogEntries.put(TEST2.getSku(), TEST2);
            catalogEntries.put(TEST3.getSku(), TEST3);
            catalogEntries.put(TEST4.getSku(), TEST4);
        }
    }

    protected void doInitializeServices()
    {
        Log.i(Tag, "Init services");
        // The service is registered globally under SoundService.SERVICE_NAME, so other code can
        // look it up through ServiceManager.
        soundService = new SoundServiceImpl(getApplicationContext(), streamType);
        ServiceManager.registerService(SoundService.SERVICE_NAME, soundService);
        // showAds still has its pre-load value here, so the database name follows the field
        // default or an earlier setShowAds call, not the stored setting.
        if (isShowAds())
        {
            gameDao = new GameDaoCachedImpl(new GameDaoImpl(getApplicationContext(), "brainMatterFree", DB_VERSION));
        } else
        {
            gameDao = new GameDaoCachedImpl(new GameDaoImpl(getApplicationContext(), "brainMatter", DB_VERSION));
        }
        settings = loadSettings();
        Date firstRun = getFirstRun();
        // Missing firstRun marks a first start: it seeds the start date, 5000 credits and the
        // current ad flag, and saves them.
        if (firstRun == null)
        {
            Date now = new Date();
            settings.addSetting("firstRun", now);
            settings.addSetting("credits", 5000);
            settings.addSetting("showAds", isShowAds());
            saveSettings();
        }
        // From here on the stored flag decides ads, the store catalog and whether non-free levels
        // can unlock.
        showAds = settings.getBooleanSetting("showAds", showAds);
        if (getVersion() == Version.ALARM)
        {
            // Only the alarm version applies the saved volume to the sound service at start.
            getSoundService().setVolume(getSettings().getVolume());
        }
    }

    private GameSettings loadSettings()
    {
        try
        {
            // Any DAO failure becomes a RuntimeException; on the setup thread that ends setup,
            // leaving setupComplete false.
            return (GameSettings) gameDao.getSettings();
        } catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }

    public void saveSettings()
    {
        // The write runs on its own thread and may finish after this method returns; a failure
        // there ends only that thread.
        Runnable r = new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    gameDao.saveOrUpdate(settings);
                    Log.d(Tag, "Saved");
                } catch (Exception e)
                {
                    throw new RuntimeException(e);
                }
            }
        };
        (new Thread(r)).start();
        // Every settings save also reschedules or cancels the alarm from the current settings, on
        // the caller's thread.
        setAlarm();
        settings.getYearBorn();
        settings.getGender();
    }

    public GameSettings getSettings()
    {
        return settings;
    }

    public void add(Level l)
    {
        // A nameless level or an id already in the map throws; during setup that ends the setup
        // thread.
        if (l.getName() == null)
        {
            throw new RuntimeException("Level missing name "+l.id);
        }
        if (levels.containsKey(l.getId()))
        {
            throw new RuntimeException("Dup level id " + l.getId());
        }
        levels.put(l.getId(), l);
    }

    public void add(MiniGame g)
    {
        // A repeated id silently replaces the earlier mini-game.
        miniGames.put(g.getId(), g);
    }

    public Level getLevel(int id)
    {
        return levels.get(id);
    }

    public MiniGame getMiniGame(int id)
    {
        return miniGames.get(id);
    }

    public List<MiniGame> getMiniGames()
    {
        // A fresh list in HashMap order, so callers may change it without touching the registry.
        return new ArrayList<MiniGame>(miniGames.values());
    }

    protected void doInitializeGames()
    {
        Log.d(Tag, "Initializing miniGames");
        // Ids 0, 1 and 2 are the ones the fixed level arrays and getRandomMiniGameId use; each
        // intent targets its game's activity class.
        add((new MiniGame.Builder())
                .setId(0).setName(getResources().getString(R.string.mimic))
                .setIcon(R.drawable.mimic)
                .setDescription(getResources().getString(R.string.mimicDescription))
                .setIntent(new Intent(this, MimicActivity.class)).getGame());

        add((new MiniGame.Builder())
                .setId(1).setName(getResources().getString(R.string.memoryPuzzle))
                .setIcon(R.drawable.memory)
                .setDescription(getResources().getString(R.string.memoryPuzzleDescription))
                .setIntent(new Intent(this, MemoryActivity.class)).getGame());

        add((new MiniGame.Builder())
                .setId(2).setIcon(R.drawable.flashcards)
                .setName(getResources().getString(R.string.flashCards))
                .setDescription(getResources().getString(R.string.flashCardsDescription))
                .setIntent(new Intent(this, FlashCardActivity.class)).getGame());

    }

    protected void doInitializeLevels()
    {
        Log.d(Tag, "Initializing levels");
        // The three tutorials and two warm-ups form a chain through their dependencies: 0 has
        // none, and each later one needs the one before with a best score of 0.25, or 0.65 for
        // level 4.
        add((new Level.Builder()).setId(0).setOrder(0).setName(getResources().getString(R.string.tutorialMimic))
                .setCreditsToPlay(0).setMinScore(0f).setFree(true)
                .setInstructions(getResources().getString(R.string.tutorialMimicInstructions))
                .setDependsOnLevel(new int[]{}).setDependsOnScore(new float[]{})
                .addWinCredits(0.85f, 0)
                .setPoints(new int[]{100, 100}).setMiniGames(new MiniGame[]{getMiniGame(0), getMiniGame(0)})
                .setDifficulties(new Difficulty[]{Difficulty.EASY, Difficulty.EASY}).getLevel());

        add((new Level.Builder()).setId(1).setOrder(1).setName(getResources().getString(R.string.tutorialFlash))
                .setCreditsToPlay(0).setMinScore(0f).setFree(true)
                .setInstructions(getResources().getString(R.string.tutorialFlashInstructions))
                .setDependsOnLevel(new int[]{0}).setDependsOnScore(new float[]{0.25f})
                .addWinCredits(0.85f, 0)
                .setPoints(new int[]{100, 100}).setMiniGames(new MiniGame[]{getMiniGame(2), getMiniGame(2)})
                .setDifficulties(new Difficulty[]{Difficulty.EASY, Difficulty.EASY}).getLevel());

        add((new Level.Builder()).setId(2).setOrder(2).setName(getResources().getString(R.string.tutorialMemory))
                .setCreditsToPlay(0).setMinScore(0f).setFree(true)
                .setInstructions(getResources().getString(R.string.tutorialMemoryInstructions))
                .setDependsOnLevel(new int[]{1}).setDependsOnScore(new float[]{0.25f})
                .addWinCredits(0.85f, 0)
                .setPoints(new int[]{100, 100}).setMiniGames(new MiniGame[]{getMiniGame(1), getMiniGame(1)})
                .setDifficulties(new Difficulty[]{Difficulty.EASY, Difficulty.EASY}).getLevel());

        // Warm-up arrays are written out by hand, so each of the three must keep six entries to
        // pass the builder's length check.
        add((new Level.Builder()).setId(3).setOrder(3).setName(getResources().getString(R.string.warmUp1))
                .setCreditsToPlay(0).setMinScore(0.25f).setFree(true)
                .setInstructions(getResources().getString(R.string.warmUp1Instructions))
                .setDependsOnLevel(new int[]{2}).setDependsOnScore(new float[]{0.25f})
                .addWinCredits(0.85f, 1).addWinCredits(1f, 2)
                .setPoints(new int[]{50, 100, 50, 100, 50, 50}).setMiniGames(new MiniGame[]{getMiniGame(2), getMiniGame(0), getMiniGame(1), getMiniGame(0), getMiniGame(2), getMiniGame(0)})
                .setDifficulties(new Difficulty[]{Difficulty.EASY, Difficulty.MODERATE, Difficulty.EASY, Difficulty.MODERATE, Difficulty.EASY, Difficulty.EASY}).getLevel());

        add((new Level.Builder()).setId(4).setOrder(4).setName(getResources().getString(R.string.warmUp2))
                .setCreditsToPlay(0).setMinScore(0.25f).setFree(true)
                .setInstructions(getResources().getString(R.string.warmUp2Instructions))
                .setDependsOnLevel(new int[]{3}).setDependsOnScore(new float[]{0.65f})
                .addWinCredits(0.85f, 1).addWinCredits(1f, 2)
                .setPoints(new int[]{100, 50, 100, 50, 100, 50, 50}).setMiniGames(new MiniGame[]{getMiniGame(1), getMiniGame(0), getMiniGame(2), getMiniGame(1), getMiniGame(2), getMiniGame(0), getMiniGame(0)})
                .setDifficulties(new Difficulty[]{Difficulty.MODERATE, Difficulty.EASY, Difficulty.MODERATE, Difficulty.EASY, Difficulty.MODERATE, Difficulty.EASY, Difficulty.EASY}).getLevel());

        // Each call adds 20 levels; every group's first level depends on warm-up level 4, so all
        // four groups open together. A mini-game id of -1 makes every step random.
        addLevels(0, 5, getString(R.string.mimic), getString(R.string.mimicInstructions), 5, 4);
        addLevels(2, 5, getString(R.string.flashCards), getString(R.string.flashCardsInstructions), 25, 4);
        addLevels(1, 5, getString(R.string.memoryFlash), getString(R.string.flashInstructions), 45, 4);
        addLevels(-1, 5, getString(R.string.mixedBag), getString(R.string.mixedBagInstructions), 65, 4);
    }

    /**
     * These must match the startingId arguments passed to addLevels in doInitializeLevels.
     */
    public int getMimicStartLevelId(){return 5;}
    public int getFlashCardsStartingLevelId(){return 25;}
    public int getMixedBagStartingLevelId(){return 65;}
    public int getMemoryFlashStartingLevelId(){return 45;}
    public int getLevelCount(){return 11;}

    /**
     * Adds 20 levels with ids startingId through startingId+19 and orders order through order+19,
     * each depending on the one before and the first on previousStartingId. Each
     * generateRandomLevel call passes easy, moderate and hard step counts: the first level of a
     * group has 6+6+4 = 16 steps, the last 0+0+35 = 35 hard steps. Orders repeat across groups
     * because every group starts at the same order value.
     */
    protected void addLevels(int miniGame, int order, String levelGroup, String instructions, int startingId, int previousStartingId)
    {
        int levelId = startingId;

        add(generateRandomLevel(6, 6, 4, miniGame).setId(levelId).setOrder(order).setName(levelGroup + " - " + getResources().getString(R.string.difficulty1))
                .setCreditsToPlay(0).setMinScore(0.25f).setFree(true).setInstructions(instructions)
                .setDependsOnLevel(new int[]{previousStartingId}).setDependsOnScore(new float[]{0.7f}).addWinCredits(0.65f, 0).addWinCredits(0.75f, 0).addWinCredits(0.85f, 1).addWinCredits(0.95f, 2).addWinCredits(1f, 3).getLevel());

        levelId++;
        // levelId is now startingId+1, so the dependency on levelId - 1 points at the level just
        // added.
        add(generateRandomLevel(4, 8, 8, miniGame).setId(levelId).setOrder(order + 1).setName(levelGroup + " - " + getResources().getString(R.string.difficulty2))
                .setCreditsToPlay(0).setMinScore(0.25f).setFree(true).setInstructions(instructions)
                .setDependsOnLevel(new int[]{levelId - 1}).setDependsOnScore(new float[]{0.7f}).addWinCredits(0.65f, 0).addWinCredits(0.75f, 0).addWinCredits(0.85f, 1).addWinCredits(0.95f, 2).addWinCredits(1f, 3).getLevel());

        levelId++;
        // From the third level on, playing costs credits and the win credits grow to 1–5.
        add(generateRandomLevel(4, 8, 10, miniGame).setId(levelId).setOrder(order + 2).setName(levelGroup + " - " + getResources().getString(R.string.difficulty3))
                .setCreditsToPlay(5).setMinScore(0.25f).setFree(true).setInstructions(instructions)
                .setDependsOnLevel(new int[]{levelId - 1}).setDependsOnScore(new float[]{0.65f}).addWinCredits(0.65f, 1).addWinCredits(0.75f, 2).addWinCredits(0.85f, 3).addWinCredits(0.95f, 4).addWinCredits(1f, 5).getLevel());

        levelId++;
        add(generateRandomLevel(4, 6, 8, miniGame).setId(levelId).setOrder(order + 3).setName(levelGroup + " - " + getResources().getString(R.string.difficulty4))
                .setCreditsToPlay(5).setMinScore(0.25f).setFree(true).setInstructions(instructions)
                .setDependsOnLevel(new int[]{levelId - 1}).setDependsOnScore(new float[]{0.7f}).addWinCredits(0.65f, 1).addWinCredits(0.75f, 2).addWinCredits(0.85f, 3).addWinCredits(0.95f, 4).addWinCredits(1f, 5).getLevel());

        levelId++;
        add(generateRandomLevel(5, 12, 10, miniGame).setId(levelId).setOrder(order + 4).setName(levelGroup + " - " + getResources().getString(R.string.difficulty5))
                .setCreditsToPlay(5).setMinScore(0.25f).setFree(true).setInstructions(instructions)
                .setDependsOnLevel(new int[]{levelId - 1}).setDependsOnScore(new float[]{0.70f}).addWinCredits(0.65f, 1).addWinCredits(0.75f, 2).addWinCredits(0.85f, 3).addWinCredits(0.95f, 4).addWinCredits(1f, 5).getLevel());

        levelId++;
        add(generateRandomLevel(3, 10, 9, miniGame).setId(levelId).setOrder(order + 5).setName(levelGroup + " - " + getResources().getString(R.string.difficulty6))
                .setCreditsToPlay(5).setMinScore(0.25f).setFree(true).setInstructions(instructions)
                .setDependsOnLevel(new int[]{levelId - 1}).setDependsOnScore(new float[]{0.65f}).addWinCredits(0.65f, 1).addWinCredits(0.75f, 2).addWinCredits(0.85f, 3).addWinCredits(0.95f, 4).addWinCredits(1f, 5).getLevel());

        levelId++;
        add(generateRandomLevel(2, 8, 10, miniGame).setOrder(order + 6).setId(levelId).setName(levelGroup + " - " + getResources().getString(R.string.difficulty7))
                .setCreditsToPlay(5).setMinScore(0.25f).setFree(true).setInstructions(instructions)
                .setDependsOnLevel(new int[]{levelId - 1}).setDependsOnScore(new float[]{0.65f}).addWinCredits(0.65f, 1).addWinCredits(0.75f, 2).addWinCredits(0.85f, 3).addWinCredits(0.95f, 4).addWinCredits(1f, 5).getLevel());

        levelId++;
        add(generateRandomLevel(2, 8, 11, miniGame).setOrder(order + 7).setId(levelId).setName(levelGroup + " - " + getResources().getString(R.string.difficulty8))
                .setCreditsToPlay(8).setMinScore(0.25f).setFree(true).setInstructions(instructions)
                .setDependsOnLevel(new int[]{levelId - 1}).setDependsOnScore(new float[]{0.65f}).addWinCredits(0.65f, 1).addWinCredits(0.75f, 2).addWinCredits(0.85f, 3).addWinCredits(0.95f, 4).addWinCredits(1f, 5).getLevel());

        levelId++;
        add(generateRandomLevel(2, 9, 11, miniGame).setId(levelId).setOrder(order + 8).setName(levelGroup + " - " + getResources().getString(R.string.difficulty9))
                .setCreditsToPlay(10).setMinScore(0.25f).setFree(true).setInstructions(instructions)
                .setDependsOnLevel(new int[]{levelId - 1}).setDependsOnScore(new float[]{0.65f}).addWinCredits(0.65f, 1).addWinCredits(0.75f, 2).addWinCredits(0.85f, 3).addWinCredits(0.95f, 4).addWinCredits(1f, 5).getLevel());

        levelId++;
        add(generateRandomLevel(2, 8, 12, miniGame).setId(levelId).setOrder(order + 9).setName(levelGroup + " - " + getResources().getString(R.string.difficulty10))
                .setCreditsToPlay(10).setMinScore(0.25f).setFree(true).setInstructions(instructions)
                .setDependsOnLevel(new int[]{levelId - 1}).setDependsOnScore(new float[]{0.65f}).addWinCredits(0.65f, 1).addWinCredits(0.75f, 2).addWinCredits(0.85f, 3).addWinCredits(0.95f, 4).addWinCredits(1f, 5).getLevel());

        levelId++;
        add(generateRandomLevel(2, 8, 15, miniGame).setOrder(order + 10).setId(levelId).setName(levelGroup + " - " + getResources().getString(R.string.difficulty11))
                .setCreditsToPlay(15).setMinScore(0.25f).setFree(true).setInstructions(instructions)
                .setDependsOnLevel(new int[]{levelId - 1}).setDependsOnScore(new float[]{0.65f}).addWinCredits(0.65f, 1).addWinCredits(0.75f, 2).addWinCredits(0.85f, 3).addWinCredits(0.95f, 4).addWinCredits(1f, 5).getLevel());

        levelId++;
        // From the twelfth level of a group on, levels are not free, so isUnlocked keeps them
        // locked while showAds is true.
        add(generateRandomLevel(2, 7, 11, miniGame).setOrder(order + 11).setId(levelId).setName(levelGroup + " - " + getResources().getString(R.string.difficulty12))
                .setCreditsToPlay(15).setMinScore(0.25f).setFree(false).setInstructions(instructions)
                .setDependsOnLevel(new int[]{levelId - 1}).setDependsOnScore(new float[]{0.65f}).addWinCredits(0.65f, 1).addWinCredits(0.75f, 2).addWinCredits(0.85f, 3).addWinCredits(0.95f, 4).addWinCredits(1f, 5).getLevel());

        levelId++;
        add(generateRandomLevel(1, 8, 11, miniGame).setOrder(order + 12).setId(levelId).setName(levelGroup + " - " + getResources().getString(R.string.difficulty13))
                .setCreditsToPlay(15).setMinScore(0.25f).setFree(false).setInstructions(instructions)
                .setDependsOnLevel(new int[]{levelId - 1}).setDependsOnScore(new float[]{0.65f}).addWinCredits(0.65f, 1).addWinCredits(0.75f, 2).addWinCredits(0.85f, 3).addWinCredits(0.95f, 4).addWinCredits(1f, 5).getLevel());

        levelId++;
        add(generateRandomLevel(1, 7, 12, miniGame).setOrder(order + 13).setId(levelId).setName(levelGroup + " - " + getResources().getString(R.string.difficulty14))
                .setCreditsToPlay(15).setMinScore(0.25f).setFree(false).setInstructions(instructions)
                .setDependsOnLevel(new int[]{levelId - 1}).setDependsOnScore(new float[]{0.65f}).addWinCredits(0.65f, 1).addWinCredits(0.75f, 2).addWinCredits(0.85f, 3).addWinCredits(0.95f, 4).addWinCredits(1f, 5).getLevel());

        levelId++;
        add(generateRandomLevel(0, 8, 11, miniGame).setOrder(order + 14).setId(levelId).setName(levelGroup + " - " + getResources().getString(R.string.difficulty15))
                .setCreditsToPlay(15).setMinScore(0.25f).setFree(false).setInstructions(instructions)
                .setDependsOnLevel(new int[]{levelId - 1}).setDependsOnScore(new float[]{0.65f}).addWinCredits(0.65f, 1).addWinCredits(0.75f, 2).addWinCredits(0.85f, 3).addWinCredits(0.95f, 4).addWinCredits(1f, 5).getLevel());

        levelId++;
        add(generateRandomLevel(0, 8, 15, miniGame).setOrder(order + 15).setId(levelId).setName(levelGroup + " - " + getResources().getString(R.string.difficulty16))
                .setCreditsToPlay(15).setMinScore(0.25f).setFree(false).setInstructions(instructions)
                .setDependsOnLevel(new int[]{levelId - 1}).setDependsOnScore(new float[]{0.65f}).addWinCredits(0.65f, 1).addWinCredits(0.75f, 2).addWinCredits(0.85f, 3).addWinCredits(0.95f, 4).addWinCredits(1f, 5).getLevel());

        levelId++;
        add(generateRandomLevel(0, 15, 10, miniGame).setOrder(order + 16).setId(levelId).setName(levelGroup + " - " + getResources().getString(R.string.difficulty17))
                .setCreditsToPlay(15).setMinScore(0.25f).setFree(false).setInstructions(instructions)
                .setDependsOnLevel(new int[]{levelId - 1}).setDependsOnScore(new float[]{0.65f}).addWinCredits(0.65f, 1).addWinCredits(0.75f, 2).addWinCredits(0.85f, 3).addWinCredits(0.95f, 4).addWinCredits(1f, 5).getLevel());

        levelId++;
        add(generateRandomLevel(1, 6, 20, miniGame).setOrder(order + 17).setId(levelId).setName(levelGroup + " - " + getResources().getString(R.string.difficulty18))
                .setCreditsToPlay(15).setMinScore(0.25f).setFree(false).setInstructions(instructions)
                .setDependsOnLevel(new int[]{levelId - 1}).setDependsOnScore(new float[]{0.65f}).addWinCredits(0.65f, 1).addWinCredits(0.75f, 2).addWinCredits(0.85f, 3).addWinCredits(0.95f, 4).addWinCredits(1f, 5).getLevel());

        levelId++;
        add(generateRandomLevel(0, 5, 25, miniGame).setOrder(order + 18).setId(levelId).setName(levelGroup + " - " + getResources().getString(R.string.difficulty19))
                .setCreditsToPlay(15).setMinScore(0.25f).setFree(false).setInstructions(instructions)
                .setDependsOnLevel(new int[]{levelId - 1}).setDependsOnScore(new float[]{0.65f}).addWinCredits(0.65f, 1).addWinCredits(0.75f, 2).addWinCredits(0.85f, 3).addWinCredits(0.95f, 4).addWinCredits(1f, 5).getLevel());

        levelId++;
        add(generateRandomLevel(0, 0, 35, miniGame).setOrder(order + 19).setId(levelId).setName(levelGroup + " - " + getResources().getString(R.string.difficulty20))
                .setCreditsToPlay(15).setMinScore(0.25f).setFree(false).setInstructions(instructions)
                .setDependsOnLevel(new int[]{levelId - 1}).setDependsOnScore(new float[]{0.65f}).addWinCredits(0.65f, 1).addWinCredits(0.75f, 2).addWinCredits(0.85f, 3).addWinCredits(0.95f, 4).addWinCredits(1f, 5).getLevel());
    }

    protected int getRandomMiniGameId()
    {
        // Returns 0, 1 or 2, the ids registered in doInitializeGames.
        return rnd.nextInt(3);
    }

    /**
     * Returns a builder holding only the step arrays; the caller sets id, name and dependencies.
     * Difficulties are drawn without replacement from the remaining counts, so the arrays hold
     * exactly easyCount EASY, modCount MODERATE and hardCount HARD steps in random order, worth
     * 50, 100 and 200 points.
     */
    protected Level.Builder generateRandomLevel(int easyCount, int modCount, int hardCount, int miniGameId)
    {
        Level.Builder b = new Level.Builder();
        int newEasy = easyCount, newMod = modCount, newHard = hardCount;
        int totalCount = easyCount + modCount + hardCount;
        MiniGame games[] = new MiniGame[totalCount];
        int pnts[] = new int[totalCount];
        Difficulty d[] = new Difficulty[totalCount];
        for (int i = 0; i < totalCount; i++)
        {
            int mgId = miniGameId;
            // Even steps always get a random mini-game and odd steps keep the given one, so a
            // single-game group is still about half mixed; a negative id makes every step random.
            if (mgId < 0 || i % 2 == 0)
            {
                mgId = getRandomMiniGameId();
            }
            games[i] = getMiniGame(mgId);
            // The remaining counts add up to totalCount - i, which is at least 1 inside the loop,
            // so the weighted draw never gets an empty range.
            d[i] = getRandomDifficulty(newEasy, newMod, newHard);
            if (d[i] == Difficulty.EASY)
            {
                newEasy--;
                pnts[i] = 50;
            } else if (d[i] == Difficulty.MODERATE)
            {
                newMod--;
                pnts[i] = 100;
            } else if (d[i] == Difficulty.HARD)
            {
                newHard--;
                pnts[i] = 200;
            }
        }
        b.setDifficulties(d).setMiniGames(games).setPoints(pnts);
        return b;
    }

    private Difficulty getRandomDifficulty()
    {
        int x = rnd.nextInt(3);
        return (x == 0) ? Difficulty.EASY : (x == 1) ? Difficulty.MODERATE : Difficulty.HARD;
    }

    private Difficulty getRandomDifficulty(int easyCount, int modCount, int hardCount)
    {
        int totalCount = easyCount + modCount + hardCount;
        // x is uniform over the remaining slots. With counts 6, 6, 4: x from 0 to 5 gives EASY, 6
        // to 11 gives MODERATE and 12 to 15 gives HARD. An all-zero total makes Random.nextInt
        // throw.
        int x = rnd.nextInt(totalCount);
        return (x < easyCount) ? Difficulty.EASY : (x < easyCount + modCount) ? Difficulty.MODERATE : Difficulty.HARD;
    }

    /**
     * Draws uniformly and redraws recursively until the result is allowed, so at least one flag
     * must be true; buildCustLevel checks that before calling.
     */
    private Difficulty getRandomDifficulty(boolean easy, boolean mod, boolean hard)
    {
        Difficulty d = getRandomDifficulty();
        if (!easy && d == Difficulty.EASY)
        {
            d = getRandomDifficulty(easy, mod, hard);
        } else if (!mod && d == Difficulty.MODERATE)
        {
            d = getRandomDifficulty(easy, mod, hard);
        } else if (!hard && d == Difficulty.HARD)
        {
            d = getRandomDifficulty(easy, mod, hard);
        }
        return d;
    }


    public SoundService getSoundService()
    {
        return soundService;
    }

    public Game generateNewGame(int level)
    {
        Level l = getLevel(level);
        if (l == null)
        {
            throw new IllegalArgumentException("Level " + level + " not found");
        }
        return generateNewGame(l);
    }

    /**
     * Ends an unfinished current game (its listener gets terminated), takes the level's cost from
     * credits and saves. It does not store the new game; callers use setCurrentGame.
     */
    public Game generateNewGame(Level l)
    {
        if (l == null)
        {
            throw new IllegalArgumentException("Level is null");
        }
        if (currentGame != null && !currentGame.isGameOver())
        {
            currentGame.doTerminate();
        }
        Game newGame = new Game(l);
        // Credits bottom out at zero instead of blocking play: with 3 credits and a cost of 5 the
        // player keeps playing and ends with 0.
        int credits = settings.getCredits() - l.getCreditsToPlay();
        if (credits < 0)
        {
            credits = 0;
        }
        settings.setCredits(credits);
        saveSettings();
        return newGame;
    }

    public boolean isShowAds()
    {
        return showAds;
    }

    public void setShowAds(boolean showAds)
    {
        this.showAds = showAds;
    }

    public Level getRandomLevel()
    {
        List<Level> levels = getUnlockedLevels();
        // Picks uniformly among unlocked levels; an empty list would make nextInt throw. Level 0
        // is free with no dependencies, so after setup the list is not empty.
        return levels.get(rnd.nextInt(levels.size()));
    }

    public Level getNextLevel()
    {
        // The next id is simply the last one plus 1, so finishing level 24 leads to 25, the first
        // level of the next group.
        int lastLevelId = getSettings().getLastLevel();
        Level lastLevel = getLevel(lastLevelId);
        Level next = getLevel(lastLevelId+1);
        // A missing or locked last level restarts at level 0; a missing or locked successor keeps
        // the player on the last level.
        if (lastLevel == null || !isUnlocked(lastLevel))
        {
            next = getLevel(0);
        }
        else if (next == null || !isUnlocked(next))
        {
            next = lastLevel;
        }
        return next;
    }

    public List<Level> getUnlockedLevels()
    {
        List<Level> unlockedLevels = new ArrayList<Level>();
        // Each level check queries the DAO once per dependency, and the result follows HashMap
        // order.
        for (Level l : levels.values())
        {
            if (isUnlocked(l))
            {
                unlockedLevels.add(l);
            }
        }
        return unlockedLevels;
    }

    //Do we have scores to unlock the level
    public boolean isUnlocked(Level level)
    {
        // Levels that are not free can only unlock when ads are off. Then each dependency needs a
        // stored best score of at least its threshold: for a requirement of 0.7, 0.69 stays locked
        // and 0.7 unlocks. Empty dependency arrays unlock at once.
        boolean unlocked = false;
        if (level.isFreeLevel() || !isShowAds())
        {
            unlocked = true;
            int[] d = level.getDependsOnLevel();
            float[] s = level.getDependsOnScore();
            for (int i = 0; i < d.length; i++)
            {
                Score bestScore = getScore(d[i]);
                if (bestScore == null || bestScore.getScore() < s[i])
                {
                    unlocked = false;
                    break;
                }
            }
        }
        return unlocked;
    }

    public Score getScore(int level)
    {
        try
        {
            // A null result means no score was stored for that level, which isUnlocked treats as
            // locked.
            return gameDao.getScore(level);
        } catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }

    public int getMaxUnlockedLevel()
    {
        // Returns 0 when nothing is unlocked, the same as when only level 0 is.
        int maxId = 0;
        for (Level l : getUnlockedLevels())
        {
            if (l.getId() > maxId)
            {
                maxId = l.getId();
            }
        }
        return maxId;
    }

    public void resetSettings()
    {
        // The reset and reload happen on a new thread, so right after this call getSettings still
        // returns the old object until that thread replaces it.
        Runnable r = new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    gameDao.resetSettings();
                    settings = loadSettings();
                } catch (Exception e)
                {
                    throw new RuntimeException(e);
                }
            }
        };
        (new Thread(r)).start();
    }

    public void resetScores()
    {
        Runnable r = new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // Runs on a new thread; isUnlocked may still see old scores until it
                    // completes.
                    gameDao.resetScores();
                } catch (Exception e)
                {
                    throw new RuntimeException(e);
                }
            }
        };
        (new Thread(r)).start();
    }

    public List<Level> getLevels()
    {
        // A new list each call, sorted by ascending id, unlike the HashMap order of
        // getUnlockedLevels.
        List<Level> list = new ArrayList<Level>(levels.values());
        Collections.sort(list, new Comparator<Level>(){

            @Override
            public int compare(Level level, Level level2)
            {
                return new Integer(level.getId()).compareTo(level2.getId());
            }
        });
        return(list);
    }

    public int getCredits()
    {
        return settings.getCredits();
    }

    public void saveOrUpdate(final Score s)
    {
        // The score is captured as final for the runnable and written on a new thread; a DAO
        // failure ends only that thread.
        Runnable r = new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    gameDao.saveOrUpdate(s);
                } catch (Exception e)
                {
                    throw new RuntimeException(e);
                }
            }
        };
        (new Thread(r)).start();
    }

    /**
     * Keeps one custom step's difficulty, game and points together so shuffling the list keeps
     * them matched.
     */
    private static class CustMiniGame
    {
        private CustMiniGame(Difficulty difficulty, MiniGame game, int points)
        {
            this.difficulty = difficulty;
            this.game = game;
            this.points = points;
        }

        private Difficulty difficulty;
        private MiniGame game;
        private int points;

        public Difficulty getDifficulty()
        {
            return difficulty;
        }

        public void setDifficulty(Difficulty difficulty)
        {
            this.difficulty = difficulty;
        }

        public MiniGame getGame()
        {
            return game;
        }

        public void setGame(MiniGame game)
        {
            this.game = game;
        }

        public int getPoints()
        {
            return points;
        }

        public void setPoints(int points)
        {
            this.points = points;
        }
    }

    /**
     * Describes a mini-game: an icon resource id, display texts and the intent that starts its
     * activity.
     */
    public static class MiniGame
    {
        public int icon;
        private String description;
        private int id;
        private String name;
        /**
         * getNextMiniGameIntent adds the difficulty extra to this same instance, so each step
         * overwrites the extra left by the last one.
         */
        public Intent intent;

        public int getIcon()
        {
            return icon;
        }

        public void setIcon(int icon)
        {
            this.icon = icon;
        }

        public String getDescription()
        {
            return description;
        }

        public void setDescription(String description)
        {
            this.description = description;
        }

        public int getId()
        {
            return id;
        }

        public void setId(int id)
        {
            this.id = id;
        }

        public String getName()
        {
            return name;
        }

        public void setName(String name)
        {
            this.name = name;
        }

        public Intent getIntent()
        {
            return intent;
        }

        public void setIntent(Intent intent)
        {
            this.intent = intent;
        }

        public static class Builder
        {
            /**
             * Unlike Level.Builder, getGame does no checks and returns the same instance the
             * setters changed.
             */
            private MiniGame game = new MiniGame();

            public MiniGame getGame()
            {
                return game;
            }

            public Builder setName(String name)
            {
                game.setName(name);
                return this;
            }

            public Builder setDescription(String desc)
            {
                game.setDescription(desc);
                return this;
            }

            public Builder setIcon(int id)
            {
                game.setIcon(id);
                return this;
            }

            public Builder setId(int id)
            {
                game.setId(id);
                return this;
            }

            public Builder setIntent(Intent i)
            {
                game.setIntent(i);
                return this;
            }
        }
    }

    /**
     * One play-through of a Level. step is the index of the next mini-game to hand out,
     * potentialPoints adds up the points of every step handed out, and correctPoints those
     * reported CORRECT. TERMINATED, WON and LOST are final: the do* methods change nothing and
     * notify no listener once one of them is reached.
     */
    public static class Game
    {
        private boolean alarmMode;
        private int potentialPoints;
        private int correctPoints;
        private Level level;
        private int step;
        private State state;
        private Score score;
        private Type type;

        public Game(Level level)
        {
            this.level = level;
            this.step = 0;
            this.score = new Score();
            this.type = Type.NORMAL;
            // A new game starts PAUSED with step 0, a blank Score and type NORMAL.
            setState(State.PAUSED);
        }

        @Override
        public String toString()
        {
            return "Game{" +
                    "level=" + level +
                    ", step=" + step +
                    ", state=" + state +
                    ", score=" + score +
                    ", alarmMode=" + alarmMode +
                    ", type=" + type +
                    ", potentialPoints=" + potentialPoints +
                    ", correctPoints=" + correctPoints +
                    '}';
        }

        public enum Type{NORMAL,TARGET};

        public Type getType()
        {
            return type;
        }

        public void setType(Type type)
        {
            this.type = type;
        }

        public Score getScore()
        {
            return score;
        }

        /**
         * Only CORRECT adds points; PASSED and INCORRECT both just move on.
         */
        public static enum Result
        {
            PASSED, CORRECT, INCORRECT
        }

        public static enum State
        {
            PLAYING, PAUSED, TERMINATED, WON, LOST
        }

        public boolean isAlarmMode()
        {
            return alarmMode;
        }

        public int getPotentialPoints()
        {
            return potentialPoints;
        }

        public int getCorrectPoints()
        {
            return correctPoints;
        }

        public static interface GameListener
        {
            void paused(boolean paused);

            void terminated();

            void gameWon();

            void gameLost();
        }

        /**
         * Optional; each state change checks for null before calling it.
         */
        private GameListener gameListener;

        public void setGameListener(GameListener gameListener)
        {
            this.gameListener = gameListener;
        }

        public void doTerminate()
        {
            if (!isGameOver())
            {
                Log.d(Tag, "Terminating Game");
                setState(State.TERMINATED);
                if (gameListener != null)
                {
                    gameListener.terminated();
                }
            }
        }

        public boolean isGameOver()
        {
            return getState() == State.TERMINATED || getState() == State.WON || getState() == State.LOST;
        }

        public int getStep()
        {
            return step;
        }

        public Level getLevel()
        {
            return level;
        }

        public void setLevel(Level level)
        {
            this.level = level;
        }

        public State getState()
        {
            return state;
        }

        public void setState(State state)
        {
            this.state = state;
        }

        /**
         * Hands out the next step's intent, or null once the game ends. result reports the step
         * handed out last, hence step - 1; the first call must pass null or PASSED, since step is
         * still 0. For points {100, 100}: a null call gives potential 100 and step 1; CORRECT
         * gives correct 100, potential 200 and step 2; the next call finds step 2 past the end and
         * scores 100/200 = 0.5.
         */
        protected Intent getNextMiniGameIntent(Result result)
        {
            Intent i = null;
            if (result != null && result != Result.PASSED)
            {
                if (result == Result.CORRECT)
                {
                    correctPoints += this.getLevel().getPoints()[step - 1];
                } else if (result == Result.INCORRECT)
                {
                    //NA
                } else
                {
                    throw new IllegalArgumentException("Unhandled result");
                }
            }
            // In target mode, reaching the point target ends the game before the step limit is
            // checked.
            if (level.isTargetPointsMode() && correctPoints >= level.getTargetPoints()) {
                doGameOver();
            } else if (step > level.getMiniGames().length - 1) {
                doGameOver();
            } else {
                if (!isGameOver()) {
                    MiniGame mg = level.getMiniGames()[step];
                    // A null mini-game entry returns a null intent without moving step forward.
                    if (mg != null) {
                        potentialPoints += this.getLevel().getPoints()[step];
                        i = mg.getIntent();
                        i.putExtra(MiniGameActivity.FLAG_DIFFICULTY, this.getLevel().getDifficulties()[step]);
                        step++;
                    }
                }
            }
            return i;
        }

        private void doGameOver()
        {
            //calculate if this is a win
            float result = ((float) correctPoints) / ((float) potentialPoints);
            // The Score is only filled in here; storing it is left to callers such as
            // saveOrUpdate.
            score.setLevel(this.getLevel().getId());
            score.setScoreDate(new Date());
            score.setScore(result);
            Log.i(Tag, "Result " + result+","+level.getMinScore()+","+correctPoints+","+potentialPoints);
            // Target mode always counts as a win, even when the steps run out before the target is
            // reached.
            if (level.isTargetPointsMode())
            {
                doWon();
            }
            else if (result > level.getMinScore())
            {
                doWon();
            } else
            {
                doLost();
            }
        }

        public void doWon()
        {
            // The game-over guard makes the win fire at most once and never after a loss or
            // termination.
            if (!isGameOver())
            {
                Log.d(Tag, "Game Won");
                setState(State.WON);
                if (gameListener != null)
                {
                    gameListener.gameWon();
                }
            }
        }

        public void doLost()
        {
            if (!isGameOver())
            {
                Log.d(Tag, "Game Lost");
                setState(State.LOST);
                if (gameListener != null)
                {
                    gameListener.gameLost();
                }
            }
        }

        public void doPause()
        {
            // Pausing and resuming only switch between PAUSED and PLAYING while the game is not
            // over.
            if (!isGameOver())
            {
                Log.d(Tag, "Paused");
                setState(State.PAUSED);
                if (gameListener != null)
                {
                    gameListener.paused(true);
                }
            }
        }

        public void doUnPause()
        {
            if (!isGameOver())
            {
                Log.d(Tag, "Un-paused");
                setState(State.PLAYING);
                if (gameListener != null)
                {
                    gameListener.paused(false);
                }
            }
        }

        public boolean isWon()
        {
            return getState() == State.WON;
        }

        public void setAlarmMode(boolean b)
        {
            alarmMode = b;
        }
    }

    public List<CatalogEntry> getSortedCatalog()
    {
        List<CatalogEntry> entries = new ArrayList<CatalogEntry>(catalogEntries.values());
        // Orders the entries by ascending sortBy, so the credit packs come first, then the full
        // version, then any test entries.
        Collections.sort(entries, new Comparator<CatalogEntry>(){
            @Override
            public int compare(CatalogEntry catalogEntry, CatalogEntry catalogEntry2)
            {
                return catalogEntry.getSortBy().compareTo(catalogEntry2.getSortBy());
            }
        });
        return entries;
    }

    public CatalogEntry getCatalogEntry(String itemId)
    {
        // Returns null for an unknown SKU, including every SKU when the catalog was not filled
        // because ads were off.
        return catalogEntries.get(itemId);
    }

    public static class CatalogEntry
    {
        private String sku;
        private int nameId, descriptionId;
        private float dollarValue;
        private int sortBy;

        private Managed managed;

        public static enum Managed {MANAGED,UNMANAGED};

        public CatalogEntry(String sku, int nameId, int descriptionId, Managed managed, float dollarValue, int sortBy) {
            this.sku=sku;
            this.nameId=nameId;
            this.descriptionId=descriptionId;
            this.dollarValue=dollarValue;
            this.managed=managed;
            this.sortBy=sortBy;

        }

        /**
         * Boxed as Integer so getSortedCatalog can call compareTo on it.
         */
        public Integer getSortBy()
        {
            return sortBy;
        }

        public void setSortBy(int sortBy)
        {
            this.sortBy = sortBy;
        }

        public float getDollarValue() {
            return dollarValue;
        }

        public String getSku()
        {
            return sku;
        }

        public int getNameId()
        {
            return nameId;
        }

        public int getDescriptionId()
        {
            return descriptionId;
        }

        public Managed getManaged()
        {
            return managed;
        }
    }

    public int getMathStartingLevelId(){return 0;}
    public int getGeoStartingLevelId(){return 0;}
    public int getWordScrambleStartingLevelId(){return 0;}

    public Level buildCustLevel(boolean alarmMode, boolean targetedMode)
    {
        // Settings keys are built from each game's display name, read from resources, plus _c for
        // the step count (default 1) and _e, _m and _h for allowed difficulties (defaults true,
        // true, false).
        List<CustMiniGame> unsortedGames = new ArrayList<CustMiniGame>();
        GameSettings s = getSettings();
        for (MiniGame game : miniGames.values())
        {
            String n = game.getName();
            int count = s.getIntegerSetting(n + "_c", 1);
            boolean easy = s.getBooleanSetting(n + "_e", true);
            boolean mod = s.getBooleanSetting(n + "_m", true);
            boolean hard = s.getBooleanSetting(n + "_h", false);
            // A game adds steps only if its count is positive and at least one difficulty is
            // allowed, which also keeps the redraw loop in getRandomDifficulty from running
            // forever.
            if (count > 0 && (easy  || mod || hard))
            {
                // Targeted mode raises each included game to at least 5 steps: with three games on
                // the defaults, that is 15 steps instead of 3.
                if (targetedMode && count < 5)
                {
                    count=5;
                }
                for (int i = 0; i < count; i++)
                {
                    Difficulty difficulty = getRandomDifficulty(easy, mod, hard);
                    int pnts = 50;
                    // Custom hard steps are worth 150 points, while generated levels give hard
                    // steps 200.
                    if (difficulty == Difficulty.MODERATE)
                    {
                        pnts = 100;
                    } else if (difficulty == Difficulty.HARD)
                    {
                        pnts = 150;
                    }
                    unsortedGames.add(new CustMiniGame(difficulty, game, pnts));
                }
            }
        }
        // Shuffling mixes the games; otherwise each game's steps would follow one another in
        // HashMap order.
        Collections.shuffle(unsortedGames);
        int[] points = new int[unsortedGames.size()];
        MiniGame[] miniGames = new MiniGame[unsortedGames.size()];
        Difficulty[] d = new Difficulty[unsortedGames.size()];
        for (int i = 0; i < unsortedGames.size(); i++)
        {
            points[i] = unsortedGames.get(i).getPoints();
            miniGames[i] = unsortedGames.get(i).getGame();
            d[i] = unsortedGames.get(i).getDifficulty();
        }
        String name;
        int level;
        if (alarmMode)
        {
            name = getResources().getString(R.string.alarm);
            level = ALARM_LEVEL_ID;
        } else
        {
            name = getResources().getString(R.string.custLevel);
            level = CUST_LEVEL_ID;
        }
        // The level is returned but never added to the levels map. It pays no win credits, and
        // with minScore 0 any correct answer wins. If no game qualifies, its arrays are empty and
        // the first getNextMiniGameIntent call ends the game with a score of 0/0.
        return (new Level.Builder()).setId(level).setName(name).setCreditsToPlay(creditsToPlayCustom).setMinScore(0f).setFree(true)
                .setInstructions(getResources().getString(R.string.custInstructions))
                .setDependsOnLevel(new int[]{}).setDependsOnScore(new float[]{})
                .addWinCredits(0.85f, 0).addWinCredits(1f, 0)
                .setPoints(points).setMiniGames(miniGames)
                .setDifficulties(d).getLevel();

    }

    public int getCreditsToPlayCustom()
    {
        return creditsToPlayCustom;
    }

    public String getInterstitialAdId()
    {
        return interstitialAdId;
    }

    public String getInterstitialAdIdGoodBye()
    {
        return interstitialAdIdGoodBye;
    }

    public String getNextBannerAdId()
    {
        return "YOUR_BANNER_AD_UNIT_ID";
    }


    public void setAlarm()
    {
        // Only the alarm version schedules anything; the other versions ignore every call.
        if (getVersion() == Version.ALARM)
        {
            Log.i(Tag, "Setting Alarm");
            AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
            Intent alarmIntent = new Intent(getApplicationContext(), AlarmReceiver.class);
            // The intent and request code 1 are the same each time, so this PendingIntent matches
            // any one set earlier and cancel can find it.
            PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 1, alarmIntent, PendingIntent.FLAG_ONE_SHOT);
            // With no settings yet, or the mode OFF, any pending alarm is cancelled; otherwise it
            // fires once at the next date, waking the device (RTC_WAKEUP).
            if (getSettings() != null && getSettings().getAlarmMode() != GameSettings.AlarmMode.OFF)
            {
                Date next = getNextAlarmDate();
                Log.i(Tag, "Next Alarm: " + next.toLocaleString());
                alarmManager.set(AlarmManager.RTC_WAKEUP, next.getTime(), alarmPendingIntent);
            } else
            {
                Log.i(Tag, "Cancel alarm");
                alarmManager.cancel(alarmPendingIntent);
            }
        }
    }

    public Date getNextAlarmDate()
    {
        // Shares setupLock with setup; the lock is reentrant, so a call from setup's doTodo on the
        // same thread goes straight through.
        synchronized (setupLock)
        {
            Date next;
            // ON and WEEKDAYS each pass the current time and the stored hour and minute to a
            // different DateTimeUtil helper; any other mode, OFF included, throws, so callers must
            // rule out OFF first, as setAlarm does.
            if (getSettings().getAlarmMode() == GameSettings.AlarmMode.ON)
            {
                next = DateTimeUtil.getFirstDateOccurrenceAfter(new Date(), getSettings().getAlarmHr(), getSettings().getAlarmMin(), 0);
            } else if (getSettings().getAlarmMode() == GameSettings.AlarmMode.WEEKDAYS)
            {
                next = DateTimeUtil.getFirstWorkDateOccurrenceAfter(new Date(), getSettings().getAlarmHr(), getSettings().getAlarmMin(), 0);
            } else
            {
                throw new RuntimeException("Unhandled alarm mode");
            }
            return next;
        }
    }

}
