/*
 * Static helpers that collect text from the soft keyboard and pass it to a libGDX
 * TextInputListener. showInput builds a translucent, top-anchored DCAlertDialog holding a
 * DCEditText on the UI thread. The editor's action reports the text to the listener and closes the
 * dialog through the shared AlertDlg. CustomEditText offers a second route: its input connection
 * reports the text once, when composing finishes, then posts removal of the field from the game
 * layout to m_handler, so init must have run first.
 */
package com.brivavan.game.shoot.input;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.brivavan.game.shoot.ShootGameAndroid;

public class Input {
	/**
	 * Created by init on the calling thread's looper and cleared by release.
	 */
	private static Handler m_handler = null;
	private static CustomEditText m_editText = null;
	private static com.badlogic.gdx.Input.TextInputListener m_listener = null;
	/**
	 * Baseline for finishComposingText: text equal to it is reported as canceled rather than
	 * input.
	 */
	private static String m_oldText = "";
	/**
	 * Last dialog shown; it is kept after dismissal and replaced by the next showInput.
	 */
	public static DCAlertDialog AlertDlg = null;
	
	public static void init(){
		m_handler = new Handler();
	}
	
	public static void release(){
		m_handler = null;
	}
	
	private static class CustomEditText extends EditText {
		
		
		public CustomEditText( Context context ) {
			super( context );
		}
		
		@SuppressLint("NewApi")
		public void setalpha(){
			setAlpha(0f);
		}

		@Override
		public InputConnection onCreateInputConnection( EditorInfo pOutAttrs ) {
			// Wraps the platform connection so finishComposingText can be intercepted.
			return new CustomInputConnection( super.onCreateInputConnection( pOutAttrs ) );
		}

		private class CustomInputConnection extends InputConnectionWrapper {
			/**
			 * Makes the report one-shot: once set, later finishes only delegate.
			 */
			boolean m_over = false;

			public CustomInputConnection( InputConnection target ) {
				// Passing false makes the wrapper non-mutable, so its target cannot be swapped
				// later.
				super( target, false );
			}

			@Override
			public boolean finishComposingText() {
				if( m_over == true )
					return super.finishComposingText();
				else {
					String newstr = m_editText.getText( ).toString( );
					if( newstr.equals( m_oldText ) )
						m_listener.canceled( );
					else
						m_listener.input( newstr );

					// The Thread is only used as a Runnable; post runs it on m_handler's looper,
					// so the view is not detached inside this callback.
					Thread eth = new Thread( ) {
						@Override
						public void run( ) { 
							ShootGameAndroid.instance.getLayout().removeView( m_editText );
							m_editText = null;
						}
					};
					m_handler.post( eth );

					m_over = true;
					return super.finishComposingText();
				}
			}
		}
	}
	
	public static void dismissInputDialog(){
		if(AlertDlg!=null){
			AlertDlg.dismiss();
		}
	}
	
	public static void showInput( final com.badlogic.gdx.Input.TextInputListener listener, final String text ) {
		// Dialog and view creation must happen on the UI thread.
		ShootGameAndroid.instance.runOnUiThread( new Runnable() {
			public void run() {
				final DCAlertDialog alert = new DCAlertDialog(ShootGameAndroid.instance);
				final DCEditText input = new DCEditText(ShootGameAndroid.instance);
				input.setImeOptions(EditorInfo.IME_ACTION_DONE);
				input.setImeActionLabel("OK", EditorInfo.IME_ACTION_DONE);
				input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Any real action such as IME_ACTION_DONE fires; IME_NULL, sent for Enter,
						// fires only on ACTION_DOWN so the key-up does not report twice.
						if (actionId != EditorInfo.IME_NULL
								|| (actionId == EditorInfo.IME_NULL && event != null && event.getAction() == KeyEvent.ACTION_DOWN)) {
							listener.input(v.getText().toString());
							Input.dismissInputDialog();
						}
						return false;
					}
				});
				input.setText(text);
				// Two thirds of the screen width, e.g. 720 px on a 1080 px display.
				input.setWidth(Gdx.graphics.getWidth() * 2 / 3);
				input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
		            @Override
		            public void onFocusChange(View v, boolean hasFocus) {
		                if (hasFocus) {
		                	// Forces the keyboard visible whenever the field gains focus.
		                	alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		                }
		            }
		        });
				input.setSingleLine();
				// Lets the back key cancel this dialog.
				input.setDialog(alert);
				alert.setView(input);
				Window window = alert.getWindow();
				WindowManager.LayoutParams lp = window.getAttributes();
				lp.gravity = Gravity.TOP;
				// Half window opacity keeps the game partly visible behind the prompt.
				lp.alpha = 0.5f;
				window.setAttributes(lp);
				// Stored before show so dismissInputDialog can reach it once the action fires.
				AlertDlg = alert;
				alert.show();
				((InputMethodManager)ShootGameAndroid.instance.getSystemService("input_method")).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				
				new Handler().postDelayed(new Runnable(){   
				    public void run() {   

				    }   
				 }, 500);
			}
		});
	}
}
