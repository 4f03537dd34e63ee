// Stand-in for App Inventor's EventDispatcher: a form registers the component events that it
// handles, and a component's event goes to its form once for each name registered for it.
package com.google.appinventor.components.runtime;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class EventDispatcher
{
  private static final Map<Form, Map<String, Set<String>>> REGISTRY = new WeakHashMap<>();

  private EventDispatcher()
  {
  }

  public static void registerEventForDelegation(Form form, String componentName, String eventName)
  {
    REGISTRY.computeIfAbsent(form, f -> new HashMap<>())
        .computeIfAbsent(eventName, e -> new LinkedHashSet<>()).add(componentName);
  }

  /** Hands the event to the component's form; true when a handler ran. */
  public static boolean dispatchEvent(Component component, String eventName, Object... args)
  {
    // Unlike App Inventor's dispatcher, this stub asks no canDispatchEvent first and raises no
    // generic any-component event.
    Form form = component.getDispatchDelegate();
    Set<String> names = REGISTRY.getOrDefault(form, Collections.emptyMap())
        .getOrDefault(eventName, Collections.emptySet());
    boolean handled = false;
    for (String componentName : names)
    {
      handled |= form.dispatchEvent(component, componentName, eventName, args);
    }
    return handled;
  }
}
