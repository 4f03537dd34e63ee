// Stand-in for App Inventor's @SimpleEvent annotation, with the elements that Seeyoulater sets.
package com.google.appinventor.components.annotations;

public @interface SimpleEvent
{
  String description();
}
