/*
 * Stand-in for the MaxturePay billing SDK, which no registry serves: only the members the bridge
 * calls. Its pay always answers unpaid.
 */
package com.skymobi.pay.maxture;

import android.app.Activity;

/** The pay screen; this stand-in shows nothing. */
public class MaxturePayActivity extends Activity {
}
