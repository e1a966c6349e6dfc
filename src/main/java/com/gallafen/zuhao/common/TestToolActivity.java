/*
 * Declares an activity with no behavior of its own beyond the framework's.
 */
package com.gallafen.zuhao.common;

import android.app.Activity;

public class TestToolActivity extends Activity {

}
