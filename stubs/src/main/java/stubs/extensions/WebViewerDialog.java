// Stand-in for the WebViewerDialog extension: a popup page. Opening it dispatches AfterCreate;
// closing it (the user's tap, from the host) dispatches AfterDismiss.
package stubs.extensions;

import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;

public class WebViewerDialog extends AndroidNonvisibleComponent
{
  public String url = "";
  public boolean open;

  public WebViewerDialog(ComponentContainer container)
  {
    super(container.$form());
  }

  public void ShowDialog(String url)
  {
    this.url = url;
    open = true;
    EventDispatcher.dispatchEvent(this, "AfterCreate");
  }

  public void Dismiss()
  {
    open = false;
    EventDispatcher.dispatchEvent(this, "AfterDismiss");
  }
}
