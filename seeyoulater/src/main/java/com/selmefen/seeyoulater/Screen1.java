/*
 * Receives the component's alarm lists through App Inventor's event path. $define, run from
 * Form.onCreate, creates Seeyoulater1 and registers AlarmSet. EventDispatcher then hands each
 * AlarmSet to dispatchEvent, which appends it to savedAlarms in arrival order.
 */
package com.selmefen.seeyoulater;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.util.YailList;

import java.util.ArrayList;
import java.util.List;

/**
 * Example host of the extension, as an App Inventor app's first screen: it creates Seeyoulater1
 * and keeps each list that its AlarmSet event hands over. A tapped notification opens it with the
 * alarm's start value in the APP_INVENTOR_START extra.
 */
public class Screen1 extends Form
{
  public Seeyoulater Seeyoulater1;
  public final List<YailList> savedAlarms = new ArrayList<>();

  @Override
  public void $define()
  {
    Seeyoulater1 = new Seeyoulater(this);
    EventDispatcher.registerEventForDelegation(this, "Seeyoulater1", "AlarmSet");
  }

  @Override
  public boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args)
  {
    // Other components or events return false, so the dispatcher counts them as unhandled.
    if (component != Seeyoulater1 || !"AlarmSet".equals(eventName))
    {
      return false;
    }
    // The first event argument must be a YailList, or the cast throws ClassCastException.
    savedAlarms.add((YailList) args[0]);
    return true;
  }
}
