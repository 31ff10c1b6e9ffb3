/*
 * Starts the game: onCreate publishes this Activity as AppContext.context, starts Umeng game
 * analytics, uploads a start record and sets up the Maxture pay environment.
 */
package com.fs.common;

import android.app.Activity;
import android.os.Bundle;

import com.fs.xll.abcdefghijklmnopqrstu.event.RecordEvent;
import com.fs.xll.pay.maxture.MaxtureEntry;
import com.umeng.analytics.game.UMGameAgent;

/**
 * 游戏主Activity
 * 
 */
public class AppActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first, because later helpers such as AppContext.getMetaData read this static field.
		AppContext.context = this;
		UMGameAgent.init(this);

		RecordEvent event = new RecordEvent(RecordEvent.Type_Start_Exit);
		event.put(RecordEvent.KEY_Action, RecordEvent.Action_Start);
		event.upload(this);

		MaxtureEntry.getInstance().initMaxturePayEnv(this);
	}
}
