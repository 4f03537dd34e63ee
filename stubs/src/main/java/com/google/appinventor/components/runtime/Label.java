// Stand-in for App Inventor's Label: holds its design properties and shows no view; its Click
// event comes from the host.
package com.google.appinventor.components.runtime;

public class Label extends AndroidNonvisibleComponent
{
  private String text = "";
  /**
   * Starts at 0 in this stub, while App Inventor's Label defaults to 14.
   */
  public float fontSize;
  public int textColor;
  public int backgroundColor;

  public Label(ComponentContainer container)
  {
    super(container.$form());
  }

  public String Text()
  {
    return text;
  }

  public void Text(String text)
  {
    this.text = text;
  }

  public void FontSize(float size)
  {
    fontSize = size;
  }

  public void TextColor(int argb)
  {
    textColor = argb;
  }

  public void BackgroundColor(int argb)
  {
    backgroundColor = argb;
  }
}
