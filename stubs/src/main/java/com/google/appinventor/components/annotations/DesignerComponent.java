// Stand-in for App Inventor's @DesignerComponent annotation, with the elements that Seeyoulater sets.
package com.google.appinventor.components.annotations;

import com.google.appinventor.components.common.ComponentCategory;

public @interface DesignerComponent
{
  ComponentCategory category();
  int version();
  String description();
  boolean nonVisible();
  String iconName();
}
