/*
 * Posts and clears a single status-bar notification through one shared instance. Both posting
 * methods build a Notification that opens a given Activity, vibrates and dismisses itself when
 * tapped. They post it under id 0, so each new notification replaces the one showing, and
 * dissmissNotifyCation cancels that same id.
 */
package com.example.administrator.caigou51.global;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.example.administrator.caigou51.activity.ChatActivityEmpty;

public class NotifyUnReadMsg {
	NotificationManager notificationManager;
    Context context;
	private static NotifyUnReadMsg mNotifyUnReadMsg = null;
	
	/**
	 * Lazy singleton: the context from the first call is kept for the life of the process, and
	 * context arguments on later calls are ignored.
	 */
	public static NotifyUnReadMsg getInstance(Context context) {  
        if(mNotifyUnReadMsg == null) {  
        	mNotifyUnReadMsg = new NotifyUnReadMsg(context);
        } 
        return mNotifyUnReadMsg;  
    } 
	
	 private NotifyUnReadMsg(Context context) {  
		 this.context = context;  
    } 
	 
	 public void setNotiType(int iconId, String contentTitle, String contentText , Class activity) { 
		    notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	        Intent notifyIntent = new Intent(context, activity);

	        // With flags 0, a PendingIntent that already matches this Intent and request code is
	        // reused unchanged.
	        PendingIntent appIntent = PendingIntent.getActivity(context, 0, notifyIntent, 0);

	        Notification notification = null;
	                notification = new Notification.Builder(context)
	                        .setAutoCancel(true)
	                        .setContentTitle(contentTitle)
	                        .setContentText(contentText)
	                        .setContentIntent(appIntent)
	                        .setSmallIcon(iconId)
	                        .setWhen(System.currentTimeMillis())
	                        .build();
	       // Assigned after build, this replaces the defaults field, so vibration is the only
	       // default applied; default sound and lights are not used.
	       notification.defaults=Notification.DEFAULT_VIBRATE; 
	        notificationManager.notify(0, notification);
		   }
	 
	 public void setNotiToChat(int iconId, String contentTitle,
			 String contentText , Class activity , String settingid,String settingname,
			  String userid,String msgcontent,int messagecount) { 
		    notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	        Intent notifyIntent = new Intent(context, activity);
	        notifyIntent.putExtra(ChatActivityEmpty.settingidString, settingid);
	        notifyIntent.putExtra(ChatActivityEmpty.kidString, settingname);

	        // Request code 0 matches the PendingIntent from earlier calls. FLAG_UPDATE_CURRENT
	        // makes that existing one take this Intent's settingid and settingname extras; without
	        // it, a tap could open the chat with the previous ids.
	        PendingIntent appIntent = PendingIntent.getActivity(context, 0, notifyIntent, 
	        		// FLAG_UPDATE_CURRENT 更新之前的PendingIntent
					PendingIntent.FLAG_UPDATE_CURRENT);
	        Notification notification = null;
	                notification = new Notification.Builder(context)
	                        .setAutoCancel(true)
	                        .setContentTitle(contentTitle)
	                        .setContentText(contentText)
	                        .setContentIntent(appIntent)
	                        .setSmallIcon(iconId)
	                        .setWhen(System.currentTimeMillis())
	                        .build();
	       notification.defaults=Notification.DEFAULT_VIBRATE; 
	        notificationManager.notify(0, notification);
		   }
	 public void dissmissNotifyCation(){
		 // notificationManager is assigned only inside the two posting methods, so until one of
		 // them has run this does nothing.
		 if (notificationManager!= null) {  
			 notificationManager.cancel(0);
		 }  
	 }
   
	
}
