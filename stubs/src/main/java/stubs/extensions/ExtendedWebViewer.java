// Stand-in for the ExtendedWebViewer extension: keeps the pages it was sent to as its history and
// renders none; page events (OnLoadingStarted(url), OnProgressChanged(progress)) come from the host.
package stubs.extensions;

import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.ComponentContainer;

import java.util.ArrayList;
import java.util.List;

public class ExtendedWebViewer extends AndroidNonvisibleComponent
{
  private final List<String> history = new ArrayList<>();

  public ExtendedWebViewer(ComponentContainer container)
  {
    super(container.$form());
  }

  public void GoToUrl(String url)
  {
    history.add(url);
  }

  public String CurrentUrl()
  {
    return history.isEmpty() ? "" : history.get(history.size() - 1);
  }

  public boolean CanGoBack()
  {
    return history.size() > 1;
  }

  public void GoBack()
  {
    if (CanGoBack())
    {
      history.remove(history.size() - 1);
    }
  }
}
