/*
 * Runs a falling-bomb defense game on the fast engine: the first constructor registers a cycle
 * listener that, on each completed cycle, may add a calibration item, spawn bombs on a time-based
 * schedule, reload guns, fire queued gun orders and check for a win or loss. The add overloads
 * keep the buildings and guns lists, totalBuildings, selectedGun and activeBombCount in step with
 * the engine's items. Loss compares buildingsDestroyed against totalBuildings, and a win needs
 * timeToWin elapsed with no active bombs. Subclasses supply the instructions and may override bomb
 * labels and hints. setup(SCMap) builds the background and then the buildings.
 */
package com.fenvetec.game.sc;

import com.fenvetec.game.engine.BKItem;
import com.fenvetec.game.engine.GameCycleListener;
import com.fenvetec.game.engine.GameEvent;
import com.fenvetec.game.engine.GameItem;
import com.fenvetec.game.engine.impl.GameEngineFastImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class SCGame extends GameEngineFastImpl
{
	/**
	 * Remaining super strikes; callSuperStrike spends one per plane and does nothing once this
	 * reaches zero.
	 */
	private int superStrikeCount  = 2;
	private int miniStrikeCount  = 1;

	public int getSuperStrikeCount() {
		return superStrikeCount;
	}

	public void setSuperStrikeCount(int superStrikeCount) {
		this.superStrikeCount = superStrikeCount;
	}

	/**
	 * Scoring totals that this class only stores and exposes through accessors.
	 */
	protected int				potentialBombPoints;
    protected int               potentialBonusPoints;
    protected int               bombPoints;
    protected int               bonusPoints;
	
	protected Gun				selectedGun;

	protected int				buildingsDestroyed;

	/**
	 * Filled by add(Gun) and walked by fireGuns, addAmmo, getAmmo and setAmmo.
	 */
	protected List<Gun>			guns					= Collections.synchronizedList( new ArrayList<Gun>() );

	/**
	 * Holds only buildings passed to add(Building) that were not already terminated; updateWindows
	 * picks from it.
	 */
	protected List<GameItem>	buildings				= Collections.synchronizedList( new ArrayList<GameItem>() );

	/**
	 * Bias codes read by setRandomVelX to scale the leftward and rightward drift of new bombs.
	 */
	public final static int		BOMB_BIAS_NONE			= 0;
	public final static int		BOMB_BIAS_RIGHT			= 1;
	public final static int		BOMB_BIAS_LEFT			= 2;
	public final static int		BOMB_BIAS_CENTER		= 3;
	protected int				bombDirBias;

	/**
	 * Counts buildings accepted by add(Building) and is the denominator of both percentages, so
	 * with zero buildings they come out NaN or infinite.
	 */
	protected int				totalBuildings;
	/**
	 * Incremented by add(GameItem) for each live bomb; isWon needs it at or below zero.
	 */
	protected int				activeBombCount			= 0;
	/**
	 * Once set, guns stop firing and isWon stays false.
	 */
	protected boolean			gamOver					= false;
	protected boolean			userQuit				= false;
	/**
	 * Style ids handed to the background item factory.
	 */
	public static int			BK_STYLE_MOON			= 0;
	public static int			BK_STYLE_SATURN			= 1;
	public static int			BK_STYLE_MOUNTAIN		= 2;
	public static int			BK_STYLE_STAR			= 3;
	public static int			BK_STYLE_HALO			= 4;
	// Time in millis that must pass, with no bombs left, before the game is won.
	public static final long	DEFAULT_TIME_TO_WIN		= 2 * 60 * 1000;
	protected long				timeToWin;
	protected int				correct;
	protected int				incorrect;
	/**
	 * Hint budgets: each getHintOn call spends one, and the show methods report true only while
	 * the count is above zero.
	 */
	protected int				showCorrectHintCount;
	protected int				showIncorrectHintCount;

	/**
	 * Bombs spawn only while elapsed time is between 1500 ms and this value; the first constructor
	 * leaves it at 0, so none spawn until it is set.
	 */
	protected long				timeToBomb;
	// The drop speed that the falling games are made with.
	protected long				targetDropTime;
	/**
	 * Divides the spawn interval, so 2.0 spawns about twice as often as 1.0.
	 */
	protected float				bombRate;
	protected float				bombGravity;
	protected float				bombMinStartingVel;
	protected float				bombMaxStartingVel;
	/**
	 * Fraction of the city that must survive: at 0.5 the game is lost once more than 50 percent of
	 * buildings are destroyed.
	 */
	protected float				buildingSaveRate;
	/**
	 * Ammo is added every (1 / reloadRate * 25) cycles, so 1.0 gives every 25 cycles.
	 */
	protected float				reloadRate;

	public SCGame(int width, int height)
	{
		// 20 is passed as the engine's cycle wait period.
		super( width, height, 20 );

		timeToWin = DEFAULT_TIME_TO_WIN;
		showCorrectHintCount = 2;
		showIncorrectHintCount = 3;

		// Needs the size set by super, so the bottom wall spans the full width.
		generateStaticWalls();

		bombRate = 1.0f;
		bombGravity = 0.2f;
		bombMinStartingVel = -2.0f;
		bombMaxStartingVel = 0.0f;
		buildingSaveRate = 0.5f;
		reloadRate = 1.0f;

		addGameListener( new GameCycleListener()
		{
			@Override public void cycleComplete(List<GameEvent> events, long cycleCount)
			{

				// Every tenth cycle, counting cycle 0.
				if( cycleCount % 10 == 0 )
				{
					addCalibrationItem();
				}
				if( getTimeSinceStarted() < timeToBomb && getTimeSinceStarted() > 1500 )
				{
					// Each tenth of timeToBomb has its own rate, in order high, low, high, low,
					// low, moderate, low, high, moderate, moderate; with timeToBomb 100000 and
					// 25000 ms elapsed, the 0.3 band gives the high rate.
					if( getTimeSinceStarted() < timeToBomb * 0.1f )
						generateHighRateOfBombs( cycleCount );
					else if( getTimeSinceStarted() < timeToBomb * 0.2f )
						generateLowRateOfBombs( cycleCount );
					else if( getTimeSinceStarted() < timeToBomb * 0.3f )
						generateHighRateOfBombs( cycleCount );
					else if( getTimeSinceStarted() < timeToBomb * 0.4f )
						generateLowRateOfBombs( cycleCount );
					else if( getTimeSinceStarted() < timeToBomb * 0.5f )
						generateLowRateOfBombs( cycleCount );
					else if( getTimeSinceStarted() < timeToBomb * 0.6f )
						generateModerateRateOfBombs( cycleCount );
					else if( getTimeSinceStarted() < timeToBomb * 0.7f )
						generateLowRateOfBombs( cycleCount );
					else if( getTimeSinceStarted() < timeToBomb * 0.8f )
						generateHighRateOfBombs( cycleCount );
					else if( getTimeSinceStarted() < timeToBomb * 0.9f )
						generateModerateRateOfBombs( cycleCount );
					else
					{
						generateModerateRateOfBombs( cycleCount );
					}
				}
				// reloadRate must stay at or below 25, since a larger rate truncates the modulus
				// to 0 and the remainder throws ArithmeticException.
				if( (int)cycleCount % (int)( 1.0f / reloadRate * 25 ) == 0 )
					addAmmo();

				if( !gamOver )
				{
					// Fires only while the game is running, so queued orders are ignored after the
					// end.
					fireGuns();					
				}

				// Checked after firing, so a win or loss is detected in the same cycle as the last
				// shot.
				if( isWon() )
					gameOver();
				else if( isLost() )
					gameOver();

			}
		});
	}

	/**
	 * Only passes through to the engine: timeToWin, hint counts, rates, the wall and the cycle
	 * listener are not set up, so those fields keep Java defaults.
	 */
	public SCGame(int width, int height, long cycleWaitPeriod)
	{
		super( width, height, cycleWaitPeriod );
	}

	public void generateStars(int minStarCount, int maxStarCount)
	{
		// Uniform in [min, max] inclusive, e.g. min 5 and max 8 gives nextInt(4) + 5, so 5 to 8.
		int starCount = rnd.nextInt( maxStarCount - minStarCount + 1 ) + minStarCount;
		for( int i = 0; i < starCount; i++ )
		{
			// Star sizes run from 10 to 19.
			int starSize = rnd.nextInt( 10 ) + 10;
			BKItem star = getBackgroundItemFactory().generateBackgroundItem( BK_STYLE_STAR );
			star.setWidth( starSize );
			star.setHeight( starSize );
			float x = rnd.nextInt( (int)( getWidth() - starSize / 2.0f ) );
			// Stars land in the top three quarters, shifted up by half their size, so y can be
			// negative.
			float y = rnd.nextInt( (int)( 0.75 * getHeight() ) ) - starSize / 2.0f;
			star.setX( x );
			star.setY( y );
			addBackgroundItem( star );
		}

	}

	/**
	 * Sums ammo across all guns; 0 when there are none.
	 */
	public int getAmmo()
	{
		int total = 0;
		for( Gun g : guns )
		{
			total += g.getAmmo();
		}
		return total;
	}

	public abstract String getInstructions();

	public void generatePlanet(int minPlanetCount, int maxPlanetCount, int style, int minSize, int maxSize)
	{
		int count = rnd.nextInt( maxPlanetCount - minPlanetCount + 1 ) + minPlanetCount;
		for( int i = 0; i < count; i++ )
		{
			// maxSize is exclusive and must exceed minSize, or nextInt throws
			// IllegalArgumentException.
			int size = minSize + rnd.nextInt( maxSize - minSize );

			BKItem planet = getBackgroundItemFactory().generateBackgroundItem( style );
			planet.setWidth( size );
			planet.setHeight( size );
			float x = rnd.nextInt( (int)( getWidth() - size / 2.0f ) );
			// Planets are limited to the upper half of the screen.
			float y = rnd.nextInt( (int)( 0.5 * getHeight() ) ) - size / 2.0f;
			planet.setX( x );
			planet.setY( y );
			addBackgroundItem( planet );
		}
	}

	/**
	 * Each bad bomb is switched to the good team, marked impacted and given zero time to live.
	 */
	public void destroyAllBadBombs()
	{
		for( GameItem i : getActiveItems() )
		{
			if( i instanceof Bomb )
			{
				Bomb b = (Bomb)i;
				if( b.isBad() )
				{
					b.setTeam( SCGameItem.GOOD );
					b.setImpacted( true );
					b.setTimeToLive( 0 );
				}
			}
		}
	}

	/**
	 * Collects the bad bombs first so one can be chosen uniformly; with none, nothing happens.
	 */
	public void destroyOneBadBomb()
	{
		List<Bomb> bombs = new ArrayList<Bomb>();
		for( GameItem i : getActiveItems() )
		{
			if( i instanceof Bomb )
			{
				Bomb b = (Bomb)i;
				if( b.isBad() )
				{
					bombs.add( b );
				}
			}
		}
		if( bombs.size() > 0 )
		{
			Bomb b = bombs.get( rnd.nextInt( bombs.size() ) );
			if( b.isBad() )
			{
				b.setTeam( SCGameItem.GOOD );
				b.setImpacted( true );
				b.setTimeToLive( 0 );
			}
		}
	}

	public int getActiveBombCount()
	{
		return activeBombCount;
	}

	public void setActiveBombCount(int activeBombCount)
	{
		this.activeBombCount = activeBombCount;
	}

	@Override public void add(GameItem i)
	{
		super.add( i );
		// Only live bombs are counted, so a bomb added already terminated leaves activeBombCount
		// unchanged.
		if( i instanceof Bomb && !i.isTerminated() )
			activeBombCount++;
	}

	public void generateMountain()
	{
		// Covers the bottom 37.5 percent at full width; a height of 480 gives a 180-pixel mountain
		// at y 300.
		int mtnHeight = (int)( 0.375 * getHeight() );
		int mtnWidth = getWidth();
		int x = 0;
		int y = getHeight() - mtnHeight;

		BKItem p = getBackgroundItemFactory().generateBackgroundItem( BK_STYLE_MOUNTAIN );
		p.setWidth( mtnWidth );
		p.setHeight( mtnHeight );
		p.setX( x );
		p.setY( y );
		addBackgroundItem( p );
	}

	public int getMiniStrikeCount() {
		return miniStrikeCount;
	}

	public void setMiniStrikeCount(int miniStrikeCount) {
		this.miniStrikeCount = miniStrikeCount;
	}

	public float getReloadRate()
	{
		return reloadRate;
	}

	public void setReloadRate(float reloadRate)
	{
		this.reloadRate = reloadRate;
	}

	private int getRandomBombCount()
	{
		float d = rnd.nextFloat() * 100;
		// Draws 3 with 10 percent odds, 2 with 20, 1 with 50 and 0 with 20.
		return d < 10 ? 3 : d < 30 ? 2 : d < 80 ? 1 : 0;
	}

	private void generateHighRateOfBombs(long cycleCount)
	{
		generateRateOfBombs( cycleCount, 15 );
	}

	private void generateModerateRateOfBombs(long cycleCount)
	{
		generateRateOfBombs( cycleCount, 30 );
	}

	public int getBombDirBias()
	{
		return bombDirBias;
	}

	public void setBombDirBias(int bombDirBias)
	{
		this.bombDirBias = bombDirBias;
	}

	private void generateLowRateOfBombs(long cycleCount)
	{
		generateRateOfBombs( cycleCount, 45 );
	}

	private void generateRateOfBombs(long cycleCount, int normalModulus)
	{
		// With bombRate 1.0 the high rate spawns every 15 cycles; bombRate 2.0 gives (int)7.5 = 7.
		// A bombRate above normalModulus makes m 0, and the remainder then throws.
		int m = (int)( 1.0f / bombRate * normalModulus );
		if( (int)cycleCount % m == 0 )
			generateRandomFallingBombs( 1 );
	}

	public long getTimeToBomb()
	{
		return timeToBomb;
	}

	public void setTimeToBomb(long timeToBomb)
	{
		this.timeToBomb = timeToBomb;
	}

	public void setup(SCMap map)
	{
		// Background first, so buildings are added over it.
		map.setupBackGround( this );
		map.setupBuildings( this );
	}

	public boolean isWon()
	{
		// A win needs the full timeToWin, no quit, no prior game over and no active bombs left.
		return !userQuit && getTimeSinceStarted() >= timeToWin && !gamOver && getActiveBombCount() <= 0;
	}

	public boolean isLost()
	{
		// && binds tighter than ||, so userQuit alone returns true even after gamOver; otherwise,
		// with saveRate 0.5 and 6 of 10 buildings destroyed, 60 > 50 returns true.
		return userQuit || getPercentBuildingDestroyed() > ( 1.0f - buildingSaveRate ) * 100.0f && !gamOver;
	}

	public boolean isUserQuit()
	{
		return userQuit;
	}

	public void setUserQuit(boolean userQuit)
	{
		this.userQuit = userQuit;
	}

	@Override public void start()
	{
		super.start();
	}

	public void setBombRate(float bombRate)
	{
		this.bombRate = bombRate;
	}

	/**
	 * Add a calibration item for calibration testing
	 */
	protected void addCalibrationItem()
	{
		// Created at (10, 5) with size 1x1, then moved to (10, 10) with downward velocity 20.
		CalibrationItem i = (CalibrationItem)SCGameFactory.getInstance().generateGameItem( SCGameFactory.CALIBRATION_ITEM, 10, 5, 1, 1, -1, SCGameItem.NEUTRAL );
		i.setX( 10 );
		i.setY( 10 );
		i.setVelY( 20 );
		i.setStartPos( 10 );
		add( i );
	}

	public float getPercentBuildingDestroyed()
	{
		// With no buildings this divides by zero in float, giving NaN, which fails every
		// comparison in isLost.
		return 100.0f * getBuildingsDestroyed() / (float)getTotalBuildings();
	}

	public float getPercentCityRemaining()
	{
		return 100.0f * getBuildingsRemaining() / (float)getTotalBuildings();
	}

	public int getBuildingsRemaining()
	{
		return getTotalBuildings() - getBuildingsDestroyed();
	}

	public float getBuildingSaveRate()
	{
		return buildingSaveRate;
	}

	public boolean isGamOver()
	{
		return gamOver;
	}

	public void setGamOver(boolean gamOver)
	{
		this.gamOver = gamOver;
	}

	public List<Gun> getGuns()
	{
		return guns;
	}

	public void setGuns(List<Gun> guns)
	{
		this.guns = guns;
	}

	public float getBombMinStartingVel()
	{
		return bombMinStartingVel;
	}

	public void setBombMinStartingVel(float bombMinStartingVel)
	{
		this.bombMinStartingVel = bombMinStartingVel;
	}

	public float getBombMaxStartingVel()
	{
		return bombMaxStartingVel;
	}

	public void setBombMaxStartingVel(float bombMaxStartingVel)
	{
		this.bombMaxStartingVel = bombMaxStartingVel;
	}

	public float getBombGravity()
	{
		return bombGravity;
	}

	public void setBombGravity(float bombGravity)
	{
		this.bombGravity = bombGravity;
	}

	public float getBombRate()
	{
		return bombRate;
	}

	public double getPercentCorrect()
	{
		// Returns 0 when nothing has been answered; 3 correct and 1 incorrect gives 75.0.
		double pc = 0;
		if( getTotal() > 0 )
			pc = getCorrect() / (double)getTotal();
		return 100 * pc;
	}

	public long getTimeToWin()
	{
		return timeToWin;
	}

	public void setTimeToWin(long timeToWin)
	{
		this.timeToWin = timeToWin;
	}

	protected void updateWindows()
	{
		// The bound is redrawn on each check, so the number of updates varies but is at least 1;
		// buildings must be non-empty, or nextInt(0) throws.
		for( int i = 0; i < rnd.nextInt( 5 ) + 1; i++ )
		{
			Building rndBuilding1 = (Building)buildings.get( rnd.nextInt( buildings.size() ) );
			rndBuilding1.updateWindows();
		}
	}

	public int getShowCorrectHintCount()
	{
		return showCorrectHintCount;
	}

	public void setShowCorrectHintCount(int showCorrectHintCount)
	{
		this.showCorrectHintCount = showCorrectHintCount;
	}

	public int getShowIncorrectHintCount()
	{
		return showIncorrectHintCount;
	}

	public void setShowIncorrectHintCount(int showIncorrectHintCount)
	{
		this.showIncorrectHintCount = showIncorrectHintCount;
	}

	protected void fireGuns()
	{
		for( Gun g : guns )
		{
			Gun.FireOrder order = g.getNextFireOrder();
			if( order != null )
			{
				Bullet b = (Bullet)SCGameFactory.getInstance().generateGameItem( SCGameFactory.BULLET, 0, 0, 3, 4, order.getBulletType(), SCGameItem.GOOD );
				// The bullet is placed on top-center of the gun before being aimed at the order's
				// point, and a FireEvent is added for each shot.
				GameItem.placeIOnTopCenterOfJ( b, g, 20 );
				b.programTarget( order.getX(), order.getY() );
				add( b );
				add( new FireEvent( getTime(), "" ) );
			}
		}
	}

	protected void addAmmo()
	{
		for( Gun g : guns )
		{
			// Each gun gets 0 to 2 rounds.
			g.addAmmo( rnd.nextInt( 3 ) );
		}
	}

	public void setAmmo(int amount)
	{
		// Splits evenly, and the remainder goes to one random gun: 10 across 3 guns gives 3 each
		// plus 1 extra; with no guns the division throws.
		int ammoPerGun = amount / guns.size();
		int left = amount;
		for( Gun g : guns )
		{
			g.setAmmo( ammoPerGun );
			left -= ammoPerGun;
		}
		Gun rndGun = guns.get( rnd.nextInt( guns.size() ) );
		rndGun.addAmmo( left );
	}

	public int getBuildingsDestroyed()
	{
		return buildingsDestroyed;
	}

	public void setIncorrect(int incorrect)
	{
		this.incorrect = incorrect;
	}

	public int getCorrect()
	{
		return correct;
	}

	public void setCorrect(int correct)
	{
		this.correct = correct;
	}

	public void setBuildingsDestroyed(int buildingsDestroyed)
	{
		this.buildingsDestroyed = buildingsDestroyed;
	}

	protected void generateStaticWalls()
	{
		// A 2-pixel wall along the bottom edge.
		GameItem wallBottom = SCGameFactory.getInstance().generateGameItem( SCGameFactory.STATIC_WALL, 0, getHeight() - 2, getWidth(), 2, -1, SCGameItem.NEUTRAL );
		add( wallBottom );
	}

	public void addTarget(int x, int y)
	{
		GameItem target = SCGameFactory.getInstance().generateGameItem( SCGameFactory.TARGET, x, y, 20, 20, -1, SCGameItem.NEUTRAL );
		add( target );
	}

	public int getTotalBuildings()
	{
		return totalBuildings;
	}

	public List<GameItem> getBuildings()
	{
		return buildings;
	}

	public void setTotalBuildings(int totalBuildings)
	{
		this.totalBuildings = totalBuildings;
	}

	/**
	 * Multipliers l and r scale leftward and rightward speeds; bombs on the right half drift left
	 * and those on the left drift right, faster the farther they start from the center.
	 */
	protected void setRandomVelX(Bomb bomb, int bias)
	{
		float r = 1.0f;
		float l = 1.0f;

		if( bias == BOMB_BIAS_RIGHT )
		{
			l = 0.5f;
			r = 1.5f;
		}
		else if( bias == BOMB_BIAS_LEFT )
		{
			l = 1.5f;
			r = 0.5f;
		}
		else if( bias == BOMB_BIAS_CENTER )
		{
			l = 1.25f;
			r = 1.25f;
		}

		// With width 800 and x 650 (beyond 600), the speed is up to 1.0 leftward; a right bias
		// makes l 0.5, giving a velocity in (-0.5, 0].
		if( bomb.getX() > getWidth() * 0.75 )
			bomb.setVelX( -( rnd.nextFloat() * 1.0f ) * l );
		else if( bomb.getX() > getWidth() * 0.60 )
			bomb.setVelX( -( rnd.nextFloat() * 0.5f ) * l );
		else if( bomb.getX() >= getWidth() * 0.50 )
			bomb.setVelX( -( rnd.nextFloat() * 0.1f ) * l );
		else if( bomb.getX() < getWidth() * 0.25 )
			bomb.setVelX( ( rnd.nextFloat() * 1.0f ) * r );
		else if( bomb.getX() < getWidth() * 0.40 )
			bomb.setVelX( ( rnd.nextFloat() * 0.5f ) * r );
		else if( bomb.getX() <= getWidth() * 0.50 )
			bomb.setVelX( ( rnd.nextFloat() * 0.1f ) * r );
		else
			bomb.setVelX( -0.50f + ( rnd.nextFloat() * 1.0f ) );
	}

	protected void generateRandomFallingBombs(int n)
	{
		if( n == 0 )
			return;
		float height = 20;
		for( int i = 0; i < n; i++ )
		{
			// Starts 20 pixels down as a 30x15 bad bomb; the team and label are then set below.
			GameItem p = SCGameFactory.getInstance().generateGameItem( SCGameFactory.BOMB, getRandomX( 50 ), height, 30, 15, Bomb.STYLE_EXPLODE_ON_TERMINATE, SCGameItem.BAD );
			Bomb b = (Bomb)p;
			p.setBounceElasticity( 0.05f );
			// About one bomb in three is relabeled good.
			if( rnd.nextInt( 3 ) == 0 )
			{
				b.setBombString( getGoodBombString() );
				b.setTeam( SCGameItem.GOOD );
			}
			else
			{
				b.setBombString( getBadBombString() );
				b.setTeam( SCGameItem.BAD );
			}
			setRandomVelX( b, bombDirBias );
			float sv;
			// If max is not above min, max is used; otherwise the speed is uniform in [min, max).
			// The defaults -2 to 0 start bombs moving toward smaller y, and gravity 0.2 then pulls
			// them toward the buildings at large y.
			if( bombMaxStartingVel <= bombMinStartingVel )
				sv = bombMaxStartingVel;
			else
				sv = rnd.nextFloat() * Math.abs( bombMaxStartingVel - bombMinStartingVel ) + bombMinStartingVel;
			p.setVelY( sv );
			p.setAccY( bombGravity );
			add( p );
		}
	}

	protected String getGoodBombString()
	{
		return "Apple";
	}

	protected String getBadBombString()
	{
		return "Orange";
	}

	public boolean showCorrectHint()
	{
		return showCorrectHintCount > 0;
	}

	public boolean showIncorrectHint()
	{
		return showIncorrectHintCount > 0;
	}

	protected String getHintOnIncorrect(Bomb bomb)
	{
		// Spends a hint on every call and can go below zero; showIncorrectHint then reports false.
		showIncorrectHintCount--;
		return "Only shoot " + getBadBombString();
	}

	protected String getHintOnCorrect(Bomb bomb)
	{
		showCorrectHintCount--;
		return "Correct!!";
	}

	public Gun getSelectedGun()
	{
		return selectedGun;
	}

	private void generateRandomFallingSparks(int n)
	{
		for( int i = 0; i < n; i++ )
		{
			GameItem p = SCGameFactory.getInstance().generateGameItem( SCGameFactory.SPARK, getRandomX( 50 ), 2, 1, 1, Spark.STYLE_RANDOM_STYLE, SCGameItem.NEUTRAL );
			p.setVelX( rnd.nextInt( 10 ) - 5 );
			add( p );
		}
	}

	public Gun generateGun()
	{
		// Guns get x in [50, width) and sit 8 pixels above the bottom edge.
		float x = rnd.nextInt( getWidth() - 50 ) + 50;
		float y = getHeight() - 3 - 5;
		return (Gun)SCGameFactory.getInstance().generateGameItem( SCGameFactory.GUN, x, y, 10, 5, -1, SCGameItem.GOOD );
	}

	public Building generateRandomGunBuilding()
	{
		int w;
		int h;
		// Values 5 and 6 both reach the else branch, so 18x84 is twice as likely as each other
		// size.
		int r = rnd.nextInt( 7 );
		if( r == 0 )
		{
			w = 24;
			h = 60;
		}
		else if( r == 1 )
		{
			w = 48;
			h = 60;
		}
		else if( r == 2 )
		{
			w = 12;
			h = 72;
		}
		else if( r == 3 )
		{
			w = 18;
			h = 72;
		}
		else if( r == 4 )
		{
			w = 12;
			h = 84;
		}
		else
		{
			w = 18;
			h = 84;
		}
		Building b = generateRandomBuilding( w, h );
		b.setCheckForImpacts( true );
		b.setStaticItem( true );
		// Gun buildings are static, check impacts and get maximal health.
		b.setHealth( Integer.MAX_VALUE );
		return b;
	}

	public Building generateGunBuilding(int w, int h, float x)
	{
		Building b = generateBuilding( w, h, x );
		b.setCheckForImpacts( true );
		b.setStaticItem( true );
		b.setHealth( Integer.MAX_VALUE );
		return b;
	}

	public Building generateRandomBuilding()
	{
		int w;
		int h;
		// Each of the 20 sizes has a 1 in 20 chance.
		int r = rnd.nextInt( 20 );
		if( r == 0 )
		{
			w = 18;
			h = 30;
		}
		else if( r == 1 )
		{
			w = 18;
			h = 48;
		}
		else if( r == 2 )
		{
			w = 18;
			h = 58;
		}
		else if( r == 3 )
		{
			w = 18;
			h = 68;
		}
		else if( r == 4 )
		{
			w = 18;
			h = 72;
		}
		else if( r == 5 )
		{
			w = 18;
			h = 84;
		}
		else if( r == 6 )
		{
			w = 36;
			h = 30;
		}
		else if( r == 7 )
		{
			w = 36;
			h = 48;
		}
		else if( r == 8 )
		{
			w = 36;
			h = 58;
		}
		else if( r == 9 )
		{
			w = 36;
			h = 68;
		}
		else if( r == 10 )
		{
			w = 36;
			h = 72;
		}
		else if( r == 11 )
		{
			w = 36;
			h = 84;
		}
		else if( r == 12 )
		{
			w = 48;
			h = 30;
		}
		else if( r == 13 )
		{
			w = 48;
			h = 48;
		}
		else if( r == 14 )
		{
			w = 48;
			h = 58;
		}
		else if( r == 15 )
		{
			w = 48;
			h = 68;
		}
		else if( r == 16 )
		{
			w = 12;
			h = 30;
		}
		else if( r == 17 )
		{
			w = 12;
			h = 48;
		}
		else if( r == 18 )
		{
			w = 12;
			h = 58;
		}
		else if( r == 19 )
		{
			w = 12;
			h = 68;
		}
		else
		{
			w = 36;
			h = 30;
		}
		return generateRandomBuilding( w, h );
	}

	protected Building generateRandomBuilding(int w, int h)
	{
		// The building's base sits 3 pixels above the bottom edge at a random x.
		Building b = (Building)SCGameFactory.getInstance().generateGameItem( SCGameFactory.BUILDING, getRandomX( w ), getHeight() - h - 3, w, h, Building.STYLE_DEFAULT, SCGameItem.GOOD );
		b.setupWindows();
		return b;
	}

	public Building generateBuilding(int w, int h, float x)
	{
		Building b = (Building)SCGameFactory.getInstance().generateGameItem( SCGameFactory.BUILDING, x, getHeight() - h - 3, w, h, Building.STYLE_DEFAULT, SCGameItem.GOOD );
		b.setupWindows();
		return b;
	}

	protected float getRandomX(int width)
	{
		// Returns x in [5, width - w - 5); needs width greater than w + 10, or nextInt throws.
		return rnd.nextInt( getWidth() - width - 10 ) + 5;
	}

	public int getIncorrect()
	{
		return incorrect;
	}

	public int getTotal()
	{
		return correct + incorrect;
	}

	public void setBuildingSaveRate(float buildingSaveRate)
	{
		this.buildingSaveRate = buildingSaveRate;
	}

	public int getTimeRemToWin()
	{
		// Whole seconds left, floored at 0: timeToWin 120000 with 45500 ms elapsed gives 74.
		int rem = (int)( ( timeToWin - getTimeSinceStarted() ) / 1000 );
		if( rem <= 0 )
			rem = 0;
		return rem;
	}
	
    /**
     * Chosen by static type, so a Building passed as a GameItem goes to add(GameItem) and is not
     * counted here.
     */
    public void add(Building b)
    {
        super.add( b );
        if( !b.isTerminated() )
        {
	    	buildings.add( b );
	        totalBuildings++;
        }
    }

    public void add(Gun g)
    {
    	// The most recently added gun becomes the selected one; like add(Building), this depends
    	// on the static type.
    	guns.add( g );
    	super.add( g );
    	selectedGun = g;
    }

	public int getPotentialBombPoints() {
		return potentialBombPoints;
	}

	public void setPotentialBombPoints(int potentialBombPoints) {
		this.potentialBombPoints = potentialBombPoints;
	}

	public int getPotentialBonusPoints() {
		return potentialBonusPoints;
	}

	public void setPotentialBonusPoints(int potentialBonusPoints) {
		this.potentialBonusPoints = potentialBonusPoints;
	}

	public int getBombPoints() {
		return bombPoints;
	}

	public void setBombPoints(int bombPoints) {
		this.bombPoints = bombPoints;
	}

	public int getBonusPoints() {
		return bonusPoints;
	}

	public void setBonusPoints(int bonusPoints) {
		this.bonusPoints = bonusPoints;
	}
	
	private void generateStrikePlane(int style)
	{
		int w = 35;
		// The plane is 35 by 11, since 35 * 0.32 truncates to 11.
		int h = (int)(w * 0.32f);
		boolean flyingUp = rnd.nextBoolean();
		
		// Starts just off the left edge moving right at 12, with random rightward acceleration of
		// 0 to 3.
		float x = -35;
		float y = rnd.nextInt(100)+0;
		float vx = 12f;
		float vy = -rnd.nextInt(4);

		// Descending planes start near 35 percent of the height with vertical speed 0 or 1, while
		// climbing ones start in the top 100 pixels with 0 to -3.
		if( !flyingUp )
		{
			vy = rnd.nextInt(2);
			y = rnd.nextInt(10)+getHeight() * 0.35f;
		}
		AttackPlane p = (AttackPlane)SCGameFactory.getInstance().generateGameItem( SCGameFactory.ATTACK_PLANE, x, y, w, h, style, SCGameItem.GOOD );
		p.setVelX( vx );
		p.setVelY( vy );
		p.setAccX( rnd.nextInt(4) );
		p.setAccY( 0 );
		p.setTimeToLive( Integer.MAX_VALUE );
		p.setHealth( Integer.MAX_VALUE );
		add( p );
		
		
	}

	public void callSuperStrike()
	{
		// Spends one strike and launches a super-strike plane only while strikes remain;
		// callMiniStrike works the same way.
		if(superStrikeCount > 0 )
		{
			superStrikeCount--;
			generateStrikePlane(AttackPlane.STYLE_SUPERSTRIKE);
		}
	}

	public void callMiniStrike()
	{
		if(miniStrikeCount > 0 )
		{
			miniStrikeCount--;
			generateStrikePlane(AttackPlane.STYLE_MINISTRIKE);
		}
	}

}
