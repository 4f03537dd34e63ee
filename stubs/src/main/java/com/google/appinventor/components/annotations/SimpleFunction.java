// Stand-in for App Inventor's @SimpleFunction annotation, with the elements that Seeyoulater sets.
package com.google.appinventor.components.annotations;

public @interface SimpleFunction
{
  String description();
}
