/*
 * A Button that picks its background drawable and text colour in code each time its drawable state
 * changes. All three constructors run setup, which does nothing, and setTextColor only forwards to
 * Button.
 */
package com.fenvetec.brainmatterlib.comp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.fenvetec.brainmatterlib.R;

/**
 * Override for colour of text of button.
 *
 */

public class BrainAWakeCustButton extends Button {

	public BrainAWakeCustButton(Context context) {
		super(context);
		setup();
	}
	
    public BrainAWakeCustButton(Context context, AttributeSet attrs){
    	super(context, attrs);
        setup();
    }

    public BrainAWakeCustButton(Context context, AttributeSet attrs, int defStyle){
    	super(context, attrs, defStyle);
        setup();
    }
    
    private void setup() {
    }

	@Override
	public void setTextColor(int color) {
		super.setTextColor(color);
	}

    /**
     * A pressed or selected button shows the pressed background and keeps its current text colour.
     * Otherwise the default background is used, with gray text when disabled and the main-menu
     * colour when enabled. super is called last so the rest of Button's state handling still runs.
     */
    @Override
    protected void drawableStateChanged() {
        if (isPressed()) {
            setBackgroundResource(R.drawable.cust_button_pressed);
        } else if (isSelected()) {
            setBackgroundResource(R.drawable.cust_button_pressed);
        } else {
        	if(isEnabled() == false) {
        		setBackgroundResource(R.drawable.cust_button_default);
                setTextColor(getResources().getColor(R.color.gray));
        	} else {
        		setBackgroundResource(R.drawable.cust_button_default);
                setTextColor(getResources().getColor(R.color.mainMenuDefaultTextColor));
        	}
        }
        super.drawableStateChanged();
    };


}
