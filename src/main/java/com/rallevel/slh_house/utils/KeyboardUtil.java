/*
 * Hides or shows the soft keyboard for an EditText through InputMethodManager.
 */
package com.rallevel.slh_house.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtil {

	public static void hideKeyboard(Context context,EditText mEditText){
		 // A null EditText is ignored. Hiding uses the text field's window token with no flags.
		 if(mEditText != null) {
	             InputMethodManager inputmanger = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);  
	              
	           //直接隐藏键盘
	              inputmanger.hideSoftInputFromWindow(mEditText.getWindowToken(), 0); 
	           
    	}
	}
	
	public static void openKeybord(Context context,EditText mEditText){
	    InputMethodManager inputmanger = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
	             // showSoftInput is called first, and then toggleSoftInput is called with
	             // SHOW_FORCED and HIDE_IMPLICIT_ONLY.
	             inputmanger.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
	             inputmanger.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
	 }
}
