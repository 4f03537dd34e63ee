// Stand-in for App Inventor's @SimpleObject annotation, with the elements that Seeyoulater sets.
package com.google.appinventor.components.annotations;

public @interface SimpleObject
{
  boolean external();
}
