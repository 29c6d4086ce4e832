/*
 * Activity subclass that adds nothing to the platform Activity.
 */
package com.example.main;

import android.app.Activity;

public class BaseActivity extends Activity {
}
