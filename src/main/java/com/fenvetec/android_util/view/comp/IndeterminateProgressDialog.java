package com.fenvetec.android_util.view.comp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.fenvetec.android_util.R;

/**
 * Similar to Progress dialog but with a message and spinner and no
 * progress bar.
 * 
 *
 */
public class IndeterminateProgressDialog extends ProgressDialog implements DialogInterface.OnCancelListener{
	
	private AsyncTask<String, Void, Object> task;
	
	public IndeterminateProgressDialog(Context context) {
		super(context);
		setup();
	}
	
	/**
	 * Set the task to execute
	 */
	public void setTask(AsyncTask<String, Void, Object> task){
		this.task=task;
	}
	

	@Override
	public void onCancel(DialogInterface dialog) {
		// Passing true lets the cancel interrupt the task while it is running.
		task.cancel(true);
	}
	
	
	@Override
	public void show(){
		super.show();
		// The task starts on every show. An AsyncTask runs only once, so showing again with the
		// same task throws IllegalStateException.
		if(task!=null){
    		task.execute(new String[0]);
    	}
	}
	
	

	/**
	 * Setup default configuration for this dialog.
	 */
	private void setup() {
		
		// The back key cannot dismiss this dialog.
		setCancelable(false);
		setMessage(this.getContext().getResources().getText(R.string.pleaseWait) + "....");
		setIndeterminate(true);
		setOnCancelListener(this);
	}
}
