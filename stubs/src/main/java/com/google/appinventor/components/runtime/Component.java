// Stand-in for App Inventor's Component: every component hands its events to its form.
package com.google.appinventor.components.runtime;

public interface Component
{
  /** The form that dispatches this component's events. */
  Form getDispatchDelegate();
}
