package com.fenvetec.brainmatterlib;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetec.android_util.view.comp.LinkTextView;
import com.fenvetec.android_util.view.comp.RotatingViewComp;

import java.util.Random;

public abstract class MainMenuActivity extends AppActivity {
    public static Random RND = new Random();
	private static String Tag = "MainMenuActivity";

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only key-down events are handled; any other key or action returns false, so the
		// platform's default handling applies.
		if (event.getAction() == KeyEvent.ACTION_DOWN)
			switch (keyCode) {

			case KeyEvent.KEYCODE_BACK:
				back();
				return true;
				
			// Returning true consumes the home key here rather than passing it on.
			case KeyEvent.KEYCODE_HOME:
				return true;
				
			case KeyEvent.KEYCODE_VOLUME_UP:
				getApp().getSoundService().volumeUp(getApplicationContext());
				return true;
				
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				getApp().getSoundService().volumeDown(getApplicationContext());
				return true;
			}

		return false;
	}
	
	public abstract void back();

    protected MainMenuActivity() {
    	super();
    }

    
    @Override
    protected void onResume() {
      	Log.i(Tag, "onResume()");      	
      	super.onResume();
    }
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	Log.i(Tag, "onCreate()");
        super.onCreate(savedInstanceState);
        
          // Both lookups are null-checked because a subclass layout may lack these views;
          // findViewById only works once the subclass has set its content view.
          TextView copyWrite = (TextView) findViewById(R.id.mainCopyWrite);  
          if (copyWrite!= null) {
          	  copyWrite.setMovementMethod(LinkMovementMethod.getInstance());       
          }

          final LinearLayout otherProductsAdLayout = (LinearLayout) findViewById(R.id.otherProductsAdArea);
          if (otherProductsAdLayout  != null) {
        	  
        	  String productAd1;
        	  String productAd2;
        	  String productAd3;
        	  String productAd4;
        	  
        	  // With ads on, two of the four links point to the premium URL and two to the
        	  // other-products URL. Without ads all four use the other-products URL, and each of
        	  // the two texts appears twice.
        	  if (getApp().isShowAds()) { 
            	  //product ad 1    
            	  productAd1 = "<a href=\"" + getString(R.string.premiumURL) + "\">" + getString(R.string.premiumAd1) + "</a>";    
            	  //product ad 2    
            	  productAd2 = "<a href=\"" + getString(R.string.otherProductsURL)  + "\">" + getString(R.string.otherProductsAd2) + "</a>";    
            	  //product ad 3    
            	  productAd3 = "<a href=\"" + getString(R.string.premiumURL) + "\">" + getString(R.string.premiumAd2) + "</a>";                  
            	  //product ad 4    
            	  productAd4 = "<a href=\"" + getString(R.string.otherProductsURL) + "\">" + getString(R.string.otherProductsAd1) + "</a>";          			

        	  } else {
            	  productAd1 = "<a href=\"" + getString(R.string.otherProductsURL)  + "\">" + getString(R.string.otherProductsAd1) + "</a>";    
            	  productAd2 = "<a href=\"" + getString(R.string.otherProductsURL)  + "\">" + getString(R.string.otherProductsAd2) + "</a>";
            	  productAd3 = "<a href=\"" + getString(R.string.otherProductsURL) + "\">" + getString(R.string.otherProductsAd1) + "</a>";                  
            	  productAd4 = "<a href=\"" + getString(R.string.otherProductsURL) + "\">" + getString(R.string.otherProductsAd2) + "</a>";          			
        	  }
        	  
  
        	  LinkTextView v1 = new LinkTextView(this);
        	  v1.setHTML(productAd1);
        	  
        	  LinkTextView v2 = new LinkTextView(this);
        	  v2.setHTML(productAd2);
        	  
        	  LinkTextView v3 = new LinkTextView(this);
        	  v3.setHTML(productAd3);
        	  
        	  LinkTextView v4 = new LinkTextView(this);
        	  v4.setHTML(productAd4);
        	  
        	  RotatingViewComp rvc = new RotatingViewComp(getApplication());
        	  rvc.addItem(v1);
        	  rvc.addItem(v2);
        	  rvc.addItem(v3);
        	  rvc.addItem(v4);
        	  // 15000 ms, so the shown link changes every 15 seconds.
        	  rvc.setRotationPeriod(15000);
        	  rvc.start();
        	  
        	  otherProductsAdLayout.addView(rvc);          
          }
    }
      
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {   
        MenuInflater inflater = getMenuInflater();  
        inflater.inflate(R.menu.main_menu, menu);
        return true;  
    } 

	@Override  
    public boolean onOptionsItemSelected(MenuItem item) {  
        // The checks are independent ifs; true is returned for every item, so an unmatched item
        // also counts as handled.
        if(item.getItemId() == R.id.volumeMenuItem){  
        	showVolumeDialog();
        }  
        
        if(item.getItemId() == R.id.settingsMenuItem){  
        	settings();
        }
        
        if(item.getItemId() == R.id.aboutMenuItem){  
        	about();
        }
          
        return true;  
    } 

}
