// Stand-in for App Inventor's @IntentFilterElement manifest annotation, with the elements that Seeyoulater sets.
package com.google.appinventor.components.annotations.androidmanifest;

public @interface IntentFilterElement
{
  ActionElement[] actionElements();
}
