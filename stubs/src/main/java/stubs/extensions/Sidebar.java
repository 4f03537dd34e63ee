// Stand-in for the Sidebar extension: a menu that opens and closes; the user's pick comes from the
// host as AfterSelecting(index, item), index counting from 1.
package stubs.extensions;

import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.util.YailList;

public class Sidebar extends AndroidNonvisibleComponent
{
  public YailList elements = new YailList();
  public boolean open;

  public Sidebar(ComponentContainer container)
  {
    super(container.$form());
  }

  public void Elements(YailList elements)
  {
    this.elements = elements;
  }

  public void Open()
  {
    open = true;
  }

  public void Close()
  {
    open = false;
  }
}
