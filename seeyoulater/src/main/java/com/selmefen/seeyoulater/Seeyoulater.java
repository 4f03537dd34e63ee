/*
 * Schedules local notifications through AlarmManager for an App Inventor app: at a date and time,
 * after a delay, on a weekday at a time of day, or from a start time, either once or repeating.
 * Each schedule call builds a broadcast intent whose extras carry the title, message, start value,
 * sound flag, mapped priority and visibility, id and style. It wraps that intent in a
 * PendingIntent keyed by the alarm id and hands it to AlarmManager. When the alarm fires,
 * AlarmReceiver reads those extras back, builds a notification that opens Screen1 with the start
 * value, and posts it. The date, weekday and start-time schedulers also raise AlarmSet with a
 * 15-item list that RestartAlarm accepts back. BootReceiver, switched on or off by
 * NotifyAtRestart, posts a generic notification after a reboot.
 */
package com.selmefen.seeyoulater;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.PropertyCategory;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.annotations.UsesBroadcastReceivers;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.appinventor.components.annotations.androidmanifest.ActionElement;
import com.google.appinventor.components.annotations.androidmanifest.IntentFilterElement;
import com.google.appinventor.components.annotations.androidmanifest.ReceiverElement;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.util.YailList;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The annotations make the build add both receivers and the RECEIVE_BOOT_COMPLETED permission to
 * the manifest. Only BootReceiver gets an intent filter; AlarmReceiver has none and is addressed
 * by the explicit intents built in this class.
 */
@DesignerComponent (category = ComponentCategory.EXTENSION, 
         version = Seeyoulater.VERSION,
		 description = "Program a notification to be sent after a delay, at a fixed time, with " +
            "wake-up capability and different nuances (with after reboot capability)",
         nonVisible = true, iconName = "aiwebres/shield.png")
@SimpleObject(external = true)
@UsesBroadcastReceivers(
 		// Receivers declared in the Android manifest
 	    receivers = { 
            @ReceiverElement(name = "com.selmefen.seeyoulater.Seeyoulater$AlarmReceiver"), 
            @ReceiverElement(name = "com.selmefen.seeyoulater.Seeyoulater$BootReceiver", 
	                   intentFilters = { @IntentFilterElement(actionElements = { @ActionElement(name = "android.intent.action.BOOT_COMPLETED") }) })
 	    } 
)
@UsesPermissions(
	permissionNames = "android.permission.RECEIVE_BOOT_COMPLETED"
)

public class Seeyoulater extends AndroidNonvisibleComponent implements Component {
// Class Globals and Constants
	public static final int VERSION = 22;
	private static final String LOG_TAG = "TizianoCM";
	private ComponentContainer container;
    private Context context;
	private static final String TITLE_DEFAULT = "My app notification service";
	private static final String MESSAGE_DEFAULT = "This app request your attention, click to launch";
	private static final String STARTVALUE_DEFAULT = "Restart";
	// TODAY is 0, which never equals Calendar.SUNDAY to Calendar.SATURDAY (1 to 7), so
	// SetTimeOnceADay can use it to mean "no weekday chosen".
	private static final int TODAY = 0;
	// This is the initial value of minDelay. ExecuteFromStartTime and ExecuteAfterDelay raise any
	// shorter interval to minDelay before scheduling.
	private static final int DEFAULT_MIN_DELAY = 15; // default if minimum delay not set
	// Style 1 is the one-row notification. Priority code 3 maps to Notification.PRIORITY_DEFAULT
	// and visibility code 3 maps to VISIBILITY_PUBLIC.
	private static final int STYLE_DEFAULT = 1;
	private static final int M_PRIORITY_DEFAULT = 3;
	private static final int M_VISIBILITY_DEFAULT = 3;
	// alarmMgr and alarmIntent are overwritten by every schedule call, so they hold only the last
	// call's values. Each scheduled alarm lives on inside AlarmManager under its own id.
	private AlarmManager alarmMgr;
    private PendingIntent alarmIntent;
    private boolean wakeUp = false;
    private boolean showToast = true;
    private boolean sound = true;
    // style, priority and visibility hold this component's own codes (1-2, 1-5, 1-3), not Android
    // constants. SetPriority and SetVisibility turn the codes into constants at the moment an
    // intent is built.
    private int style = STYLE_DEFAULT;
    int minDelay = DEFAULT_MIN_DELAY;
    int priority = M_PRIORITY_DEFAULT;
    int visibility = M_VISIBILITY_DEFAULT;
	
// Constructor
	public Seeyoulater(ComponentContainer container) {
        // The form goes to the superclass. The container's context is kept for system services,
        // intents and toasts.
        super(container.$form());
        this.container = container;
        this.context = container.$context();
        Log.d(LOG_TAG, "Seeyoulater Created");
	}
	
// on Time Event Alarm Set	
	public void SetTimeOnce(int year, int month, int day, int hour, int minute, String title, String message, String startValue, int id) {
        // Set the alarm to start at a certain date and time
        alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // The extras below are read back by AlarmReceiver under the same keys. Renaming a key here
        // means renaming it there too.
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        intent.putExtra("sound", sound);
        intent.putExtra("startvalue", startValue);
        // Priority and visibility are stored already mapped to Android constants, so AlarmReceiver
        // passes them straight to the notification builder.
        intent.putExtra("priority", SetPriority(priority));
        intent.putExtra("visibility", SetVisibility(visibility));
        intent.putExtra("ident", id);
        intent.putExtra("style", style);
        // The request code is the alarm id, and AlarmManager replaces any earlier alarm that has
        // an equal PendingIntent. FLAG_UPDATE_CURRENT gives an existing PendingIntent for this id
        // the extras of this call.
        alarmIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Calendar months are zero based, hence month - 1: a request for month 3 becomes
        // Calendar.MARCH, which is 2. This five-field set leaves seconds and milliseconds, so they
        // keep the values of the current time set just above.
        calendar.set(year, month - 1, day, hour, minute);
        // RTC_WAKEUP wakes a sleeping device at the trigger time. RTC waits until the device is
        // awake. setExact asks for delivery at that exact time rather than a batched one.
        if (wakeUp) {
        	alarmMgr.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntent);
         } else {
         	alarmMgr.setExact(AlarmManager.RTC, calendar.getTimeInMillis(), alarmIntent);
         }
	    // save Alarm
        SaveAlarmFile(1, year, month, day, hour, minute, 0, 0, false, true, sound, title, message, startValue, id);
		if (showToast) {
            Toast.makeText(context, "Alarm set", Toast.LENGTH_LONG).show();
		}
	}
	
// on Delay Set Repeat and Cancel Alarm	
	public void SetFixedDelayAndRepeat(int MinutesToNextAlarm, boolean repeat, String title, String message, String startValue, int id, boolean stop) {
		// Set the alarm to repeat with a certain interval
		alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        intent.putExtra("sound", sound);
        intent.putExtra("startvalue", startValue);
        intent.putExtra("priority", SetPriority(priority));
        intent.putExtra("visibility", SetVisibility(visibility));
        intent.putExtra("ident", id);
        intent.putExtra("style", style);
        // FLAG_UPDATE_CURRENT rewrites the extras of the PendingIntent already held for this id,
        // so a cancel's replacement alarm carries the "Alarm Cancelled" title and message.
        alarmIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Both branches use RTC, so the wakeUp property has no effect on delay alarms. Example
        // with 20 minutes: the first trigger is now plus 1,200,000 ms, then about every 1,200,000
        // ms, with inexact timing.
        if (repeat) {
			// The first trigger is one interval from now. The interval is computed in long
			// milliseconds.
			alarmMgr.setInexactRepeating(AlarmManager.RTC, calendar.getTimeInMillis() + 60*1000L*MinutesToNextAlarm,
			            60*1000L*MinutesToNextAlarm, alarmIntent);
		} 
		else {
            // Set single notification
            long delay =  calendar.getTimeInMillis() + 60*1000L*MinutesToNextAlarm;
			// A non-repeating delay gets one exact alarm. CancelAlarm arrives here with 0 minutes,
			// so its alarm is due at once.
			alarmMgr.setExact(AlarmManager.RTC, delay, alarmIntent);
		}
		// stop is true only when called from CancelAlarm, which hides the "Alarm set" toast. No
		// SaveAlarmFile call is made here, so delay alarms raise no AlarmSet event.
		if (showToast && !stop) {
            Toast.makeText(context, "Alarm set", Toast.LENGTH_LONG).show();
		}
	}

// on Day Set At Time and Repeat Alarm	
	public void SetTimeOnceADay(int dayOfWeek, int ScheduledHour, int ScheduledMinute, boolean repeat, String title, String message, String startValue, int id) {
		// Set the alarm on a day of the week at a given time, optionally repeating every week
		int alarmDay;
     	// Codes 1 to 7 map to Sunday through Saturday. Code 0, and any other value, means today.
     	// Examples: 2 becomes Calendar.MONDAY, and 9 becomes TODAY.
     	switch (dayOfWeek) { // Mapping day of the week to int setting constant
	   	   case 1: alarmDay = Calendar.SUNDAY;
	   	             break;
	   	   case 2: alarmDay = Calendar.MONDAY;
	   	             break;
	   	   case 3: alarmDay = Calendar.TUESDAY;
	   	             break;
	   	   case 4: alarmDay = Calendar.WEDNESDAY;
	   	             break;
	   	   case 5: alarmDay = Calendar.THURSDAY;
	   	             break;
	   	   case 6: alarmDay = Calendar.FRIDAY;
	   	             break;
	   	   case 7: alarmDay = Calendar.SATURDAY;
	   	             break;
	   	   case 0: alarmDay = TODAY;
	   	             break;
	   	   default: alarmDay = TODAY;
                     break;
	   }
        alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        intent.putExtra("sound", sound);
        intent.putExtra("startvalue", startValue);
        intent.putExtra("priority", SetPriority(priority));
        intent.putExtra("visibility", SetVisibility(visibility));
        intent.putExtra("ident", id);
        intent.putExtra("style", style);
        // The alarm id is the request code, so scheduling again with the same id replaces the
        // earlier alarm and its extras.
        alarmIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Setting DAY_OF_WEEK moves within the current week, so the result can already be in the
        // past; then it moves to the same day and time next week.
        if (alarmDay != TODAY) {
        	// Example: on a Wednesday at 10:00, code 2 at 09:00 moves to Monday of the calendar's
        	// current week. That time is already past, so the check below adds seven days.
        	calendar.set(Calendar.DAY_OF_WEEK, alarmDay);
        }
        // Set the alarm time
        calendar.set(Calendar.HOUR_OF_DAY, ScheduledHour);
        calendar.set(Calendar.MINUTE, ScheduledMinute);
        // The same rule holds for TODAY. If today's time has already passed, the alarm moves a
        // full week ahead, to the same weekday next week, not to tomorrow.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
        	calendar.add(Calendar.DATE, 7);
        }
        // A repeating alarm fires about every seven days from the first trigger.
        if (repeat) {
        	if (wakeUp) {
			    alarmMgr.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
			            AlarmManager.INTERVAL_DAY * 7, alarmIntent);
        	} else {
        		alarmMgr.setInexactRepeating(AlarmManager.RTC, calendar.getTimeInMillis(),
			            AlarmManager.INTERVAL_DAY * 7, alarmIntent);
        	}
		   if (showToast) {
		     Toast.makeText(context, "Alarm set with daily interval", Toast.LENGTH_LONG).show();
		   }
		} else {
			// set, unlike setExact, lets the system defer delivery to batch alarms.
			if (wakeUp) {
			    alarmMgr.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntent);
			}  else {
				alarmMgr.set(AlarmManager.RTC, calendar.getTimeInMillis(), alarmIntent);
			}
            if (showToast) {	
                Toast.makeText(context, "Alarm set once ", Toast.LENGTH_LONG).show();
            }
		}
		// Saved as type 3 with hour, minute and the raw dayOfWeek, before mapping, so 0 or an
		// out-of-range code is stored as passed. Here the wakeUp property is saved, not a fixed
		// value.
		SaveAlarmFile(3, 0, 0, 0, ScheduledHour, ScheduledMinute, dayOfWeek, 0, repeat, wakeUp, sound, title, message, startValue, id);
		
	}
    
// on Time and Delay Set Repeat count	
	public void SetTimeStartAndRepeat(int ScheduledHour, int ScheduledMinute, int MinutesToNextAlarm, boolean repeat, String title, String message, String startValue, int id) {
		// Set the alarm to start at a given time, optionally repeating every MinutesToNextAlarm minutes
        alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        intent.putExtra("sound", sound);
        intent.putExtra("startvalue", startValue);
        intent.putExtra("priority", SetPriority(priority));
        intent.putExtra("visibility", SetVisibility(visibility));
        intent.putExtra("ident", id);
        intent.putExtra("style", style);
        alarmIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Calendar calendar = Calendar.getInstance();
        // calNow is cloned from a freshly created Calendar, so it holds the current time. calendar
        // is then moved to the requested hour and minute of today.
        Calendar calNow = (Calendar) calendar.clone();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Set the alarm time
        calendar.set(Calendar.HOUR_OF_DAY, ScheduledHour);
        calendar.set(Calendar.MINUTE, ScheduledMinute);
        // Example: at 18:40 a request for 18:30 compares as not later, so it moves to 18:30
        // tomorrow. A request for 19:00 stays today.
        if(calendar.compareTo(calNow) <= 0){
            //Today Set time passed, count to tomorrow
            calendar.add(Calendar.DATE, 1);
        }
        // Repeating alarms start at the computed time and repeat every MinutesToNextAlarm minutes.
        // For example, 30 minutes gives an interval of 1,800,000 ms, delivered inexactly.
        if (repeat) {
			if (wakeUp) {
			   alarmMgr.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
			            60*1000L*MinutesToNextAlarm, alarmIntent);
		    } else {
		    	alarmMgr.setInexactRepeating(AlarmManager.RTC, calendar.getTimeInMillis(),
			            60*1000L*MinutesToNextAlarm, alarmIntent);
		    }
            if (showToast) {
                Toast.makeText(context, "Alarm set", Toast.LENGTH_LONG).show();
        	}
		} else {
			if (wakeUp) {
		       alarmMgr.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),  alarmIntent);
		    } else {
		      alarmMgr.set(AlarmManager.RTC, calendar.getTimeInMillis(),  alarmIntent);
		    }
		    if (showToast) {
		        Toast.makeText(context, "Alarm set", Toast.LENGTH_LONG).show();
        	}
		}
		// Saved as type 2. year, month, day and dayWeek are written as 1, since only the time and
		// interval matter. RestartAlarm reads hour, minute, delay and repeat from positions 5, 6,
		// 8 and 14.
		SaveAlarmFile(2, 1, 1, 1, ScheduledHour, ScheduledMinute, 1, MinutesToNextAlarm, repeat, wakeUp, sound, title, message, startValue, id);
	}
  
// Cancel Pending Alarm	
public void CancelAlarm(int id) {
    // Cancelling reuses the delay path with 0 minutes and the same id. AlarmManager replaces the
    // pending alarm for that id with a single alarm due now. AlarmReceiver then posts one
    // notification titled "Alarm Cancelled" with, for id 7, the message "id: 7" and an empty start
    // value. Passing stop as true hides the toast.
    SetFixedDelayAndRepeat(0, false, "Alarm Cancelled", "id: " + Integer.toString(id), "", id, true);
	}

// Set the priority of alarm from 1 (max) to 5 (min)
public int SetPriority(int p) {
	// Priority 1 is MAX, 5 is MIN
	int mPriority = Notification.PRIORITY_DEFAULT;
	// Codes outside 1 to 5 keep PRIORITY_DEFAULT. For example, 9 gives the same result as 3.
	switch (p) {
    case 1: mPriority = Notification.PRIORITY_MAX;
       break;
    case 2: mPriority = Notification.PRIORITY_HIGH;
       break;
    case 3: mPriority = Notification.PRIORITY_DEFAULT;
       break;
    case 4: mPriority = Notification.PRIORITY_LOW;
       break;
    case 5: mPriority = Notification.PRIORITY_MIN;
       break;
    }
	return mPriority;
}

// Set the visibility of alarm from 1 to 3
public int SetVisibility(int v) {
	// 1 visibility is MIN, 3 is MAX
	int mVisibility = Notification.VISIBILITY_PUBLIC;
	// Codes outside 1 to 3 keep VISIBILITY_PUBLIC. For example, 1 gives VISIBILITY_SECRET and 0
	// gives public.
	switch (v) {
    case 1: mVisibility = Notification.VISIBILITY_SECRET;
       break;
    case 2: mVisibility = Notification.VISIBILITY_PRIVATE;
       break;
    case 3: mVisibility = Notification.VISIBILITY_PUBLIC;
       break;
    }
	return mVisibility;
}
	
// SAVE Alarm Variables 
public void SaveAlarmFile(int type, int year, int month, int day, int hour, int minute, int dayWeek, int delay, boolean repeat, boolean wakeUp, boolean sound, String title, String message, String startValue, int id){
    // The fixed order is: 0 id, 1 type, 2 year, 3 month, 4 day, 5 hour, 6 minute, 7 weekday, 8
    // delay, 9 title, 10 message, 11 start value, 12 sound, 13 wakeUp, 14 repeat. RestartAlarm
    // reads entries by these positions, so the order must not change.
    final List<Object> dataEntry = new ArrayList<Object>(15);
    dataEntry.add(id);
    dataEntry.add(type); //1 for once, 2 for start time and repeat, 3 for day of the week
    dataEntry.add(year); // Year;
    dataEntry.add(month); // Month ;
    dataEntry.add(day); // day ;
    dataEntry.add(hour); // hour ;
    dataEntry.add(minute); // minute ;
    dataEntry.add(dayWeek); // day of the week
    dataEntry.add(delay);         
    dataEntry.add(title);
    dataEntry.add(message);
    dataEntry.add(startValue);
    dataEntry.add(sound); // sound 
    dataEntry.add(wakeUp);
    dataEntry.add(repeat);
    // The list is handed to the AlarmSet event, so blocks can store it and pass it back to
    // RestartAlarm later.
    AlarmSet(YailList.makeList(dataEntry));
}

// After Reboot Notification Enable
	public void NotifyAtBoot(boolean notifyAtRestart) {
    ReceiverBootEnabler(notifyAtRestart, BootReceiver.class);	
	}
	
// This switches the manifest-declared receiver on or off through PackageManager. The setting
// persists across reboots, and DONT_KILL_APP keeps the running app alive while the state changes.
public void ReceiverBootEnabler(boolean enabled, Class mClass) {
  PackageManager pm = context.getApplicationContext().getPackageManager(); 
  ComponentName compName = new ComponentName(context, mClass); 
  int state = (enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
  pm.setComponentEnabledSetting(compName, state, PackageManager.DONT_KILL_APP);
  if (showToast) {
    if (enabled)  
     Toast.makeText(context, "Alarm Enabled After Reboot", Toast.LENGTH_SHORT).show();
    else 
     Toast.makeText(context, "Alarm Disabled After Reboot", Toast.LENGTH_SHORT).show();
  	}
  }
	
// ************************ PROPERTIES ************************************************
	
// Styles of alarm	
	@DesignerProperty(editorType = DesignerProperty.PROPERTY_TYPE_NON_NEGATIVE_INTEGER, defaultValue = "1")
    @SimpleProperty(category = PropertyCategory.BEHAVIOR)
	public void SetStyle(int style) {
		// Values outside 1 to 2 fall back to 1.
		if (style < 1 || style > 2) {
		 // For example, 3 or 0 becomes style 1.
		 this.style = STYLE_DEFAULT;
		}
		else {
			this.style = style;
		}
	}
	
	// This getter shares the name SetStyle with the setter above, so the two form one property.
	@SimpleProperty (description = "Style of notification, "
            + "where 1 is Simple Style with one row notification, "
	        + "2 Long Text (BigText) Style, for longest text")
	public int SetStyle() {
		return style;
	}
	
// Define priority on the message : 1 MAX, 5 MIN - Default is 3	
	@SimpleProperty(description = "Set the priority of notifications from 1 max priority to 5 min priority."
	        + "Default is 3")
	@DesignerProperty(editorType = DesignerProperty.PROPERTY_TYPE_NON_NEGATIVE_INTEGER, defaultValue = "3")
	
	public void NotificationPriority(int priority) {
		// For example, 0 or 6 becomes 3.
		if (priority < 1 || priority > 5) {
		 this.priority = M_PRIORITY_DEFAULT;
		}
		else {
			this.priority = priority;
		}
	}
	
	@SimpleProperty(description = "Set the priority of notifications from 1 max priority to 5 min priority.")
	public int NotificationPriority() {
		return priority;
	}
	
// Define visibility on the message : 1 MIN, 3 MAX- Default is 3		
	@SimpleProperty(description = "Set the visibility of notifications: 1 secret, 2 private, 3 public visibility."
    + "Default is 3")
	@DesignerProperty(editorType = DesignerProperty.PROPERTY_TYPE_NON_NEGATIVE_INTEGER, defaultValue = "3")
	public void NotificationVisibility(int visibility) {
		// For example, 4 becomes 3.
		if (visibility < 1 || visibility > 3) {
		 this.visibility = M_VISIBILITY_DEFAULT;
		}
		else {
			this.visibility = visibility;
		}
	}
	
	@SimpleProperty(description = "Set the visibility of notifications from 1 min visibility to 3 max visibility."
    + "Default is 3")
	public int NotificationVisibility() {
		return visibility;
	}
	
// Define minimum delay in minutes for repeating alarm, default is 15 min 
	@SimpleProperty (description = "Set the minimum time delay for alarm repeating. Default is " + DEFAULT_MIN_DELAY + " min.")
	@DesignerProperty(editorType = DesignerProperty.PROPERTY_TYPE_NON_NEGATIVE_INTEGER, defaultValue = "" + DEFAULT_MIN_DELAY)
	public void MinimumDelay(int min) {
        // No range check is made here. The value is applied only by ExecuteFromStartTime and
        // ExecuteAfterDelay, not by ExecuteInFixedDay or ExecuteOnce.
        minDelay = min; 
    }
	
   @SimpleProperty (description = "Set the minimum time delay for alarm repeating. Default is " + DEFAULT_MIN_DELAY + " min.")
   public int MinimumDelay() {
	return minDelay;	
   }
	
//Sound	
	@SimpleProperty (description = "Set TRUE if your alarm should sound or FALSE if should not. Default is FALSE")
	public void Sound(boolean sound) {
        // The value is copied into the "sound" extra by schedule calls made afterwards. Alarms
        // already scheduled keep their old extras until they are rescheduled.
        this.sound = sound; 
    }
	
   @SimpleProperty (description = "Return TRUE if your alarm should sound or FALSE if should not. Default is FALSE")
   public boolean Sound() {
	return sound;	
   }
	
// WakeUp	
	@SimpleProperty (description = "Set TRUE if your alarm should wake-up your device or FALSE if should not. Default is FALSE")
	public void PersistentAlarm(boolean wakeUp) {
        // This flag selects RTC_WAKEUP in SetTimeOnce, SetTimeOnceADay and SetTimeStartAndRepeat.
        // SetFixedDelayAndRepeat always uses RTC.
        this.wakeUp = wakeUp; 
    }
	
   @SimpleProperty  (description = "Return TRUE if your alarm should wake-up your device or FALSE if should not. Default is FALSE")
   public boolean PersistentAlarm() {
	return wakeUp;	
   }
	
// ShowToast	
	@SimpleProperty (description = "Set TRUE if you want a toast message showing Alarm status after setting/unsetting FALSE if you do not. Default is TRUE")
	public void ShowToast(boolean showToast) {
        // This flag controls the toasts shown by the schedule methods and by ReceiverBootEnabler.
        this.showToast = showToast; 
    }
	
   @SimpleProperty (description = "Set TRUE if you want a toast message showing Alarm status after setting/unsetting FALSE if should not. Default is TRUE")
   public boolean ShowToast() {
	return showToast;	
   }
	
// ****************** SIMPLE FUNCTIONS ************************************************************************
	
// on time Start and Repeating Alarm set
    @SimpleFunction (description = " Can start an activity at a certain time and can repeat it, " 
               + " the device must be powered. If repeat is FALSE the alarm is triggered once else it will repeat after minutesToNextAlarm")
     public void ExecuteFromStartTime(int startHour, int startMinute, int minutesToNextAlarm, boolean repeat, String title, String message, String startValue, int idNumber) {
    	 // Intervals below minDelay are replaced by minDelay. With minDelay at 30, a request for 20
    	 // becomes 30.
    	 SetTimeStartAndRepeat(startHour, startMinute, minutesToNextAlarm < minDelay ? minDelay : minutesToNextAlarm, repeat, title, message, startValue, idNumber); 
     }
    
 // on day of the week and Repeating Date set
    @SimpleFunction (description = " Can start an activity  at certain day of the week and can repeat it, " 
               + " the device must be powered. Set O for TODAY, 1 for SUNDAY, 2 for MONDAY, etc. ")
     public void ExecuteInFixedDay(int dayOfWeek, int startHour, int startMinute, boolean repeat, String title, String message, String startValue, int idNumber) {
    	 // No minDelay adjustment is applied here, since a repeat interval is always seven days.
    	 SetTimeOnceADay(dayOfWeek, startHour, startMinute, repeat, title, message, startValue, idNumber); 
     }
    
    // on Time Date set once
    @SimpleFunction (description = " Can start an activity at a certain date, " 
               + " the device must be powered. ")
     public void ExecuteOnce(int startYear, int startMonth, int startDay, int startHour, int startMinute, String title, String message, String startValue, int idNumber) {
    	 // Pass the month as 1 to 12; SetTimeOnce subtracts one for Calendar.
    	 SetTimeOnce(startYear, startMonth, startDay, startHour, startMinute, title, message, startValue, idNumber); 
     }
    
    // on delay Date set repeat
    @SimpleFunction (description = " Can start an activity after a certain delay and can repeat it, " 
               + " the device must be powered. ")
     public void ExecuteAfterDelay(int minutesToNextAlarm, boolean repeat, String title, String message, String startValue, int idNumber) {
    	 // Example with minDelay 15: a request for 5 minutes becomes 15. stop is false, so the
    	 // "Alarm set" toast can show.
    	 SetFixedDelayAndRepeat(minutesToNextAlarm < minDelay ? minDelay : minutesToNextAlarm, repeat, title, message, startValue, idNumber, false); 
     }
    
// Cancel a pending alarm
    @SimpleFunction (description = "Cancel a pending alarm with idNumber")
    public void CancelAnEvent(int idNumber) {
    	CancelAlarm(idNumber);
    }
    
  //After Reboot Notification Enable
   @SimpleFunction (description = "Send a generic notification after the device booting")
   public void NotifyAtRestart(boolean notify) {
	   NotifyAtBoot(notify);
   }
    
// EVENTS
   
// Call AlarmSet Event which retrieve the variables set
  @SimpleEvent(description = "Retrieve a list with an alarm data, which " +
                             "can be saved and reused later")
     public void AlarmSet(YailList setAlarm) {
       // This raises the AlarmSet block event with the saved list as its argument.
       EventDispatcher.dispatchEvent(this, "AlarmSet", setAlarm);
     }

// *************** AlarmManager RESTART ***************
 @SimpleFunction (description = "Restart a alarm retrieved with AlarmSet")
   public void RestartAlarm(YailList resetAlarm) {
  	// Every item is read as text and parsed back with Integer.valueOf and Boolean.valueOf.
  	// Boolean.valueOf yields true only for "true" in any letter case. A list shorter than 15
  	// items, or a non-numeric text where a number is read, makes this method throw.
  	String[] al = resetAlarm.toStringArray();
  	int typeOfAlarm = Integer.valueOf(al[1]);
  	switch (typeOfAlarm) {
  	case 1: 
  	  // Type 1 passes the stored month, which is 1 to 12, and SetTimeOnce decrements it again.
  	  SetTimeOnce(Integer.valueOf(al[2]), Integer.valueOf(al[3]), Integer.valueOf(al[4]), Integer.valueOf(al[5]), Integer.valueOf(al[6]), al[9], al[10], al[11], Integer.valueOf(al[0]));
         break;
  	case 2:   
  	   // Type 2 goes through ExecuteFromStartTime, so the saved interval is raised to the current
  	   // minDelay if it is shorter.
  	   ExecuteFromStartTime(Integer.valueOf(al[5]), Integer.valueOf(al[6]), Integer.valueOf(al[8]), Boolean.valueOf(al[14]), al[9], al[10], al[11], Integer.valueOf(al[0]));
  		break;
  	case 3:  
  	   // Type 3 passes the raw saved weekday code, which is mapped again inside SetTimeOnceADay.
  	   SetTimeOnceADay(Integer.valueOf(al[7]), Integer.valueOf(al[5]), Integer.valueOf(al[6]), Boolean.valueOf(al[14]), al[9], al[10], al[11], Integer.valueOf(al[0]));
  		break;
  		
  	// Any other type is ignored. This includes delay alarms, which never produce a saved list.
  	default: break;
  	}
      
   }
	
// *********************** RECEIVER CLASSES *************************
   public static class BootReceiver extends BroadcastReceiver {
  	
       /**
        * On BOOT_COMPLETED, delivered only while the receiver is enabled, an immediate RTC_WAKEUP
        * alarm is sent to AlarmReceiver with the default title, message and start value. The
        * sound, priority, visibility and style extras are absent, so AlarmReceiver's fallbacks
        * apply: sound on, PRIORITY_DEFAULT, VISIBILITY_PUBLIC and style 1.
        */
       @Override
       public void onReceive(Context context, Intent intent) {
           // Set the alarm here.
    	   
    	   Intent newintent = new Intent(context, AlarmReceiver.class);
   		   newintent.putExtra("title", TITLE_DEFAULT);
   		   newintent.putExtra("message", MESSAGE_DEFAULT);
   		   newintent.putExtra("startvalue", STARTVALUE_DEFAULT);
   		   // FLAG_ONE_SHOT lets this PendingIntent be sent only once. Its request code is fixed at
   		   // 0.
   		   PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, newintent, PendingIntent.FLAG_ONE_SHOT);
   		   AlarmManager alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
   		   alarmMgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), alarmIntent);
       }
   }
   
	// Turns a fired alarm intent into a posted notification. Every value is read from the intent,
	// since a receiver instance has no access to the component's fields.
	public static class AlarmReceiver extends BroadcastReceiver {
  	 @Override
  	 public void onReceive(Context context, Intent intent) {
  	
  	    // getStringExtra returns null for a missing key, so a missing title or message gives an
  	    // empty notification field.
  	    String newData = intent.getStringExtra("startvalue");
 		String newMessage = intent.getStringExtra("message");
  	    String newTitle = intent.getStringExtra("title");
  	    // These fallbacks take effect for the BootReceiver intent, which sets only title, message
  	    // and start value.
  	    boolean asound = intent.getBooleanExtra("sound", true);
  	    int newPriority = intent.getIntExtra("priority", Notification.PRIORITY_DEFAULT);
  	    int newVisibility = intent.getIntExtra("visibility", Notification.VISIBILITY_PUBLIC);
        int mStyle = intent.getIntExtra("style", STYLE_DEFAULT);
        
  	    // Open Screen1 when the notification is tapped
 		Intent myIntent = new Intent();
 		String myApp = context.getPackageName();
 		// The target is the app's package name plus ".Screen1"; for package "p" the activity is
 		// "p.Screen1".
 		myIntent.setClassName(myApp, myApp+".Screen1");
 		// FLAG_ACTIVITY_NEW_TASK is required to start an activity from a receiver's context.
 		// FLAG_ACTIVITY_CLEAR_TASK clears the existing task, so Screen1 starts fresh with the new
 		// start value.
 		myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
 		// Pass the start value to the app
 		myIntent.putExtra("APP_INVENTOR_START", newData);
 			
 		// The id is seconds since the epoch, reduced modulo Integer.MAX_VALUE so it fits an int;
 		// for example, 5,000 ms gives 5. Two alarms firing in the same second share an id, so the
 		// later notification replaces the earlier one.
 		int idNew = (int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE);
 		// The request code is the notification id, so FLAG_CANCEL_CURRENT replaces only the tap
 		// intent of a notification that this one replaces; older ones keep theirs.
 		PendingIntent pendingIntent = PendingIntent.getActivity(context, idNew, myIntent, PendingIntent.FLAG_CANCEL_CURRENT | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
 		// This is the user's default notification sound, attached only when the sound extra is
 		// true.
 		Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);		
 		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
  	     
  	   //Icon 
 		    Drawable drawable = context.getApplicationInfo().loadIcon(context.getPackageManager());
 		    // An icon that is not a BitmapDrawable (an adaptive or vector icon) is drawn into a bitmap.
 		    Bitmap bitmap;
 		    if (drawable instanceof BitmapDrawable) {
 		    	bitmap = ((BitmapDrawable)drawable).getBitmap();
 		    } else {
 		    	// The icon is drawn at its intrinsic size into an ARGB_8888 bitmap that covers the
 		    	// whole canvas.
 		    	bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
 		    	Canvas canvas = new Canvas(bitmap);
 		    	drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
 		    	drawable.draw(canvas);
 		    }
 		   // Style 1 shows the message as one row of content text. Style 2 shows it through
 		   // BigTextStyle, which expands to longer text. Any other style value posts nothing.
 		   switch (mStyle) {
           case 1: // STYLE 1
        	    // The two branches differ only in setSound. setAutoCancel dismisses the
        	    // notification when it is tapped, and the app icon becomes the large icon.
        	    if (asound)  {
 		    	    Notification noti = new Notification.Builder(context)
 		            .setContentTitle(newTitle)
 		            .setContentText(newMessage)
 		            .setContentIntent(pendingIntent)
 		            .setSound(uri)
 		            .setAutoCancel(true)
 		            .setSmallIcon(android.R.drawable.ic_dialog_info)
 		            .setLargeIcon(bitmap) // App icon as large icon
 		            .setPriority(newPriority)
 		            .setVisibility(newVisibility)
 		            .build();
 	   		        notificationManager.notify(idNew, noti);
 	   	    } else {
 	   	    	Notification noti = new Notification.Builder(context)
 		            .setContentTitle(newTitle)
 		            .setContentText(newMessage)
 		            .setContentIntent(pendingIntent)
 		            .setAutoCancel(true)
 		            .setSmallIcon(android.R.drawable.ic_dialog_info)
 		            .setLargeIcon(bitmap) // App icon as large icon
 		            .setPriority(newPriority)
 		            .setVisibility(newVisibility)
 		            .build();
 	   		        notificationManager.notify(idNew, noti);
 	   	    }
  	    	
  	    	 break;
  	     case 2: // STYLE 2
  	    	if (asound)  {
  	    	    // Style 2 sets no content text, so the message appears only through the
  	    	    // BigTextStyle.
  	    	    Notification noti = new Notification.Builder(context)
 			        .setContentTitle(newTitle)
 			        .setContentIntent(pendingIntent)
 			        .setSound(uri)
 			        .setAutoCancel(true)
 			        .setSmallIcon(android.R.drawable.ic_dialog_info)
 			        .setLargeIcon(bitmap) // App icon as large icon
 			        .setPriority(newPriority)
 			        .setVisibility(newVisibility)
 			        .setStyle(new Notification.BigTextStyle().bigText(newMessage)) 
 			        .build();
    		  notificationManager.notify(idNew, noti);
 	    	
  	    	}  else {
  	    		Notification noti = new Notification.Builder(context)
 			        .setContentTitle(newTitle)
 			        .setContentIntent(pendingIntent)
 			        .setAutoCancel(true)
 			        .setSmallIcon(android.R.drawable.ic_dialog_info)
 			        .setLargeIcon(bitmap) // App icon as large icon
 			        .setPriority(newPriority)
 			        .setVisibility(newVisibility)
 			        .setStyle(new Notification.BigTextStyle().bigText(newMessage)) 
 			        .build();
    		  notificationManager.notify(idNew, noti);
  	    	}
 	    
  	    	break;
 	    	default: break;
  	     }
 	}	
	}
	
}
