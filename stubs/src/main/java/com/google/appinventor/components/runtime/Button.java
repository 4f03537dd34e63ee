// Stand-in for App Inventor's Button: the same text properties as the Label stand-in; its Click
// event comes from the host.
package com.google.appinventor.components.runtime;

public class Button extends Label
{
  public Button(ComponentContainer container)
  {
    super(container);
  }
}
