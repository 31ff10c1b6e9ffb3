/*
 * Adapts the pay SDK's exit callback to EpsAppExit: when the SDK calls gameExit, the wrapped
 * appExit runs.
 */
package com.fs.xll.pay.maxture;

import com.skymobi.pay.maxture.interfaces.MaxturePayExit;

final class ExitCallbackAdapter implements MaxturePayExit {
	final MaxturePayBridge bridge;
	final EpsAppExit exit;
	
	ExitCallbackAdapter(MaxturePayBridge bridge, EpsAppExit exit){
		this.bridge = bridge;
		this.exit = exit;
	}
	
	@Override
	public final void gameExit() {
		exit.appExit();
	}
}
