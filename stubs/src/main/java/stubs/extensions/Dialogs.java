// Stand-in for the Dialogs extension: shows a message with two choices in an AlertDialog; the
// choice that the user taps comes back as AfterMessageSelection(choice).
package stubs.extensions;

import android.app.AlertDialog;

import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;

public class Dialogs extends AndroidNonvisibleComponent
{
  public Dialogs(ComponentContainer container)
  {
    super(container.$form());
  }

  public void ShowChooseDialog(String message, String title, String button1, String button2)
  {
    new AlertDialog.Builder(form)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(button1, (dialog, which) -> EventDispatcher.dispatchEvent(this, "AfterMessageSelection", button1))
        .setNegativeButton(button2, (dialog, which) -> EventDispatcher.dispatchEvent(this, "AfterMessageSelection", button2))
        .show();
  }
}
