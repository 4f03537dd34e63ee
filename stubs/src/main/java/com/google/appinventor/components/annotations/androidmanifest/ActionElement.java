// Stand-in for App Inventor's @ActionElement manifest annotation, with the elements that Seeyoulater sets.
package com.google.appinventor.components.annotations.androidmanifest;

public @interface ActionElement
{
  String name();
}
