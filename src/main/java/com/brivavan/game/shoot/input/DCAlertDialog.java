/*
 * An AlertDialog whose only added behaviour is logging an error through libGDX each time its
 * window loses focus; gaining focus is ignored.
 */
package com.brivavan.game.shoot.input;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.badlogic.gdx.Gdx;

public class DCAlertDialog extends AlertDialog{

	protected DCAlertDialog(Context context, int theme) {
		super(context, theme);
	}
	
	protected DCAlertDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	
	public DCAlertDialog(Context context) {
		super(context);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (!hasFocus) {
			Gdx.app.error("DCAlertDialog","unfocused");
		}
	}
}
