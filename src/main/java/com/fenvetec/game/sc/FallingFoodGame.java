/*
 * A food round in which one rule, chosen at random from five variants, says which foods to shoot.
 * getBadBombString draws foods matching the rule, and getGoodBombString draws foods outside it,
 * all from the WordUtil lists. The first line of getGameInstructions states the rule and is reused
 * as the hint after a wrong answer.
 */
package com.fenvetec.game.sc;

import com.fenvetec.util.WordUtil;

import java.text.DecimalFormat;

public class FallingFoodGame extends SCGame {

	private String given;
	private int variant;

	private static final int VARIANT_SHOOT_A_GIVEN_ITEM = 0;
	private static final int VARIANT_SHOOT_FRUITS = 1;
	private static final int VARIANT_SHOOT_VEGS = 2;
	private static final int VARIANT_SHOOT_HERB_SPICE = 3;
	private static final int VARIANT_SHOOT_FRUITS_AND_VEG = 4;

	/**
	 * The given item is drawn for every variant but read only by variant 0. The speed goes into
	 * the inherited targetDropTime.
	 */
	public FallingFoodGame(final int width, final int height, final long speed) {
		super(width, height);
		given = getRandomItem();
		variant = rnd.nextInt(5);

		targetDropTime = speed;
	}

	/**
	 * The seconds come from integer division of the millisecond win time. The save rate is a
	 * fraction shown as a whole percent, so 0.75 becomes 75.
	 */
	protected String getGameInstructions() {
		final String text = "To win survive " + (getTimeToWin() / 1000) + " second(s) \nwith "
				+ new DecimalFormat("###").format(getBuildingSaveRate() * 100) + " % of your buildings intact.";
		String s;
		if (variant == VARIANT_SHOOT_A_GIVEN_ITEM) {

			s = "Only shoot " + given + ".\n" + text;
		} else if (variant == VARIANT_SHOOT_FRUITS) {

			s = "Only shoot fruits.\n" + text;
		} else if (variant == VARIANT_SHOOT_VEGS) {

			s = "Only shoot vegetables.\n" + text;
		} else if (variant == VARIANT_SHOOT_HERB_SPICE) {

			s = "Only shoot herbs and spices.\n" + text;
		} else if (variant == VARIANT_SHOOT_FRUITS_AND_VEG) {

			s = "Only shoot fruits and vegetables.\n" + text;
		} else {

			throw new RuntimeException("Unhandled variant");
		}
		return s;
	}

	/**
	 * Draws a food the rule says not to shoot: any item except the given one, or a category the
	 * rule leaves out, such as vegetables or herbs when only fruits are targets.
	 */
	@Override
	protected String getGoodBombString() {
		String randomItem;
		if (variant == VARIANT_SHOOT_A_GIVEN_ITEM) {
			randomItem = getRandomItem(given);
		} else if (variant == VARIANT_SHOOT_FRUITS) {

			randomItem = getRandomVegOrHerb();
		} else if (variant == VARIANT_SHOOT_VEGS) {

			randomItem = getRandomFruitOrHerb();
		} else if (variant == VARIANT_SHOOT_HERB_SPICE) {

			randomItem = getRandomFruitOrVeg();
		} else if (variant == VARIANT_SHOOT_FRUITS_AND_VEG) {

			randomItem = getRandomHerb();
		} else {

			throw new RuntimeException("Unhandled variant");
		}
		return randomItem;
	}

	/**
	 * Draws a food the rule says to shoot; for variant 0 that is always the given item.
	 */
	@Override
	protected String getBadBombString() {
		String item;
		if (variant == VARIANT_SHOOT_A_GIVEN_ITEM) {

			item = this.given;
		} else if (variant == VARIANT_SHOOT_FRUITS) {

			item = getRandomFruit();
		} else if (variant == VARIANT_SHOOT_VEGS) {
			item = getRandomVeg();
		} else if (variant == VARIANT_SHOOT_HERB_SPICE) {

			item = getRandomHerb();
		} else if (variant == VARIANT_SHOOT_FRUITS_AND_VEG) {
			item = getRandomFruitOrVeg();
		} else {

			throw new RuntimeException("Unhandled variant");
		}
		return item;
	}

	@Override
	public String getInstructions() {
		return null;
	}

	@Override
	protected String getHintOnIncorrect(final Bomb b) {
		// Keeps only the rule sentence before the first line break.
		return "Incorrect! " + getGameInstructions().substring(0, getGameInstructions().indexOf("\n"));
	}

	@Override
	protected String getHintOnCorrect(final Bomb b) {
		return "Correct!";
	}

	/**
	 * Redraws until the result differs from exclude, recursing once per retry.
	 */
	private static final String getRandomItem(final String exclude) {
		String str = getRandomItem();
		if (str.equals(exclude)) {
			str = getRandomItem(exclude);
		}
		return str;
	}

	private static final String getRandomFruitOrVeg(final String exclude) {
		String str = getRandomFruitOrVeg();
		if (str.equals(exclude)) {
			str = getRandomFruitOrVeg(exclude);
		}
		return str;
	}

	private static final String getRandomFruitOrHerb(final String exclude) {
		String str = getRandomFruitOrHerb();
		if (str.equals(exclude)) {
			str = getRandomFruitOrHerb(exclude);
		}
		return str;
	}

	private static final String getRandomFruitOrVeg() {
		return rnd.nextBoolean() ? getRandomFruit() : getRandomVeg();
	}

	private static final String getRandomFruitOrHerb() {
		return rnd.nextBoolean() ? getRandomFruit() : getRandomHerb();
	}

	private static final String getRandomVegOrHerb() {
		return rnd.nextBoolean() ? getRandomVeg() : getRandomHerb();
	}

	/**
	 * Chooses fruit, vegetable or herb with equal chance before drawing within that list, so items
	 * of a short list come up more often than those of a long one.
	 */
	private static final String getRandomItem() {
		final int x = rnd.nextInt(3);
		return (x == 0) ? getRandomFruit() : ((x == 1) ? getRandomVeg() : getRandomHerb());
	}

	private static final String getRandomFruit() {
		return WordUtil.FRUIT[rnd.nextInt(WordUtil.FRUIT.length)];
	}

	private static final String getRandomHerb() {
		return WordUtil.HERB_SPICE[rnd.nextInt(WordUtil.HERB_SPICE.length)];
	}

	private static final String getRandomVeg() {
		return WordUtil.VEGS[rnd.nextInt(WordUtil.VEGS.length)];
	}
}
