// Stand-in for the PopUpMenu extension: a menu of items that Show opens; the user's pick comes from
// the host as AfterPopUpMenu(item).
package stubs.extensions;

import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.util.YailList;

public class PopUpMenu extends AndroidNonvisibleComponent
{
  public YailList elements = new YailList();
  public boolean shown;

  public PopUpMenu(ComponentContainer container)
  {
    super(container.$form());
  }

  public void Elements(YailList elements)
  {
    this.elements = elements;
  }

  public void Show()
  {
    shown = true;
  }
}
