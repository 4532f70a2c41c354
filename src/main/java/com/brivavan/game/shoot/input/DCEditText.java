/*
 * A single EditText that cancels its attached dialog when the back key arrives, before the input
 * method handles it; all other keys take the normal pre-IME path.
 */
package com.brivavan.game.shoot.input;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class DCEditText extends EditText {
	
	/**
	 * Set by Input.showInput through setDialog; while it is null, back is passed on without
	 * cancelling anything.
	 */
	private AlertDialog dialog = null;
	
	public DCEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DCEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DCEditText(Context context) {
		super(context);
	}
	
	public void setDialog(AlertDialog dl){
		this.dialog = dl;
	}
	
	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {
	    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
	    	if(dialog!=null){
	    		dialog.cancel();
	    	}
	        // Returning false lets the back event continue to the input method and window after
	        // the dialog is cancelled.
	        return false;
	    }else{
	    	return super.dispatchKeyEventPreIme(event);
	    }
	}
}
