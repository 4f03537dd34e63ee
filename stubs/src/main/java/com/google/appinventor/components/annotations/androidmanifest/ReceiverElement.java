// Stand-in for App Inventor's @ReceiverElement manifest annotation, with the elements that Seeyoulater sets.
package com.google.appinventor.components.annotations.androidmanifest;

public @interface ReceiverElement
{
  String name();
  IntentFilterElement[] intentFilters() default {};
}
