// Stand-in for App Inventor's Form, the host of a screen: an Activity that runs the screen's
// $define and its Initialize event when created, hands back presses to its BackPressed event, and
// turns a component's error into its ErrorOccurred event.
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.os.Bundle;

public abstract class Form extends Activity implements Component, ComponentContainer
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    $define();
    EventDispatcher.dispatchEvent(this, "Initialize");
  }

  /** Goes back only when no BackPressed handler took the press. */
  @Override
  public void onBackPressed()
  {
    if (!EventDispatcher.dispatchEvent(this, "BackPressed"))
    {
      super.onBackPressed();
    }
  }

  /** Creates the screen's components and registers its events. */
  public abstract void $define();

  /** Runs the screen's handler of componentName's eventName; true when one ran. */
  public abstract boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args);

  public void dispatchErrorOccurredEvent(Component component, String functionName, int errorNumber, String message)
  {
    // This stub runs the handler on the caller's thread and drops an unhandled error, while App
    // Inventor's Form posts it to the UI thread and shows an alert.
    EventDispatcher.dispatchEvent(this, "ErrorOccurred", component, functionName, errorNumber, message);
  }

  public void Title(String title)
  {
    setTitle(title);
  }

  @Override
  public Form $form()
  {
    return this;
  }

  @Override
  public Activity $context()
  {
    return this;
  }

  @Override
  public Form getDispatchDelegate()
  {
    return this;
  }
}
