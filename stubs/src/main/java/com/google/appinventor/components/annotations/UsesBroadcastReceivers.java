// Stand-in for App Inventor's @UsesBroadcastReceivers annotation, with the elements that Seeyoulater sets.
package com.google.appinventor.components.annotations;

import com.google.appinventor.components.annotations.androidmanifest.ReceiverElement;

public @interface UsesBroadcastReceivers
{
  ReceiverElement[] receivers();
}
