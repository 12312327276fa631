/*
 * Runs BaseActivity's creation steps first, then passes this activity to _7723.toast.
 */
package jmd.dgqneltgcq;

import android.os.Bundle;

import base.platform.BaseActivity;

import unnamed._7723;

public class MainActivityhh extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_7723.toast(this);
	}

}
