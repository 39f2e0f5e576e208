/*
 * Shows the level picker, with one LevelView per app level laid out three to a row. Each view
 * shows a lock or a star rating, and on tap it decides whether to play, confirm a credit cost, ask
 * for the full version or explain what unlocks the level. buildLevelViews shows a progress dialog,
 * and its task posts all view building to the UI thread. That work fills the views map keyed by
 * level id, refreshes every view, sorts the views by level order and numbers them by position.
 * update runs again on every resume, so locks, ratings and credits follow the app's state.
 */
package com.fenvetec.brainmatterlib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenvetec.android_util.view.comp.IndeterminateProgressDialog;
import com.fenvetec.android_util.view.comp.TransparentRoundedButton;
import com.fenvetec.game.general.Score;
import com.fenvetec.game.sc.android.comp.GoldStarBar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class LevelsActivity extends MainMenuActivity {
	
	private static final String Tag = "PickLevelActivity";
	private TextView creditText;	
	private LinearLayout levelArea;

	/**
	 * Static, so it is shared by every instance; onCreate reapplies its color, stroke style, text
	 * size, dither and antialiasing each time the activity is created.
	 */
	public static final Paint CUST_BUTTON_PAINT = new Paint();
	/**
	 * Keyed by level id, so a second level with the same id would replace the earlier view.
	 */
	protected Map<Integer, LevelView> views = new HashMap<Integer, LevelView>();
	/**
	 * Loaded from resources on the first onCreate, then reused by later instances and by every
	 * LevelView.
	 */
	private static Drawable lockImage = null;
	private static Drawable premiumLockImage = null;
	private static Random RND = new Random();    
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.levels);
		super.onCreate(savedInstanceState);		
		
		CUST_BUTTON_PAINT.setColor(getResources().getColor(R.color.fullVersionOnlyColor));
		CUST_BUTTON_PAINT.setStyle(Paint.Style.STROKE);
		CUST_BUTTON_PAINT.setTextSize(16);
		CUST_BUTTON_PAINT.setDither(true);
		CUST_BUTTON_PAINT.setAntiAlias(true);
		
		if (lockImage == null)
			lockImage = getResources().getDrawable(R.drawable.locko);
		if (premiumLockImage == null)
			premiumLockImage = getResources().getDrawable(R.drawable.lock);
		
		getWindow().setFormat(PixelFormat.RGBA_8888);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
		
		
		// get the access to views
		final Button backButton = (Button)findViewById(R.id.backButton);
		creditText = (TextView)findViewById(R.id.creditText);
		TextView creditL = (TextView)findViewById(R.id.creditLabel);
		TextView tv = (TextView)findViewById(R.id.noCreditNeededMessage);
		if (!getApp().isShowAds()) {
			creditL.setVisibility(View.GONE);
			tv.setVisibility(View.GONE);
		}
		levelArea = (LinearLayout)findViewById(R.id.levelArea);
				
		final ScrollView scrollView = (ScrollView)findViewById(R.id.scrollView);
		final LinearLayout mainLayout = (LinearLayout)findViewById(R.id.mainLayout);
		// Returning false leaves the event to the ScrollView, so scrolling still works; the
		// listener only asks the main layout to redraw.
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mainLayout.postInvalidate();
				return false;
			}
		});
		
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		buildLevelViews();
	}
	
	@Override
	public void back() {
		finish();
	}
	
	public LinearLayout getLevelArea() {
		return levelArea;
	}
	
	private void buildLevelViews() {
		
		final IndeterminateProgressDialog progressDialog = new IndeterminateProgressDialog(this);		
		
		AsyncTask<String, Void, Object> task = new AsyncTask <String, Void, Object> () {

			@Override
			protected void onCancelled() {
				super.onCancelled();
			}
			
			@Override 
			protected Object doInBackground(String... params) {
		    	
				Log.i(Tag, "Generate level views");
				
				// Building and placing the views touches the UI, so the whole job is posted to the
				// UI thread, and doInBackground returns right after posting.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
				    	
						doGenerateLevelViews();
						
						update();
						
						LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						llp.gravity = Gravity.CENTER_HORIZONTAL;
						
						// levels with equal order are placed in random order
						List<LevelView> sorted = new ArrayList<LevelView>(views.values());
						// Collections.sort is stable, so shuffling first lets random order decide
						// among levels with equal order values.
						Collections.shuffle(sorted, RND);
						Collections.sort(sorted, new Comparator<LevelView>() {
							public int compare(LevelView lv1, LevelView lv2) {
								// Sorts by ascending getOrder(). A tie returns 0, so the sort
								// keeps the shuffled order.
								return lv1.getLevel().getOrder() > lv2.getLevel().getOrder() ? 1 : lv1.level.getOrder() < lv2.getLevel().getOrder() ? -1 : 0;
						}});

						// Steps through the sorted list by three, one horizontal row per step;
						// with 7 levels i takes 0, 3 and 6, giving rows of 3, 3 and 1 views.
						for (int i=0; i < sorted.size(); i+=3) {

							LinearLayout rowLayout = new LinearLayout(getApplicationContext());
							rowLayout.setOrientation(LinearLayout.HORIZONTAL);

							LevelView lv = sorted.get(i);
							rowLayout.addView(lv);
							// The 1-based sorted position replaces the id-based label set in the
							// LevelView constructor. It is also stored as the tmp id, which
							// showRequirementsDialog uses to name the required level.
							lv.levelButton.setText(String.valueOf(i+1));
							lv.getLevel().setTmpId(i + 1);

							if (i+1 < sorted.size()) {
								LevelView lv2 = sorted.get(i+1);
								rowLayout.addView(lv2);
								lv2.levelButton.setText(String.valueOf(i+2));
								lv2.getLevel().setTmpId(i + 2);
							}
							
							if (i+2 < sorted.size()) {
								LevelView lv3 = sorted.get(i+2);
								rowLayout.addView(lv3);
								lv3.levelButton.setText(String.valueOf(i+3));
								lv3.getLevel().setTmpId(i + 3);
							}

							levelArea.addView(rowLayout, llp);
						}
						
					}
				});

		    	return null;
			}
			
			@Override
			protected void onPostExecute(Object result) {
		    	Log.i(Tag, "start play");

		        // Dismisses only while the activity is alive and the dialog is still showing; any
		        // exception from dismiss is swallowed.
		        if (!isFinishing() && progressDialog.isShowing())
		        	try {
		        		progressDialog.dismiss();
		        	} catch (Exception e) {
		        		// ignore
		        	}
			}
		};

		progressDialog.setTask(task);
		progressDialog.show();		
	}
	
	protected void doGenerateLevelViews() {
		
    	for (int i = 0; i < getApp().getLevels().size(); i++) 	{
    		BrainMatterMemApp.Level level = getApp().getLevels().get(i);
            LevelView lv = new LevelView(getApplicationContext(), level);
            views.put(level.getId(), lv);
        }
	}
	
	public void showCreditsDialog(final BrainMatterMemApp.Level l) {
		
		// Fills %c, %a and %n with the credit cost, the player's credits and the level name.
		// "###,##0" groups thousands, so 12345 becomes 12,345 in an English locale. Only the OK
		// button starts the level.
		String msg = getString(R.string.levelCreditsToPlayMessage).replaceAll("%c", new DecimalFormat("###,##0").format(l.getCreditsToPlay())).replaceAll("%a", new DecimalFormat("###,##0").format(getApp().getCredits())).replaceAll("%n", l.getName());
		AlertDialog.Builder builder = generateAlertBuilder(this, msg, null, 20, true); 
		builder.setCancelable(false).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				play(l.getId(), false);
			}
		}).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	public void showRequirementsDialog(final BrainMatterMemApp.Level l) {
		// Only the first entries of the dependency arrays are used. "###,##0 %" multiplies by 100,
		// so a required score of 0.75 reads as 75 %. %dtl shows the required level's button
		// number, taken from the tmp id set during layout.
		String msg = getString(R.string.levelLocked).replaceAll("%s", new DecimalFormat("###,##0 %").format(l.getDependsOnScore()[0])).replaceAll("%n", l.getName()).replaceAll("%dl", String.valueOf(l.getDependsOnLevel()[0])).replaceAll("%dtl", String.valueOf(getApp().getLevel(l.getDependsOnLevel()[0]).getTmpId())).replaceAll("%dn", getApp().getLevel(l.getDependsOnLevel()[0]).getName());
		AlertDialog.Builder builder = generateAlertBuilder(this, msg, null, 20, true); 
		builder.setCancelable(false).setPositiveButton(getString(R.string.cont), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * On the first resume the map may still be empty; the posted build work calls this method
	 * itself once the views exist.
	 */
	private void update() {
        if (!getApp().isShowAds())
        	creditText.setVisibility(View.GONE);
        
		creditText.setText(new DecimalFormat("###,##0").format(getApp().getCredits()));
		for (LevelView v : views.values()) {
			v.update();
		}
	}
	
	@Override
	protected void onResume() {
		update();
		super.onResume();
	}

	/**
	 * One level's cell: a button, a lock image and a star bar stacked vertically.
	 */
	protected class LevelView extends LinearLayout implements View.OnClickListener {
		
	    private BrainMatterMemApp.Level level;
	    private TransparentRoundedButton levelButton;
	    /**
	     * Shadows the static drawable of the same name, which is why the constructor qualifies
	     * that one as LevelsActivity.lockImage.
	     */
	    private ImageView lockImage;
	    private GoldStarBar levelRatingBar;	    
	    
	    protected LevelView(Context context, BrainMatterMemApp.Level l) {
			super(context);
			level = l;

			setPadding(dp(15), dp(10), dp(15), dp(25));
			setOrientation(LinearLayout.VERTICAL);
			
	        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
	        		LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	        llp.gravity = Gravity.CENTER;
			
			lockImage = new ImageView(getApplicationContext());
			
			// With ads on, non-free levels get the premium lock and free levels the plain one;
			// without ads every level gets the plain lock.
			if (getApp().isShowAds()) 
				if (level.isFreeLevel()) 
					lockImage.setImageDrawable(LevelsActivity.lockImage);
				else
					lockImage.setImageDrawable(premiumLockImage);
			else
				lockImage.setImageDrawable(LevelsActivity.lockImage);
			
			lockImage.setMinimumHeight(dp(25));
			lockImage.setMinimumWidth(dp(22));
			lockImage.setMaxHeight(dp(35));
			lockImage.setAdjustViewBounds(true);
			lockImage.setMaxWidth(dp(30));
			lockImage.setScaleType(ImageView.ScaleType.FIT_XY);
			lockImage.setPadding(dp(1), 0, dp(3), 0);
	        lockImage.setVisibility(View.GONE);
	        
	        levelButton = new TransparentRoundedButton(getApplicationContext());
	        // Provisional label; buildLevelViews overwrites it with the sorted position.
	        levelButton.setText(String.valueOf((level.getId() + 1)));
	        levelButton.setTextColor(getResources().getColor(R.color.mainMenuDefaultTextColor));
	        levelButton.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
	        levelButton.setPadding(0, dp(5), 0, dp(5));
	        levelButton.setTextSize(15);
	        levelButton.setMinimumWidth(dp(70));
	        levelButton.setMinimumHeight(dp(70));
	        levelButton.setEnabled(true);
	        levelButton.setGravity(Gravity.CENTER);
	        levelButton.setOnClickListener(this);
	        
	        levelRatingBar = new GoldStarBar(getApplicationContext(), 3);
	        levelRatingBar.setSize(dp(20));
	        levelRatingBar.setPadding(dp(4), 0, 0, 0);
	        levelRatingBar.setGravity(Gravity.CENTER);

			addView(levelButton, llp);
			addView(lockImage, llp);
			addView(levelRatingBar, llp);
		}   
		
		public TransparentRoundedButton getLevelButton() {
			return levelButton;
		}
		
		public GoldStarBar getLevelRatingBar() {
			return levelRatingBar;
		}
		
		public ImageView getLockImage() {
			return lockImage;
		}
		
		public BrainMatterMemApp.Level getLevel() {
			return level;
		}
		
		/**
		 * With ads on, the premium check and the credit check both come before the unlock check.
		 * An unlocked level that has a credit cost asks for confirmation while ads are on, and
		 * otherwise plays at once. A locked level shows its requirements.
		 */
		public void onClick(View v) {
			
			if (!level.isFreeLevel() && getApp().isShowAds())
				showBuyFullDialog(getString(R.string.buyFullVersionLevels));
			else if (getApp().isShowAds() && getApp().getCredits() < level.getCreditsToPlay())
				showNeedMoreCreditsDialog();
			else if (getApp().isUnlocked(level)) 
				if (getApp().isShowAds() && level.getCreditsToPlay() > 0)
					showCreditsDialog(level);
				else
					play(level.getId(), false);
			else
				showRequirementsDialog(level);
		}
		
		public void update() {
			
			if (!getApp().isUnlocked(level)) {
				lockImage.setVisibility(View.VISIBLE);
				levelRatingBar.setVisibility(View.GONE);
			} else {
				lockImage.setVisibility(View.GONE);
				levelRatingBar.setVisibility(View.VISIBLE);
			}
			
			Score s = getApp().getScore(level.getId());
			if (s != null) {
				// The score is scaled by 100 before being given to the bar as a percentage; a
				// level with no score sets the bar's target to 0.
				levelRatingBar.setCurrentPercentage((s.getScore() * 100));
			} else {
				levelRatingBar.setTargetPercentage(0);
			}
		}
	}
}
