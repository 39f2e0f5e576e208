/*
 * Application-wide holder that creates and registers the sound service at startup, builds levels,
 * and turns engine events into sounds. generateNewGame asks the level factory for a level,
 * attaches a background factory, sets up the map and registers this object as a cycle listener,
 * after which cycleComplete receives each cycle's events. The remaining methods pass score and
 * settings work to a GameDao set from outside and log failures. Level unlocking combines the ad
 * flag with saved best scores.
 */
package com.fenvetec.game.sc.android;

import android.app.Application;
import android.media.AudioManager;
import android.util.Log;

import com.fenvetec.android_util.view.util.ServiceManager;
import com.fenvetec.android_util.view.util.SoundService;
import com.fenvetec.game.engine.GameCycleListener;
import com.fenvetec.game.engine.GameEvent;
import com.fenvetec.game.engine.GameEventImpact;
import com.fenvetec.game.engine.GameEventTerminated;
import com.fenvetec.game.general.Score;
import com.fenvetec.game.general.Settings;
import com.fenvetec.game.general.dao.GameDao;
import com.fenvetec.game.sc.Block;
import com.fenvetec.game.sc.Bomb;
import com.fenvetec.game.sc.Building;
import com.fenvetec.game.sc.Bullet;
import com.fenvetec.game.sc.FireEvent;
import com.fenvetec.game.sc.Level;
import com.fenvetec.game.sc.Level.LevelInfo;
import com.fenvetec.game.sc.LevelFactory;
import com.fenvetec.game.sc.Particle;
import com.fenvetec.game.sc.SCGame;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A subclass of {@link Application} used to provide shared objects for this app, such as
 * the {@link SoundService}.
 *
 */
public abstract class SCGameApp extends Application implements GameCycleListener {
    private static final String Tag = "MathDefApp";
    protected SoundService soundService;
    protected Level gameEngine;
    /**
     * Never assigned in this class, so a subclass must set it before generateNewGame or
     * getUnlockedLevels run.
     */
    protected LevelFactory levelFactory;
    protected GameDao gameDao;
    protected boolean showAds = false;
    public void setShowAds(boolean showAds){
    	this.showAds = showAds;
    }


    /**
     * Registers the sound service under its service name so other components can look it up
     * through ServiceManager.
     */
    @Override
    public void onCreate() {
        super.onCreate();
       
        soundService = new SoundServiceSCGameImpl(this, AudioManager.STREAM_MUSIC);
        ServiceManager.registerService(SoundService.SERVICE_NAME, soundService);
    }

    public SoundService getSoundService() {
        return soundService;
    }
    public boolean isShowAds(){
    	return showAds;
    }


    /**
     * Replaces any previous engine; the listener is added last, so this object gets cycle
     * callbacks only from a fully set-up level.
     */
    public void generateNewGame(int level) {
        gameEngine = levelFactory.generateLevel(level);
        gameEngine.setBackgroundItemFactory(new BkImageItemFactory(getBaseContext()));
        gameEngine.setupMap();
        gameEngine.addGameListener(this);
    }


    public SCGame getGameEngine(){
        return gameEngine;
    }





    private static final Random rnd = new Random();

	@Override
	public void cycleComplete(List<GameEvent> events, long cycleCount) {
		// Events from cycles where the game is not playing produce no sound.
		if(gameEngine.isPlaying()){
			for(GameEvent e: events){
	            if(e instanceof GameEventTerminated){
	                //Play an appropriate sound for the destroyed item.
	                if(((GameEventTerminated)e).getItem() instanceof Building){
	                    playSound(SoundServiceSCGameImpl.SOUND_EXP1);
	                }else if(((GameEventTerminated)e).getItem() instanceof Block){
	                    // Values 0 to 2 each pick one explosion and 3 to 5 stay silent, so a
	                    // destroyed block makes a sound half the time.
	                    int rndSound = rnd.nextInt(6);
	                    if(rndSound == 0){
	                        playSound(SoundServiceSCGameImpl.SOUND_EXP1);
	                    }else if(rndSound == 1){
	                        playSound(SoundServiceSCGameImpl.SOUND_EXP2);
	                    }else if(rndSound == 2){
	                        playSound(SoundServiceSCGameImpl.SOUND_EXP3);
	                    }
	                }else if(((GameEventTerminated)e).getItem() instanceof Bomb){
	                	Bomb b = (Bomb)((GameEventTerminated)e).getItem();
	                	// A bomb that ends without impact makes no sound.
	                	if(b.isImpacted()){
	                		playSound(SoundServiceSCGameImpl.SOUND_EXP1);
	                	}
	                }else if(((GameEventTerminated)e).getItem() instanceof Bullet){
	                    playSound(SoundServiceSCGameImpl.SOUND_AA);
	                }
	            }else if(e instanceof GameEventImpact){
	                GameEventImpact i = (GameEventImpact)e;
	                // Momentum size per axis; for example velX -3 with mass 2 gives 6, which
	                // passes the threshold of 5.
	                float px = Math.abs(i.getI().getVelX() * i.getI().getMass());
	                float py = Math.abs(i.getI().getVelY() * i.getI().getMass());
	                //Play the appropriate sound for the explosion.
	                if(px > 5 || py > 5){
	                    // Only bomb or particle hits on buildings make sound; for particles, two
	                    // independent draws must both return zero, a 1 in 8 chance.
	                    if(i.getI() instanceof Bomb && i.getJ() instanceof Building){
	                        //AA
	                        playSound(SoundServiceSCGameImpl.SOUND_AA);
	                    }else if(i.getI() instanceof Particle && i.getJ() instanceof Building){
	                        //Building Hit - more sparingly
	                        if(rnd.nextInt(2) == 0 && rnd.nextInt(4) == 0){
	                            playSound(SoundServiceSCGameImpl.SOUND_EXP2);
	                        }
	                    }
	                }
	            }else if(e instanceof FireEvent){
	                //Play the cannon sounds.
	                playSound(SoundServiceSCGameImpl.SOUND_CANNON_FIRE);
	            }
	        }
		}
	}

	public void playSound(int sound){
        Log.d(Tag, "Play sound " + sound);
        getSoundService().playSound(sound);
    }
	public GameDao getGameDao() {
		return gameDao;
	}
	public void setGameDao(GameDao gameDao) {
		this.gameDao = gameDao;
	}

	/**
	 * Save failures are logged and swallowed here, while the read, delete and reset methods below
	 * rethrow them as RuntimeException.
	 */
	public void saveOrUpdate(Score s) {
		try {
			Log.i(Tag, "Saving score " + s.toString());
			gameDao.saveOrUpdate(s);
		} catch (Exception e) {
			Log.e(Tag, "Error saving score", e);
		}
	}
	/**
	 * Synchronized so settings saves started by saveSettings on separate threads do not run at the
	 * same time.
	 */
	public synchronized void saveOrUpdate(Settings s) {
		try {
			Log.i(Tag, "Saving settings");
			gameDao.saveOrUpdate(s);
		} catch (Exception e) {
			Log.e(Tag, "Error saving settings", e);
		}
	}
	/**
	 * Keeps the factory's level order and returns a new list.
	 */
	public List<LevelInfo> getUnlockedLevels() {
		List<LevelInfo> unlockedLevels = new ArrayList<LevelInfo>();
		for(LevelInfo l: levelFactory.getLevels()){
			if(isUnlocked(l)){
				unlockedLevels.add(l);
			}
		}
		return unlockedLevels;
	}
	/**
	 * A level needs to be free or have ads off; if it depends on another level, that level's best
	 * score must reach the threshold. For example, depending on score 1000 with a best of 950, or
	 * with no saved score, leaves it locked.
	 */
	public boolean isUnlocked(LevelInfo level) {
		boolean unlocked = false;
		if(level.isFree() || !isShowAds()){
			if(!level.isDependency()){
				unlocked = true;
			}else{
				int d = level.getDependsOnLevel();
				float s = level.getDependsOnScore();
				Score bestScore = getScore(d);
				if(bestScore != null && (bestScore.getScore() >= s)){
					unlocked = true;
				}
			}
		}
		return unlocked;
	}
	public Score getScore(int id) {
		try {
			return gameDao.getScore(id);
		} catch (Exception e) {
			Log.e(Tag, "Error getting score:", e);
			throw new RuntimeException(e);
		}
	}
	public List<Score> getScores() {
		try {
			return gameDao.getScores();
		} catch (Exception e) {
			Log.e(Tag, "Error loading scores:", e);
			throw new RuntimeException(e);
		}
	}
	public void delete(Score s) {
		try {
			gameDao.delete(s);
		} catch (Exception e) {
			Log.e(Tag, "Error deleting score:", e);
			throw new RuntimeException(e);
		}
	}

	public void resetSettings(){
		try {

			gameDao.resetSettings();
		} catch (Exception e) {
			Log.e(Tag, "Error:", e);
			throw new RuntimeException(e);
		}
	}
	public void resetScores(){
		try {

			gameDao.resetScores();
		} catch (Exception e) {
			Log.e(Tag, "Error:", e);
			throw new RuntimeException(e);
		}
	}

	public Settings getSettings() {
		try {
			return gameDao.getSettings();
		} catch (Exception e) {
			Log.e(Tag, "Error:", e);
			throw new RuntimeException(e);
		}
	}
	public Settings getDefaultSettings() {
		try {
			return gameDao.getDefaultSettings();
		} catch (Exception e) {
			Log.e(Tag, "Error:", e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Reads the current settings through the DAO and writes them back on a new thread, so the
	 * caller returns at once.
	 */
	public void saveSettings(){
		new Thread(new Runnable(){
			public void run(){
				saveOrUpdate(getSettings());
			}
		}).start();
	}

}
