// Stand-in for App Inventor's @DesignerProperty annotation, with the elements that Seeyoulater sets.
package com.google.appinventor.components.annotations;

public @interface DesignerProperty
{
  String PROPERTY_TYPE_NON_NEGATIVE_INTEGER = "non_negative_integer";

  String editorType();
  String defaultValue();
}
