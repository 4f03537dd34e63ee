// Stand-in for App Inventor's Web: Get fetches Url with java.net on the caller's thread and
// dispatches GotText(url, responseCode, responseType, responseContent); an I/O failure becomes the
// form's ErrorOccurred.
package com.google.appinventor.components.runtime;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class Web extends AndroidNonvisibleComponent
{
  public static final int ERROR_UNABLE_TO_GET = 1;

  private String url = "";
  private int timeout;

  public Web(ComponentContainer container)
  {
    super(container.$form());
  }

  public String Url()
  {
    return url;
  }

  public void Url(String url)
  {
    this.url = url;
  }

  /** Milliseconds to wait for a connection and for data; 0 waits without end. */
  public void Timeout(int timeout)
  {
    this.timeout = timeout;
  }

  public void Get()
  {
    String content;
    int code;
    String type;
    try
    {
      HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
      connection.setConnectTimeout(timeout);
      connection.setReadTimeout(timeout);
      code = connection.getResponseCode();
      // A missing content type becomes the text "null" in this stub, where App Inventor's Web
      // gives an empty string.
      type = String.valueOf(connection.getContentType());
      InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
      content = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
      connection.disconnect();
    }
    catch (IOException | IllegalArgumentException e)
    {
      form.dispatchErrorOccurredEvent(this, "Get", ERROR_UNABLE_TO_GET, "Unable to get a response from " + url);
      return;
    }
    EventDispatcher.dispatchEvent(this, "GotText", url, code, type, content);
  }
}
