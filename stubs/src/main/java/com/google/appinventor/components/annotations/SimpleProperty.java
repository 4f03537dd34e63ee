// Stand-in for App Inventor's @SimpleProperty annotation, with the elements that Seeyoulater sets.
package com.google.appinventor.components.annotations;

public @interface SimpleProperty
{
  PropertyCategory category() default PropertyCategory.BEHAVIOR;
  String description() default "";
}
