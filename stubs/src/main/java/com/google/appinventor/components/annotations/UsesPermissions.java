// Stand-in for App Inventor's @UsesPermissions annotation, with the elements that Seeyoulater sets.
package com.google.appinventor.components.annotations;

public @interface UsesPermissions
{
  String[] permissionNames();
}
