/*
 * Checks Seeyoulater end to end under Robolectric. Each test builds a fresh Screen1, calls the
 * component's blocks, then reads the shadow AlarmManager's scheduled PendingIntent, its saved
 * extras, the latest toast and the lists Screen1 collected from AlarmSet. The helpers chain
 * together: alarm() insists on exactly one pending alarm, which is how rescheduling an id is shown
 * to replace rather than add, and fire() triggers that alarm and picks out the notification it
 * produced. Times are checked inside windows taken before and after a call, since the clock moves
 * during it.
 */
package com.selmefen.seeyoulater;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.google.appinventor.components.runtime.util.YailList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SeeyoulaterTest
{
  /**
   * One minute in milliseconds, the unit of triggerAtTime and interval.
   */
  private static final long MINUTE = 60_000L;
  /**
   * 24 * 60 * 60000 = 86,400,000 ms. The product is long because MINUTE is long.
   */
  private static final long DAY = 24 * 60 * MINUTE;

  private Screen1 screen;
  private Seeyoulater alarms;
  private ShadowAlarmManager alarmManager;

  @Before
  public void setUp()
  {
    // setup() runs onCreate, so every test starts with Seeyoulater1 created and AlarmSet
    // registered.
    screen = Robolectric.buildActivity(Screen1.class).setup().get();
    alarms = screen.Seeyoulater1;
    alarmManager = shadowOf((AlarmManager) screen.getSystemService(Context.ALARM_SERVICE));
  }

  /** The only alarm scheduled. */
  private ScheduledAlarm alarm()
  {
    // The size check makes every caller also prove that only one alarm is pending. For example,
    // two ExecuteOnce calls with id 9 must leave one.
    List<ScheduledAlarm> scheduled = alarmManager.getScheduledAlarms();
    assertEquals(1, scheduled.size());
    return scheduled.get(0);
  }

  private static Intent extras(ScheduledAlarm alarm)
  {
    // The PendingIntent's saved Intent holds the extras the alarm will deliver, such as ident,
    // title, message, priority and visibility.
    return shadowOf(alarm.operation).getSavedIntent();
  }

  private Calendar now()
  {
    return Calendar.getInstance();
  }

  /** Fires the only alarm as AlarmManager would, and returns the notification that it newly posted. */
  private Notification fire()
  {
    ShadowNotificationManager notifications = shadowOf((NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE));
    // Snapshot taken before firing, so notifications from earlier fire() calls in the same test
    // are removed below and only the new one is left.
    List<Notification> earlier = notifications.getAllNotifications();
    alarmManager.fireAlarm(alarm());
    shadowOf(Looper.getMainLooper()).idle();
    List<Notification> posted = new ArrayList<>(notifications.getAllNotifications());
    posted.removeAll(earlier);
    // If nothing new was posted, get(0) on the empty list throws and fails the test.
    return posted.get(0);
  }

  @Test
  public void executeOnceSchedulesTheDateAndRaisesAlarmSet()
  {
    // Month 3 is March, since the block counts months from 1. The check below expects
    // Calendar.MARCH, which is 2.
    alarms.ExecuteOnce(2031, 3, 14, 9, 30, "Meeting", "Room 4", "meet", 7);
    ScheduledAlarm alarm = alarm();
    Calendar when = Calendar.getInstance();
    when.setTimeInMillis(alarm.triggerAtTime);
    assertEquals(Arrays.asList(2031, Calendar.MARCH, 14, 9, 30), Arrays.asList(when.get(Calendar.YEAR),
        when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH), when.get(Calendar.HOUR_OF_DAY), when.get(Calendar.MINUTE)));
    // The type is RTC while PersistentAlarm is off. The last test turns it on and gets RTC_WAKEUP.
    assertEquals(AlarmManager.RTC, alarm.type);
    assertEquals("Meeting", extras(alarm).getStringExtra("title"));
    assertEquals("Alarm set", ShadowToast.getTextOfLatestToast());
    // The AlarmSet list, as strings: id, kind 1 for a one-time alarm, year, month, day, hour,
    // minute, weekday and interval (both 0 here), title, message, start value, then three boolean
    // flags.
    assertEquals(Arrays.asList("7", "1", "2031", "3", "14", "9", "30", "0", "0", "Meeting", "Room 4", "meet", "true", "true", "false"),
        Arrays.asList(screen.savedAlarms.get(0).toStringArray()));
  }

  @Test
  public void executeAfterDelaySchedulesOnceOrRepeatsAtTheMinimumDelay()
  {
    long before = System.currentTimeMillis();
    // Without repeat the interval is 0, and a delay raises no AlarmSet, so nothing is saved.
    alarms.ExecuteAfterDelay(20, false, "Tea", "Ready", "tea", 1);
    long trigger = alarm().triggerAtTime;
    // Window check: the trigger lies between the clock before the call plus 20 minutes and the
    // clock after it plus 20 minutes.
    assertTrue(trigger >= before + 20 * MINUTE && trigger <= System.currentTimeMillis() + 20 * MINUTE);
    assertEquals(0, alarm().interval);
    assertTrue("no AlarmSet for a delay", screen.savedAlarms.isEmpty());

    alarms.MinimumDelay(30);
    // With repeat on, the interval is the 30-minute minimum rather than the 20 asked, and the
    // first trigger also waits those 30 minutes.
    alarms.ExecuteAfterDelay(20, true, "Tea", "Ready", "tea", 1);
    assertEquals(30 * MINUTE, alarm().interval);
    assertTrue("the first repeat waits one interval", alarm().triggerAtTime >= before + 30 * MINUTE);

    alarms.ShowToast(false);
    // Clears the toasts of the earlier calls, so the count below covers only the next call.
    ShadowToast.reset();
    alarms.ExecuteAfterDelay(40000, true, "Tea", "Ready", "tea", 1);
    // 40000 minutes is 2,400,000,000 ms, above int's maximum of 2,147,483,647. The expected value
    // is long because MINUTE is long, and the request is kept even though it exceeds the 30-minute
    // minimum.
    assertEquals("no int overflow", 40000 * MINUTE, alarm().interval);
    assertEquals(0, ShadowToast.shownToastCount());
  }

  @Test
  public void executeInFixedDayGoesToNextWeekWhenThisWeeksTimeHasPassed()
  {
    Calendar now = now();
    // Today's weekday at the current hour and minute. That minute has already begun, so this
    // week's slot counts as passed.
    alarms.ExecuteInFixedDay(now.get(Calendar.DAY_OF_WEEK), now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true, "Gym", "Go", "gym", 3);
    ScheduledAlarm alarm = alarm();
    // More than six days ahead and at most seven from the later clock reading, so this is next
    // week's slot.
    assertTrue(alarm.triggerAtTime > now.getTimeInMillis() + 6 * DAY);
    assertTrue(alarm.triggerAtTime <= System.currentTimeMillis() + 7 * DAY);
    assertEquals(7 * DAY, alarm.interval);
    assertEquals("Alarm set with daily interval", ShadowToast.getTextOfLatestToast());
    String[] saved = screen.savedAlarms.get(0).toStringArray();
    assertEquals(15, saved.length);
    // Index 1 is the kind, 3 for a fixed weekday, and index 7 holds the Calendar weekday that was
    // passed.
    assertEquals("3", saved[1]);
    assertEquals(String.valueOf(now.get(Calendar.DAY_OF_WEEK)), saved[7]);
  }

  @Test
  public void executeFromStartTimeStartsTomorrowWhenTheTimeHasPassed()
  {
    Calendar passed = now();
    // Two minutes ago, so today's start time has passed and the first trigger moves to tomorrow.
    passed.add(Calendar.MINUTE, -2);
    alarms.MinimumDelay(30);
    alarms.ExecuteFromStartTime(passed.get(Calendar.HOUR_OF_DAY), passed.get(Calendar.MINUTE), 20, true, "Pill", "Take it", "pill", 4);
    ScheduledAlarm alarm = alarm();
    // The start time keeps only its minute, so the trigger can fall up to one minute before passed
    // + DAY but never after now + DAY - 2 minutes.
    assertTrue(alarm.triggerAtTime >= passed.getTimeInMillis() + DAY - MINUTE);
    assertTrue(alarm.triggerAtTime <= System.currentTimeMillis() + DAY - 2 * MINUTE);
    // The interval is the 30-minute minimum, not the 20 asked, and that is also the value saved at
    // index 8.
    assertEquals(30 * MINUTE, alarm.interval);
    String[] saved = screen.savedAlarms.get(0).toStringArray();
    assertEquals("2", saved[1]);
    assertEquals("30", saved[8]);
  }

  @Test
  public void reschedulingAnIdTakesTheNewTextsAndCancelReplacesIt()
  {
    alarms.ExecuteOnce(2031, 1, 1, 8, 0, "First", "one", "a", 9);
    // Same id 9: the second call replaces the first alarm, so alarm() still finds one, carrying
    // the second title.
    alarms.ExecuteOnce(2031, 1, 2, 8, 0, "Second", "two", "b", 9);
    assertEquals("Second", extras(alarm()).getStringExtra("title"));

    long before = System.currentTimeMillis();
    // After cancelling, one alarm for id 9 remains, due immediately, with a title and message that
    // announce the cancellation.
    alarms.CancelAnEvent(9);
    ScheduledAlarm alarm = alarm();
    assertEquals("Alarm Cancelled", extras(alarm).getStringExtra("title"));
    assertEquals("id: 9", extras(alarm).getStringExtra("message"));
    assertTrue(alarm.triggerAtTime >= before && alarm.triggerAtTime <= System.currentTimeMillis());
  }

  @Test
  public void restartAlarmReschedulesEachSavedType()
  {
    // Kind 1 rebuilds the saved date from month 5 as May 17, 2032 at 8:15, and takes the title
    // from index 9.
    alarms.RestartAlarm(YailList.makeList(Arrays.asList("11", "1", "2032", "5", "17", "8", "15", "0", "0", "Once", "m", "s", "true", "false", "false")));
    Calendar when = Calendar.getInstance();
    when.setTimeInMillis(alarm().triggerAtTime);
    assertEquals(Calendar.MAY, when.get(Calendar.MONTH));
    assertEquals(17, when.get(Calendar.DAY_OF_MONTH));
    assertEquals("Once", extras(alarm()).getStringExtra("title"));

    // Kind 2 takes its repeat interval from index 8, here 45 minutes. Only the interval and title
    // are checked for this kind.
    alarms.RestartAlarm(YailList.makeList(Arrays.asList("11", "2", "1", "1", "1", "8", "15", "1", "45", "Start", "m", "s", "true", "false", "true")));
    assertEquals(45 * MINUTE, alarm().interval);
    assertEquals("Start", extras(alarm()).getStringExtra("title"));

    // Kind 3 reads the weekday from index 7: 2 is Calendar.MONDAY, and it repeats weekly.
    alarms.RestartAlarm(YailList.makeList(Arrays.asList("11", "3", "0", "0", "0", "8", "15", "2", "0", "Weekly", "m", "s", "true", "false", "true")));
    when.setTimeInMillis(alarm().triggerAtTime);
    assertEquals(Calendar.MONDAY, when.get(Calendar.DAY_OF_WEEK));
    assertEquals(7 * DAY, alarm().interval);
    // Each RestartAlarm also raised AlarmSet, and each call with id 11 replaced the previous
    // alarm, since alarm() found one every time.
    assertEquals(3, screen.savedAlarms.size());
  }

  @Test
  public void notifyAtRestartSwitchesTheBootReceiverWhichPostsTheDefaultNotice()
  {
    ComponentName boot = new ComponentName(screen, Seeyoulater.BootReceiver.class);
    PackageManager packages = screen.getPackageManager();
    // The boot receiver's enabled state is written to PackageManager, so it can be read back after
    // each switch.
    alarms.NotifyAtRestart(false);
    assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, packages.getComponentEnabledSetting(boot));
    alarms.NotifyAtRestart(true);
    assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, packages.getComponentEnabledSetting(boot));
    assertEquals("Alarm Enabled After Reboot", ShadowToast.getTextOfLatestToast());

    // setPackage limits the broadcast to this app, and idling the looper lets the receiver run.
    // Afterwards exactly one RTC_WAKEUP alarm is pending.
    screen.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(screen.getPackageName()));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(AlarmManager.RTC_WAKEUP, alarm().type);
    Notification notice = fire();
    assertEquals("My app notification service", notice.extras.getString(Notification.EXTRA_TITLE));
  }

  @Test
  public void firedAlarmPostsANotificationThatOpensScreen1() throws Exception
  {
    // Priority 1 becomes PRIORITY_MAX and visibility 1 becomes VISIBILITY_SECRET. The last test
    // shows that 5 gives PRIORITY_MIN and 2 gives VISIBILITY_PRIVATE.
    alarms.NotificationPriority(1);
    alarms.NotificationVisibility(1);
    alarms.ExecuteAfterDelay(15, false, "Tea", "Ready", "tea", 1);
    Notification first = fire();
    assertEquals("Tea", first.extras.getString(Notification.EXTRA_TITLE));
    assertEquals("Ready", first.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    assertEquals(Notification.PRIORITY_MAX, first.priority);
    assertEquals(Notification.VISIBILITY_SECRET, first.visibility);
    // Sound is on by default, so a sound is set here. Sound(false) below leaves none.
    assertNotNull(first.sound);
    Intent open = shadowOf(first.contentIntent).getSavedIntent();
    assertEquals("com.selmefen.seeyoulater.Screen1", open.getComponent().getClassName());
    assertEquals("tea", open.getStringExtra("APP_INVENTOR_START"));

    Thread.sleep(1100);
    alarms.SetStyle(2);
    alarms.Sound(false);
    alarms.ExecuteAfterDelay(15, false, "Soup", "A long text", "soup", 1);
    Notification second = fire();
    // Style 2 puts the message into the big-text extra and leaves EXTRA_TEXT unset.
    assertEquals("A long text", second.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
    assertNull(second.extras.getCharSequence(Notification.EXTRA_TEXT));
    assertNull(second.sound);
    // Firing the second alarm must not cancel the first notification's PendingIntent.
    assertFalse("the older notification keeps its tap action", shadowOf(first.contentIntent).isCanceled());

    Thread.sleep(1100);
    // This case only checks that a notification is still posted with that icon.
    screen.getApplicationInfo().icon = 0; // the default icon, an adaptive one
    alarms.ExecuteAfterDelay(15, false, "Nap", "Over", "nap", 1);
    assertEquals("Nap", fire().extras.getString(Notification.EXTRA_TITLE));
  }

  @Test
  public void propertiesOutOfRangeFallBackToTheirDefaults()
  {
    // Each pair is the value set and the value read back: 3 and -1 fall back to 1, while 2 is
    // kept.
    int[][] cases = {{3, 1}, {2, 2}, {-1, 1}};
    for (int[] c : cases)
    {
      alarms.SetStyle(c[0]);
      assertEquals(c[1], alarms.SetStyle());
    }
    // 6 is above the range and falls back to 3; visibility 0 likewise falls back to 3.
    alarms.NotificationPriority(6);
    assertEquals(3, alarms.NotificationPriority());
    alarms.NotificationVisibility(0);
    assertEquals(3, alarms.NotificationVisibility());

    alarms.NotificationPriority(5);
    alarms.NotificationVisibility(2);
    alarms.PersistentAlarm(true);
    alarms.ExecuteOnce(2031, 3, 14, 9, 30, "Meeting", "Room 4", "meet", 7);
    // PersistentAlarm switches the alarm type from RTC to RTC_WAKEUP.
    assertEquals(AlarmManager.RTC_WAKEUP, alarm().type);
    // Priority and visibility travel as int extras of the alarm's Intent, for the notification
    // built when it fires.
    assertEquals(Notification.PRIORITY_MIN, extras(alarm()).getIntExtra("priority", 0));
    assertEquals(Notification.VISIBILITY_PRIVATE, extras(alarm()).getIntExtra("visibility", 0));
  }
}
