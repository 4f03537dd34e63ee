// Stand-in for App Inventor's PropertyCategory, with the category that Seeyoulater names.
package com.google.appinventor.components.annotations;

public enum PropertyCategory
{
  BEHAVIOR
}
