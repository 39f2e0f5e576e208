/*
 * Runs a card memory mini game in which a nested Game picks a shuffled deck of image ids from the
 * fixed IMAGES pool and the subset the player must find, varying by difficulty and a random coin
 * flip. The activity lays the deck out as rows of three image buttons, shows a start dialog, then
 * reveals the faces for the game's flash time before turning them face down. The player then flips
 * cards: cards whose image is in the target set stay face up and are collected, others count as
 * failed attempts and flip back after a second. Collecting the whole target set ends the round as
 * correct, reaching maxAttempts ends it as incorrect, and a separate timer calls expired() after
 * 60 seconds.
 */
package com.fenvetec.brainmatterlib.games;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvetec.android_util.view.comp.RoundedButton;
import com.fenvetec.android_util.view.util.Rotate3dAnimation;
import com.fenvetec.brainmatterlib.BrainMatterMemApp;
import com.fenvetec.brainmatterlib.R;
import com.fenvetec.brainmatterlib.SoundServiceImpl;
import com.fenvetec.util.RandomUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * Game in which player identifies which cards had been shown to depict a particular image.
 */
public class FlashCardActivity extends MiniGameActivity
{
    private static final String Tag = "FlashCardCogView";

    private static Drawable background;
    /**
     * Card-back drawable kept in a static field, so it is loaded on the first onCreate and then
     * shared by every button of this and later instances of the activity.
     */
    private static Drawable backOfCardImage;
    /**
     * Size bounds for the thumbnails in the prompt row; every use passes them through dp() first.
     */
    private static final int MAX_PROMPT_WIDTH = 45;
    private static final int MAX_PROMPT_HEIGHT = 60;
    private static final int MIN_PROMPT_WIDTH = 22;
    private static final int MIN_PROMPT_HEIGHT = 30;

    /**
     * Size bounds for each card button; showCards and hideCards apply them again whenever the
     * button's drawable is swapped.
     */
    private static final int MAX_CARD_WIDTH = 75;
    private static final int MAX_CARD_HEIGHT = 100;
    private static final int MIN_CARD_WIDTH = 30;
    private static final int MIN_CARD_HEIGHT = 40;
    /**
     * One button per entry of game.getImages(), indexed the same way, so button[i] always shows or
     * hides image i.
     */
    private ImageButton[] button;
    /**
     * Row holding the "Select:" label and the target thumbnails; it stays invisible until the
     * flash phase ends.
     */
    private LinearLayout imagePrompt;

    /**
     * Start dialog; cancelling it, whether by its button, the back key or the half-time timer, is
     * what starts the flash phase.
     */
    private AlertDialog promptDialog;

    /**
     * The images that can appear on the cards.
     */
    private static Integer[] IMAGES = {R.drawable.bike, R.drawable.butterfly, R.drawable.bus, R.drawable.car,
            R.drawable.cat, R.drawable.clock, R.drawable.crab, R.drawable.einstein, R.drawable.elephant,
            R.drawable.firetruck, R.drawable.fish, R.drawable.flower, R.drawable.lighthouse, R.drawable.lion,
            R.drawable.moped, R.drawable.plane, R.drawable.puppy, R.drawable.rainbow, R.drawable.rushmore,
            R.drawable.statue, R.drawable.zebra};

    /**
     * Lets the player end the flash phase early; it stays disabled until the start dialog is
     * cancelled.
     */
    private Button readyButton;

    static
    {
        background = null;
    }

    private Game game;
    /**
     * Set on a win or a loss; it stops a pending flip-back of a wrong card from re-enabling that
     * card.
     */
    private boolean gameOver=false;
    /**
     * Wrong cards flipped since the cards were turned face down; reset to zero in flashOver.
     */
    private int attempts;
    /**
     * Wrong flips allowed; onCreate sets it to 3, so a value given to setMaxAttempts before
     * onCreate runs is replaced.
     */
    private int maxAttempts;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The Game is built first because the button count, the prompt images and the flash time
        // below all read from it.
        game = new FlashCardActivity.Game(getDifficulty());
        getMainView().setBackgroundDrawable(getResources().getDrawable(R.drawable.levels_bk));
        attempts=0;
        maxAttempts=3;
        timeToExpire = 60 * 1000;

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.gravity = Gravity.CENTER;
        params1.weight = 0;

        if (backOfCardImage == null)
        {
            backOfCardImage = this.getResources().getDrawable(R.drawable.backofcard);
        }

        this.getMainView().setBackgroundColor(Color.BLACK);
        imagePrompt = new LinearLayout(this);
        imagePrompt.setOrientation(LinearLayout.HORIZONTAL);
        imagePrompt.setVisibility(View.INVISIBLE);
        
        TableLayout table = new TableLayout(this);
        TableLayout.LayoutParams params2 = new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.gravity = Gravity.CENTER;
        table.setGravity(Gravity.CENTER);
        params2.weight = 0;
        table.setLayoutParams(params2);

        // The button count follows the deck size chosen in Game.setup, which requests nine ids and
        // keeps that count in every difficulty branch.
        final Integer[] allImages = game.getImages();
        button = new ImageButton[allImages.length];

        float density = this.getResources().getDisplayMetrics().density;
        // Each pass builds one TableRow with the buttons at b, b+1 and b+2, so the deck length
        // must be a multiple of three; nine cards give three rows.
        for (int b = 0; b < allImages.length; b += 3)
        {
            TableRow tr = new TableRow(this);
            TableRow.LayoutParams params3 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT);
            tr.setGravity(Gravity.CENTER);
            tr.setLayoutParams(params3);

            button[b] = new ImageButton(this);
            button[b].setAdjustViewBounds(true);
            button[b].setImageDrawable(backOfCardImage);
            button[b].setContentDescription(String.valueOf(b));
            button[b].setPadding(dp(3), dp(3), dp(5), dp(5));
            button[b].setMinimumHeight(dp(MIN_CARD_HEIGHT));
            button[b].setMinimumWidth(dp(MIN_CARD_WIDTH));
            button[b].setMaxHeight(dp(MAX_CARD_HEIGHT));
            button[b].setMaxWidth(dp(MAX_CARD_WIDTH));
            // Cards start disabled; only flashOver enables them, so nothing can be flipped while
            // the faces are being memorised.
            button[b].setEnabled(false);
            button[b].setScaleType(ScaleType.FIT_XY);

            TableRow.LayoutParams params4 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT);
            tr.addView(button[b], params4);
            
            button[b + 1] = new ImageButton(this);
            button[b + 1].setAdjustViewBounds(true);
            button[b + 1].setImageDrawable(backOfCardImage);
            button[b + 1].setContentDescription(String.valueOf(b + 1));
            button[b + 1].setPadding(dp(3), dp(3), dp(5), dp(5));
            button[b + 1].setMinimumHeight(dp(MIN_CARD_HEIGHT));
            button[b + 1].setMinimumWidth(dp(MIN_CARD_WIDTH));
            button[b + 1].setMaxHeight(dp(MAX_CARD_HEIGHT));
            button[b + 1].setMaxWidth(dp(MAX_CARD_WIDTH));
            button[b + 1].setScaleType(ScaleType.FIT_XY);
            button[b + 1].setEnabled(false);

            TableRow.LayoutParams params5 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT);
            tr.addView(button[b + 1], params5);

            button[b + 2] = new ImageButton(this);
            button[b + 2].setAdjustViewBounds(true);
            button[b + 2].setImageDrawable(backOfCardImage);
            button[b + 2].setContentDescription(String.valueOf(b + 2));
            button[b + 2].setPadding(dp(3), dp(3), dp(5), dp(5));
            button[b + 2].setMinimumHeight(dp(MIN_CARD_HEIGHT));
            button[b + 2].setMinimumWidth(dp(MIN_CARD_WIDTH));
            button[b + 2].setMaxHeight(dp(MAX_CARD_HEIGHT));
            button[b + 2].setMaxWidth(dp(MAX_CARD_WIDTH));
            button[b + 2].setScaleType(ScaleType.FIT_XY);
            button[b + 2].setEnabled(false);

            TableRow.LayoutParams params6 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT);
            tr.addView(button[b + 2], params6);

            TableLayout.LayoutParams params7 = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                    TableLayout.LayoutParams.WRAP_CONTENT);
            table.addView(tr, params7);
        }
        getMainView().addView(imagePrompt);
        getMainView().addView(table, params2);

        readyButton = new RoundedButton(this);
        readyButton.setText(R.string.ready);
        readyButton.setPadding(dp(10),dp(5),dp(10),dp(5));
        readyButton.setEnabled(false);

        readyButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Tapping Ready ends the flash early; the flashOver flag makes the later flash
                // timer do nothing.
                flashOver();
            }
        });

        ViewGroup.LayoutParams params8 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        getMainView().addView(readyButton, params8);
        promptDialog = generateAlertBuilder(this, getString(R.string.flashCardPrompt), null, dp(14), false)
                .setCancelable(true).setPositiveButton(getText(R.string.start), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        promptDialog.cancel();
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Enabling Ready and starting the flash live in onCancel rather than in
                        // the positive button, so every way of cancelling the dialog starts the
                        // round the same way.
                        readyButton.setEnabled(true);
                        flash();
                        promptDialog.dismiss();
                    }
                }).create();

        // Shows the start dialog one second after creation; the show call goes through
        // runOnUiThread so it runs on the UI thread whichever thread the timer uses.
        startHiddenTimer(1000L,new Runnable() { public void run() { runOnUiThread(new Runnable() { public void run() {
            promptDialog.show();
        } });} });
        // At half of timeToExpire (30 000 ms with the 60 000 ms value) a dialog still open is
        // cancelled, which through onCancel starts the flash without the player.
        startHiddenTimer(timeToExpire/2,new Runnable() { public void run() { if(promptDialog.isShowing())runOnUiThread(new Runnable() { public void run() {
            promptDialog.cancel();
        } });} });
        // expired() runs once the full timeToExpire has passed since creation, however far the
        // round has got.
        startSecondaryTimer(timeToExpire,new Runnable() { public void run() { expired();} });
    }

    public int getMaxAttempts() {
        return maxAttempts;
    }

    public void setMaxAttempts(int maxAttempts) {
        this.maxAttempts = maxAttempts;
    }

    /**
     * Guards flashOver so that of the Ready tap and the flash timer, whichever comes second does
     * nothing.
     */
    private boolean flashOver;
    private long timeToExpire = 60 * 1000;

    /**
     * Turns every card face up and schedules flashOver after game.getFlashTime() ms, which is 8
     * 000 for both EASY variations and 18 000 otherwise.
     */
    private void flash()
    {
        flashOver = false;

        showCards();

        startPrimaryTimer(game.getFlashTime(), new Runnable()
        {
            @Override
            public void run()
            {
                flashOver();
            }
        });
    }

    private void flashOver()
    {
        // Runs its body only once per flash, so the memorise phase ends a single time.
        if (!flashOver)
        {
            Log.i(Tag, "Flash over");
            flashOver = true;
            // The UI work is posted to button[0] so it runs on the UI thread even when flashOver
            // is called from the flash timer.
            button[0].post(new Runnable()
            {
                @Override
                public void run()
                {
                    // Ready is taken out of the layout here, so it can't end the flash a second
                    // time.
                    getMainView().removeView(readyButton);
                    showImagePrompt();
                    imagePrompt.setVisibility(View.VISIBLE);
                    readyButton.setVisibility(View.INVISIBLE);
                    hideCards();
                    // attempts is reset right before enableCards, so only wrong flips made after
                    // the cards are hidden count toward maxAttempts.
                    attempts=0;
                    enableCards(true);
                }
            });
        }
    }

    /**
     * Fills imagePrompt with a "Select:" label and one thumbnail per expectedResult entry, adding
     * a "+" where an entry differs from the one before. For {pair, pair, solo} this gives pair,
     * pair, +, solo; for {s1, s2} it gives s1, +, s2. It runs before any checkAnswer call, which
     * matters because checkAnswer sorts expectedResult in place and would change this order.
     */
    private void showImagePrompt()
    {
        TextView selectText = new TextView(this);
        selectText.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        selectText.setTextColor(0xffff00ff);
        selectText.setText(getString(R.string.select).concat(": "));
        RelativeLayout.LayoutParams p9 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        p9.addRule(RelativeLayout.ALIGN_LEFT);
        selectText.setLayoutParams(p9);
        imagePrompt.addView(selectText);

        for (int i = 0; i < game.getExpectedResult().length; i++)
        {
            ImageView iv = new ImageView(this);
            iv.setAdjustViewBounds(true);
            iv.setMinimumHeight(dp(MIN_PROMPT_HEIGHT));
            iv.setMinimumWidth(dp(MIN_PROMPT_WIDTH));
            iv.setMaxHeight(dp(MAX_PROMPT_HEIGHT));
            iv.setMaxWidth(dp(MAX_PROMPT_WIDTH));
            iv.setPadding(dp(2), dp(2), dp(2), dp(2));
            iv.setScaleType(ScaleType.FIT_XY);
            iv.setImageDrawable(this.getResources().getDrawable(game.getExpectedResult()[i]));
            // Comparing with the previous entry is enough to group copies because setup builds
            // expectedResult with equal ids next to each other.
            if (i > 0 && !game.getExpectedResult()[i].equals(game.getExpectedResult()[i - 1]))
            {
                TextView add = new TextView(this);
                add.setText("+");
                add.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                add.setTextColor(0xffff00ff);
                add.setPadding(dp(2), dp(0), dp(2), 0);
                imagePrompt.addView(add);
            }
            imagePrompt.addView(iv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        imagePrompt.setPadding(dp(0), dp(0), dp(0), dp(5));
    }

    /**
     * Individual instance of test defined here.
     */
    public static class Game
    {
        /**
         * Variation codes that setup stores in variationType: EASY uses the single pair or two
         * pair variants, MODERATE the single image or pair plus image ones, HARD the two or three
         * image ones.
         */
        public static final int IDENTIFY_SINGLE_PAIR = 0;
        public static final int IDENTIFY_TWO_PAIR = 1;
        public static final int IDENTIFY_SINGLE_IMAGE = 2;
        public static final int IDENTIFY_TWO_IMAGES = 3;
        public static final int IDENTIFY_THREE_IMAGES = 4;
        public static final int IDENTIFY_ONE_PAIR_AND_ONE_IMAGE = 5;

        /**
         * How long the card images are shown before they are turned over.
         */
        private long flashTime = 18000;

        /**
         * The card images, in shuffled order.
         */
        private Integer[] images;
        /**
         * The result that should be achieved to mark this test as correct.
         */
        private Integer[] expectedResult;
        /**
         * The images of the expected result that appear only once.
         */
        private Integer[] individualImageResult;
        /**
         * Randomly chosen flag telling whether an image prompt should be shown.
         */
        private boolean showImagePrompt;

        /**
         * Number giving the present variation of the test.
         */
        private int variationType;

        /**
         * Random number generator for selecting image combination at runtime.
         */
        public final static Random rnd = new Random();

        /**
         * The difficulty of the present game.
         */
        private BrainMatterMemApp.Difficulty difficulty;

        /**
         * Construction runs setup, so the deck, the target set and the flash time are fixed as
         * soon as the Game exists.
         */
        public Game(BrainMatterMemApp.Difficulty difficulty)
        {
            this.difficulty = difficulty;
            setup();
        }

        public Integer[] getIndividualImageResult()
        {
            return individualImageResult;
        }

        /**
         * Requests nine ids from IMAGES, then per difficulty picks the target ids, removes them
         * plus as many random fillers as there are extra copies, and appends the targets back so
         * each target appears in the deck as often as it does in expectedResult. Every branch
         * removes as many entries as it adds, keeping the deck at its starting size. If difficulty
         * matches no branch, expectedResult stays null.
         */
        public void setup()
        {
            // x chooses which of the two variations of the current difficulty is played.
            boolean x = rnd.nextBoolean();
            // Drawn independently of x and only exposed through isShowImagePrompt.
            showImagePrompt = rnd.nextBoolean();

            List<Integer> unusedRandomImages = new ArrayList<Integer>();

            Collections.addAll(unusedRandomImages, getRandomImageIds(9));

            if (difficulty == BrainMatterMemApp.Difficulty.HARD && x)
            {
                variationType = Game.IDENTIFY_TWO_IMAGES;
                // remove here receives an Integer, so List.remove(Object) deletes that value; the
                // later remove(rnd.nextInt(...)) calls receive an int and delete by index instead.
                Integer soloImage1 = unusedRandomImages.get(rnd.nextInt(unusedRandomImages.size()));
                unusedRandomImages.remove(soloImage1);

                Integer soloImage2 = unusedRandomImages.get(rnd.nextInt(unusedRandomImages.size()));
                unusedRandomImages.remove(soloImage2);
                // Removing and re-adding the solo images changes only their position, so each
                // still appears exactly once in the deck.
                unusedRandomImages.add(soloImage1);
                unusedRandomImages.add(soloImage2);

                expectedResult = new Integer[] { soloImage1, soloImage2 };
                individualImageResult = new Integer[] { soloImage1, soloImage2 };
            }
            else if (difficulty == BrainMatterMemApp.Difficulty.HARD && !x)
            {
                variationType = Game.IDENTIFY_THREE_IMAGES;
                Integer soloImage1 = unusedRandomImages.get(rnd.nextInt(unusedRandomImages.size()));
                unusedRandomImages.remove(soloImage1);
                Integer soloImage2 = unusedRandomImages.get(rnd.nextInt(unusedRandomImages.size()));
                unusedRandomImages.remove(soloImage2);
                Integer soloImage3 = unusedRandomImages.get(rnd.nextInt(unusedRandomImages.size()));
                unusedRandomImages.remove(soloImage3);
                unusedRandomImages.add(soloImage1);
                unusedRandomImages.add(soloImage2);
                unusedRandomImages.add(soloImage3);
                expectedResult = new Integer[] { soloImage1, soloImage2, soloImage3 };
                individualImageResult = new Integer[] { soloImage1, soloImage2, soloImage3 };
            }
            else if (difficulty == BrainMatterMemApp.Difficulty.MODERATE && x)
            {
                // Example: nine ids drop to eight after taking pairImage, seven after soloImage
                // and six after one random filler, then return to nine with pairImage twice and
                // soloImage once.
                variationType = Game.IDENTIFY_ONE_PAIR_AND_ONE_IMAGE;
                Integer pairImage = unusedRandomImages.get(rnd.nextInt(unusedRandomImages.size()));
                unusedRandomImages.remove(pairImage);

                Integer soloImage = unusedRandomImages.get(rnd.nextInt(unusedRandomImages.size()));
                unusedRandomImages.remove(soloImage);
                unusedRandomImages.remove(rnd.nextInt(unusedRandomImages.size()));
                unusedRandomImages.add(pairImage);
                unusedRandomImages.add(pairImage);
                unusedRandomImages.add(soloImage);

                // Equal ids sit next to each other so showImagePrompt can group them.
                expectedResult = new Integer[] { pairImage, pairImage, soloImage };
                individualImageResult = new Integer[] { soloImage };
            }
            else if (difficulty == BrainMatterMemApp.Difficulty.MODERATE && !x)
            {
                variationType = Game.IDENTIFY_SINGLE_IMAGE;
                Integer soloImage1 = unusedRandomImages.get(rnd.nextInt(unusedRandomImages.size()));
                unusedRandomImages.remove(soloImage1);
                unusedRandomImages.add(soloImage1);

                expectedResult = new Integer[] { soloImage1 };
                individualImageResult = new Integer[] { soloImage1 };
            }
            else if (difficulty == BrainMatterMemApp.Difficulty.EASY && x)
            {
                variationType = Game.IDENTIFY_SINGLE_PAIR;
                Integer pairImage = unusedRandomImages.get(rnd.nextInt(unusedRandomImages.size()));
                unusedRandomImages.remove(pairImage);

                // One filler is dropped to free the slot for the second copy of pairImage.
                unusedRandomImages.remove(rnd.nextInt(unusedRandomImages.size()));
                unusedRandomImages.add(pairImage);
                unusedRandomImages.add(pairImage);

                expectedResult = new Integer[] { pairImage, pairImage };
                individualImageResult = new Integer[0];
                // Both EASY variations shorten the memorise time from 18 000 to 8 000 ms.
                flashTime = 8000;
            }
            else if (difficulty == BrainMatterMemApp.Difficulty.EASY && !x)
            {
                variationType = Game.IDENTIFY_TWO_PAIR;
                flashTime = 8000;

                Integer pairImage1 = unusedRandomImages.get(rnd.nextInt(unusedRandomImages.size()));
                unusedRandomImages.remove(pairImage1);

                Integer pairImage2 = unusedRandomImages.get(rnd.nextInt(unusedRandomImages.size()));
                unusedRandomImages.remove(pairImage2);
                // Two fillers make room for the second copies of both pairs: 9 − 2 − 2 + 4 = 9.
                unusedRandomImages.remove(rnd.nextInt(unusedRandomImages.size()));
                unusedRandomImages.remove(rnd.nextInt(unusedRandomImages.size()));
                unusedRandomImages.add(pairImage1);
                unusedRandomImages.add(pairImage2);
                unusedRandomImages.add(pairImage1);
                unusedRandomImages.add(pairImage2);

                expectedResult = new Integer[] { pairImage1, pairImage1, pairImage2, pairImage2 };
                individualImageResult = new Integer[0];
            }

            // Shuffling after the appends spreads the targets over random positions; without it
            // they would always be the last cards of the deck.
            Collections.shuffle(unusedRandomImages);

            images = unusedRandomImages.toArray(new Integer[unusedRandomImages.size()]);
        }

        public boolean isShowImagePrompt()
        {
            return showImagePrompt;
        }

        /**
         * Evaluates if the discrete answer/result gotten corresponds with the defined correct answer.
         */
        public boolean checkAnswer(Object ans)
        {
            // Compares as multisets: both arrays are sorted in place, which also reorders the
            // caller's array and expectedResult, then matched element by element with equals.
            // Example: expected {p, p, s} and selected {s, p, p} sort to the same order and give
            // true, while a different length gives false without a loop. An argument that isn't an
            // Integer[] fails the cast.
            final Integer[] selected = (Integer[]) ans;
            Arrays.sort(selected);
            Arrays.sort(expectedResult);
            boolean z=false;
            if (selected.length == expectedResult.length) {
                int i;
                for (i = 0; i < selected.length && selected[i].equals(expectedResult[i]); i++);
                z = i == selected.length;
            }
            return z;
        }

        /**
         * True when every given id is among the expected ids; it ignores how often each appears
         * and returns true for an empty array.
         */
        public boolean checkPartialAnswer(Integer[] cardImageIds)
        {
            Set<Integer> e = new HashSet<Integer>();
            Collections.addAll(e, expectedResult);
            boolean z=true;
            for (Integer integer : cardImageIds) {
                if (!e.contains(integer)) {
                    z = false;
                    break;
                }
            }
            return z;
        }

        /**
         * Set lookup behind isCardCorrect; the set is rebuilt from expectedResult on each call,
         * and both cards of a pair count as expected.
         */
        public boolean isInExpected(Integer integer)
        {
            Set<Integer> e = new HashSet<Integer>();
            Collections.addAll(e, expectedResult);
            return e.contains(integer);
        }


        public Integer[] getImages()
        {
            return images;
        }

        public int getVariationType()
        {
            return variationType;
        }

        public Integer[] getExpectedResult()
        {
            return expectedResult;
        }

        public String getCorrectAnswer()
        {
            return null;
        }

        public long getFlashTime()
        {
            return flashTime;
        }



        public Integer[] getRandomImageIds(int imageCount)
        {
            // Draws from the static IMAGES pool through RandomUtil, into an array sized imageCount
            // up front.
            return RandomUtil.getRandomUniqueItems(IMAGES, imageCount).toArray(new Integer[imageCount]);
        }

    }

    /**
     * Loops over the deck length rather than button.length; the two are equal because onCreate
     * sized button from the same array.
     */
    private void enableCards(boolean e) {
        Log.i(Tag,"Enable cards: "+e);
        final Integer[] allImages = game.getImages();
        for (int b = 0; b < allImages.length; b++) {
            button[b].setEnabled(e);
        }
    }

    /**
     * Turns all cards face down and installs each card's click handler, which is where the
     * guessing and scoring happen; flashOver is its only caller.
     */
    private void hideCards() {
        Log.i(Tag,"Hide Cards");
        // The flip sound plays once for the whole deck, not once per card.
        getApp().getSoundService().playSound(SoundServiceImpl.SOUND_FLIP);
        final Integer[] allImages = game.getImages();
        for (int b = 0; b < allImages.length; b++) {
            button[b].setImageDrawable(backOfCardImage);
            button[b].setContentDescription(String.valueOf(b));
            button[b].setMinimumHeight(dp(MIN_CARD_HEIGHT));
            button[b].setMinimumWidth(dp(MIN_CARD_WIDTH));
            button[b].setMaxHeight(dp(MAX_CARD_HEIGHT));
            button[b].setMaxWidth(dp(MAX_CARD_WIDTH));
            button[b].setScaleType(ScaleType.FIT_XY);
            // bb is a final copy of the loop index so the listener made in this pass keeps its own
            // card.
            final int bb = b;
            button[b].setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // The face is shown and the button disabled at once, so a face-up card can't
                    // be counted twice.
                    button[bb].setImageDrawable(FlashCardActivity.this.getResources().getDrawable(allImages[bb]));
                    button[bb].setEnabled(false);
                    applyRotation(button[bb], 90,0);
                    getApp().getSoundService().playSound(SoundServiceImpl.SOUND_FLIP);

                    // A card whose image is in the target set stays face up and is collected; for
                    // a pair, both of its cards qualify.
                    if(isCardCorrect(allImages[bb])){
                        selectedImages.add(allImages[bb]);
                    }else{
                        // A wrong card costs one attempt and flips back after 1000 ms unless the
                        // round has ended in the meantime.
                        attempts++;
                        button[bb].postDelayed(new Runnable() {
                            public void run() {
                                if (!gameOver) {
                                    hideCard(button[bb]);
                                    button[bb].setEnabled(true);
                                }
                            }
                        }, 1000l);
                    }

                    // The size check comes first, so a win needs as many collected cards as
                    // expectedResult has entries; for example EASY two pair needs four correct
                    // flips giving {p1, p1, p2, p2}.
                    if(selectedImages.size() == game.getExpectedResult().length
                            && game.checkAnswer(selectedImages.toArray(new Integer[selectedImages.size()]))){
                        gameOver=true;
                        enableCards(false);
                        showCards();
                        runOnUiThread(new Runnable() { public void run() {
                            Toast.makeText(FlashCardActivity.this, R.string.correct, Toast.LENGTH_SHORT).show();
                        } });
                        correct(3000l);
                    }
                    else if(attempts  >= maxAttempts){
                        gameOver=true;
                        enableCards(false);
                        showCards();
                        runOnUiThread(new Runnable() { public void run() {
                            Toast.makeText(FlashCardActivity.this, getString(R.string.incorrect)+".", Toast.LENGTH_SHORT).show();
                        } });
                        incorrect(3000l);
                    }
                }
            });
        }

    }

    /**
     * Ids of correctly flipped cards in tap order; compared with expectedResult only once the
     * sizes match.
     */
    private ArrayList<Integer> selectedImages = new ArrayList<Integer>();

    private boolean isCardCorrect(Integer c)
    {
        return game.isInExpected(c);
    }

    /**
     * Flips one wrong card back: back image, turn animation and flip sound.
     */
    private void hideCard(ImageButton button) {
        Log.i(Tag, "Hide Cards");
        button.setImageDrawable(backOfCardImage);
        applyRotation(button, 90, 0);
        getApp().getSoundService().playSound(SoundServiceImpl.SOUND_FLIP);
    }

    /**
     * Reveals every face; each button update is posted through runOnUiThread so it runs on the UI
     * thread whichever thread calls this.
     */
    private void showCards() {
        final Integer[] allImages = game.getImages();
        for (int bb = 0; bb < allImages.length; bb++) {
            final int b = bb;
            runOnUiThread(new Runnable() { public void run() {
                button[b].setMinimumHeight(dp(MIN_CARD_HEIGHT));
                button[b].setMinimumWidth(dp(MIN_CARD_WIDTH));
                button[b].setMaxHeight(dp(MAX_CARD_HEIGHT));
                button[b].setMaxWidth(dp(MAX_CARD_WIDTH));
                button[b].setImageDrawable(FlashCardActivity.this.getResources().getDrawable(game.getImages()[b]));
                button[b].setScaleType(ScaleType.FIT_XY);
                applyRotation(button[b], 90,0);
            } });
        }
        // As in hideCards, one flip sound stands for the whole deck.
        getApp().getSoundService().playSound(SoundServiceImpl.SOUND_FLIP);
    }

    /**
     * Plays a 500 ms decelerating 3D turn of v about its centre from start to end degrees; every
     * caller passes 90 and 0.
     */
    private void applyRotation(ImageButton v, float start, float end) {
        // Find the center of image
        final float centerX = v.getWidth() / 2.0f;
        // Width and height are read at call time; on a view not yet laid out they are 0, which
        // puts the pivot on its corner.
        final float centerY = v.getHeight() / 2.0f;

        // Create a new 3D rotation with the supplied parameter
        final Rotate3dAnimation rotation = new Rotate3dAnimation(start, end, centerX, centerY, 310.0f, false);
        rotation.setDuration(500);
        // setFillAfter keeps the animation's final state after it finishes.
        rotation.setFillAfter(true);
        rotation.setInterpolator(new DecelerateInterpolator());
        v.startAnimation(rotation);
    }
}
