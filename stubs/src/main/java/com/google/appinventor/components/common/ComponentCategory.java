// Stand-in for App Inventor's ComponentCategory, with the category that Seeyoulater names.
package com.google.appinventor.components.common;

public enum ComponentCategory
{
  EXTENSION
}
