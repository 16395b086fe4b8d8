/*
 * Starts an Ntalker chat from the settingid and kid extras of the launching intent, then finishes
 * at once, so it shows no screen of its own.
 */
package com.example.administrator.caigou51.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.xiaoneng.uiapi.Ntalker;

public class ChatActivityEmpty extends GBaseActivity {
	public static String kidString = "kid";
	public static String settingidString = "settingid";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		String settingid =intent.getStringExtra(settingidString);
		
		
        String kid=intent.getStringExtra(kidString);
        
        String groupName = kid;
        // Uses the application context because this activity finishes right after the call, with
        // the kid extra passed as the group name.
        Ntalker.getInstance().startChat(getApplicationContext(), settingid, groupName, null, null, null,false);//开启会话
        
        finish();
	}

}
