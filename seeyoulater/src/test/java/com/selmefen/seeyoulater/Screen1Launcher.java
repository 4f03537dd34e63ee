/*
 * Runs as a JUnit test under Robolectric, so the AlarmManager and NotificationManager it reads are
 * shadows that record calls, with no device or real wait. It asserts nothing and only prints, so
 * it fails only if a call throws. The output shows, in one run, what each scheduling block stores
 * and what a fired alarm posts.
 */
package com.selmefen.seeyoulater;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.appinventor.components.runtime.util.YailList;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/**
 * Starts Screen1 as Android would and plays its blocks: each Execute function with the input given
 * as -Dminutes, -Dtitle and -Dmessage; prints the AlarmSet lists and the scheduled alarms, then
 * fires the delayed alarm as AlarmManager would and prints the notification that it posts.
 */
@RunWith(RobolectricTestRunner.class)
public class Screen1Launcher
{
  @Test
  public void launch()
  {
    int minutes = Integer.getInteger("minutes", 20);
    String title = System.getProperty("title", "Reminder");
    String message = System.getProperty("message", "Time to open the app");
    // setup() runs onCreate, so $define has already created Seeyoulater1 and registered AlarmSet
    // before the next line reads it.
    Screen1 screen = Robolectric.buildActivity(Screen1.class).setup().get();
    Seeyoulater alarms = screen.Seeyoulater1;
    Calendar at = Calendar.getInstance();
    at.add(Calendar.MINUTE, minutes);
    // Calendar months count from 0 and the block takes 1 to 12, so one is added; March, which
    // Calendar gives as 2, goes in as 3.
    alarms.ExecuteOnce(at.get(Calendar.YEAR), at.get(Calendar.MONTH) + 1, at.get(Calendar.DAY_OF_MONTH),
        at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE), title, message, "once", 1);
    // Each call has its own id, 1 to 4, because scheduling an id again replaces that id's alarm,
    // as SeeyoulaterTest shows.
    alarms.ExecuteAfterDelay(minutes, true, title, message, "delay", 2);
    // Day 2 is Calendar.MONDAY, the same numbering that SeeyoulaterTest's restart case checks.
    alarms.ExecuteInFixedDay(2, 9, 0, true, title, message, "monday", 3);
    alarms.ExecuteFromStartTime(8, 30, minutes, false, title, message, "start", 4);
    for (YailList saved : screen.savedAlarms)
    {
      System.out.println("AlarmSet: " + String.join(", ", saved.toStringArray()));
    }
    ShadowAlarmManager alarmManager = shadowOf((AlarmManager) screen.getSystemService(Context.ALARM_SERVICE));
    ScheduledAlarm delayed = null;
    for (ScheduledAlarm alarm : alarmManager.getScheduledAlarms())
    {
      Intent extras = shadowOf(alarm.operation).getSavedIntent();
      // The interval is in milliseconds, so dividing by 60000 prints minutes. A one-time alarm has
      // interval 0 and prints 0.
      System.out.printf("alarm %d: %s, every %d min, \"%s\"%n", extras.getIntExtra("ident", 0),
          new Date(alarm.triggerAtTime), alarm.interval / 60000, extras.getStringExtra("title"));
      // Keeps the alarm with ident 2, the ExecuteAfterDelay one, and otherwise keeps the earlier
      // choice.
      delayed = extras.getIntExtra("ident", 0) == 2 ? alarm : delayed;
    }
    alarmManager.fireAlarm(delayed);
    // Idles the main looper so that work queued on it by the fired alarm has run before the
    // notifications are listed.
    shadowOf(Looper.getMainLooper()).idle();
    for (Notification posted : shadowOf((NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications())
    {
      // contentIntent is the PendingIntent that a tap sends. Its saved Intent names the activity
      // to open and carries the start value.
      Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
      System.out.printf("notification: \"%s\" - \"%s\"; a tap opens %s with start value %s%n",
          posted.extras.getString(Notification.EXTRA_TITLE), posted.extras.getCharSequence(Notification.EXTRA_TEXT),
          tap.getComponent().getClassName(), tap.getStringExtra("APP_INVENTOR_START"));
    }
  }
}
