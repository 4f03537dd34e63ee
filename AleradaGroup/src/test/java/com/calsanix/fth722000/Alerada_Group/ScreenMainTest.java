/*
 * Tests ScreenMain under Robolectric, with a fresh screen and a local HTTP server for each test.
 * Events go through EventDispatcher as the runtime sends them, and frame procedures are called by
 * fetching their ModuleMethod from the form environment. After each event the main looper is
 * drained, so web answers, dialogs and toasts exist before the assertions read them.
 */
package com.calsanix.fth722000.Alerada_Group;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.sun.net.httpserver.HttpServer;

import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreenMainTest
{
  private HttpServer server;
  private String site;
  private ScreenMain screen;

  /** A local site: /missing answers 404, every other path 200 with its own path as the text. */
  @Before
  public void setUp() throws Exception
  {
    // Port 0 picks a free port; site holds the base URL without a trailing slash.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      byte[] body = exchange.getRequestURI().getPath().getBytes();
      // The 404 path makes both the connection check and the external-link check fail; every body
      // echoes its path.
      exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    server.start();
    site = "http://127.0.0.1:" + server.getAddress().getPort();
    // setup takes the activity through its start-up lifecycle, so $define and Initialize have
    // already run when a test begins.
    screen = Robolectric.buildActivity(ScreenMain.class).setup().get();
  }

  @After
  public void tearDown()
  {
    server.stop(0);
  }

  private ModuleMethod procedure(String name)
  {
    // Finds only names bound in the form environment; p$ procedures and g$ globals live in the
    // global environment, and an unbound name gives Boolean.FALSE, which fails this cast.
    return (ModuleMethod) screen.lookupInFormEnvironment(Symbol.valueOf(name));
  }

  private void setGlobal(String name, Object value)
  {
    // Replaces a global directly; handlers see the new value the next time they read it.
    screen.addToGlobalVarEnvironment(Symbol.valueOf(name), value);
  }

  private boolean fire(Component component, String event, Object... args)
  {
    boolean handled = EventDispatcher.dispatchEvent(component, event, args);
    // Runs callbacks posted to the main thread before the caller asserts.
    shadowOf(Looper.getMainLooper()).idle();
    return handled;
  }

  private String dialogMessage()
  {
    // Reads the most recent dialog, so it must follow an event that showed one.
    return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
  }

  private void choose(int button)
  {
    // BUTTON_POSITIVE is the dialog's first button and BUTTON_NEGATIVE its second, as the retry,
    // exit and phone tests use them.
    ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void startDefinesTheScreenAndRunsInitialize()
  {
    // Checks each stage of $define in turn: the binding, the init and design thunks, the global
    // values and Initialize.
    assertTrue(screen.isBoundInFormEnvironment(Symbol.valueOf("Sidebar_main_menu")));
    assertEquals("\u2630", screen.Label_menu_icon.Text());
    assertEquals(2000, screen.Clock_start_duration.TimerInterval());
    assertEquals(0xFF0D47A1, screen.btn_regForm.backgroundColor);
    assertEquals(8, screen.Sidebar_main_menu.elements.size());
    assertEquals("Alerada Group", screen.getTitle().toString());
    assertTrue("Initialize starts the start-up delay", screen.Clock_start_duration.TimerEnabled());
    assertFalse(screen.Clock_screen_ON.TimerEnabled());
  }

  @Test
  public void formAndGlobalEnvironmentsThroughTheFrame() throws Throwable
  {
    Symbol name = Symbol.valueOf("answer");
    // An unbound name reads as FALSE, or as the given default when two arguments are passed.
    assertEquals(Boolean.FALSE, procedure("lookup-in-form-environment").apply1(name));
    assertEquals("none", procedure("lookup-in-form-environment").apply2(name, "none"));
    assertEquals(Boolean.FALSE, procedure("is-bound-in-form-environment").apply1(name));
    assertSame(Values.empty, procedure("add-to-form-environment").apply2(name, 42));
    // A fresh Symbol.valueOf of the same name finds the binding.
    assertEquals(42, procedure("lookup-in-form-environment").apply1(Symbol.valueOf("answer")));
    assertEquals(Boolean.TRUE, procedure("is-bound-in-form-environment").apply1(name));

    // A global set through the frame is what the next start-up tick requests.
    procedure("add-to-global-var-environment").apply2(Symbol.valueOf("g$url_home"), site + "/home");
    fire(screen.Clock_start_duration, "Timer");
    assertEquals(site + "/home", screen.Web_check_connection.Url());
  }

  @Test
  public void environmentProceduresRefuseANonSymbol() throws Throwable
  {
    ModuleMethod lookup = procedure("lookup-in-form-environment");
    // The frame rejects a String name at match time, and applying it throws WrongType that names
    // the procedure and argument 1.
    assertEquals(-786431, lookup.module.match1(lookup, "answer", new CallContext()));
    for (String name : new String[] {"add-to-form-environment", "add-to-global-var-environment", "lookup-in-form-environment"})
    {
      try
      {
        procedure(name).apply2("answer", 1);
        fail(name);
      }
      catch (WrongType e)
      {
        assertEquals(name, e.procname);
        assertEquals(1, e.number);
      }
    }
    try
    {
      procedure("is-bound-in-form-environment").apply1(7);
      fail();
    }
    catch (WrongType e)
    {
      assertEquals(1, e.number);
    }
  }

  @Test
  public void eventsDispatchThroughTheFrameAndEventDispatcher() throws Throwable
  {
    // An event with no handler looks up as FALSE.
    assertSame(procedure("Label_menu_icon$Click"), procedure("lookup-handler").apply2("Label_menu_icon", "Click"));
    assertEquals(Boolean.FALSE, procedure("lookup-handler").apply2("Label_menu_icon", "LongClick"));
    assertEquals(Boolean.TRUE, procedure("dispatchEvent").apply4(screen.Label_menu_icon, "Label_menu_icon", "Click", new Object[0]));
    assertTrue(screen.Sidebar_main_menu.open);

    // A component is handled only under the name that it is bound to.
    assertEquals(Boolean.FALSE, procedure("dispatchEvent").apply4(screen.Label_menu_name, "Label_menu_icon", "Click", new Object[0]));
    // LongClick was never registered, so EventDispatcher reports it unhandled.
    assertFalse(fire(screen.Label_menu_icon, "LongClick"));
    assertTrue(fire(screen.Label_menu_name, "Click"));

    // An event added through the frame is handed to EventDispatcher when the screen is defined.
    procedure("add-to-events").apply2(Symbol.valueOf("Label_menu_icon"), Symbol.valueOf("LongClick"));
    // Binds the new event name to Button_external_url's click handler, so a LongClick will show
    // the pop-up menu.
    procedure("add-to-form-environment").apply2(Symbol.valueOf("Label_menu_icon$LongClick"), procedure("Button_external_url$Click"));
    // Re-running $define hands the newly added pair to EventDispatcher.
    procedure("$define").apply0();
    assertTrue(fire(screen.Label_menu_icon, "LongClick"));
    assertTrue(screen.PopUpMenu_external_url.shown);
  }

  @Test
  public void dispatchRefusesBadArgumentsAtTheirPosition() throws Throwable
  {
    ModuleMethod dispatch = procedure("dispatchEvent");
    // Row i breaks argument i+1: a String as the component, a number as the name, a null event
    // name, and an argument list that is not an array.
    Object[][] calls = {
      {"Label_menu_icon", "Label_menu_icon", "Click", new Object[0]},
      {screen.Label_menu_icon, 1, "Click", new Object[0]},
      {screen.Label_menu_icon, "Label_menu_icon", null, new Object[0]},
      {screen.Label_menu_icon, "Label_menu_icon", "Click", "no list"}};
    for (int i = 0; i < calls.length; i++)
    {
      Object[] c = calls[i];
      // The match code rises by one for each argument position, and WrongType.number gives the
      // 1-based position.
      assertEquals(-786431 + i, dispatch.module.match4(dispatch, c[0], c[1], c[2], c[3], new CallContext()));
      try
      {
        dispatch.apply4(c[0], c[1], c[2], c[3]);
        fail();
      }
      catch (WrongType e)
      {
        assertEquals(i + 1, e.number);
      }
    }
    // No row reached a handler, so the menu is still closed.
    assertFalse(screen.Sidebar_main_menu.open);
  }

  @Test
  public void errorsAreLoggedAndShown() throws Throwable
  {
    procedure("android-log-form").apply1("hello log");
    assertTrue(ShadowLog.getLogsForTag("ScreenMain").stream().anyMatch(l -> l.msg.equals("hello log")));
    procedure("send-error").apply1("shown error");
    assertEquals("shown error", ShadowToast.getTextOfLatestToast());
    procedure("process-exception").apply1(new IllegalStateException("broken"));
    assertEquals("broken", ShadowToast.getTextOfLatestToast());
    try
    {
      // A value that is not a Throwable is refused with WrongType naming process-exception.
      procedure("process-exception").apply1("not an exception");
      fail();
    }
    catch (WrongType e)
    {
      assertEquals("process-exception", e.procname);
    }

    // A failing Get becomes the screen's ErrorOccurred; a failing handler goes to processException.
    setGlobal("g$url_home", "http://127.0.0.1:1/");
    // The request to this address gets no response, so the Web component reports ErrorOccurred and
    // its message becomes the toast.
    fire(screen.Clock_start_duration, "Timer");
    assertEquals("Unable to get a response from http://127.0.0.1:1/", ShadowToast.getTextOfLatestToast());
    // "Unknown" is not an external name; the failing procedure is caught in dispatchEvent, which
    // still returns true.
    assertTrue(fire(screen.PopUpMenu_external_url, "AfterPopUpMenu", "Unknown"));
    assertTrue(ShadowToast.getTextOfLatestToast().contains("-1"));
  }

  @Test
  public void menuItemLoadsItsPage()
  {
    fire(screen.Label_menu_icon, "Click");
    assertTrue(screen.Sidebar_main_menu.open);
    fire(screen.Sidebar_main_menu, "AfterSelecting", 2, "About us");
    assertEquals("https://example.com/about", screen.ExtendedWebViewer_loading.CurrentUrl());
    assertEquals("About us", screen.Label_menu_name.Text());
    assertFalse(screen.Sidebar_main_menu.open);
  }

  @Test
  public void externalLinkOpensInThePopupWithTheScreenKeptOn()
  {
    // Local URLs, so that Facebook answers 200 and Instagram 404; the last two entries are never
    // requested.
    setGlobal("g$external_urls", com.google.appinventor.components.runtime.util.YailList.makeList(
        java.util.Arrays.asList(site + "/facebook", site + "/missing", "", "")));
    fire(screen.Button_external_url, "Click");
    assertTrue(screen.PopUpMenu_external_url.shown);
    fire(screen.PopUpMenu_external_url, "AfterPopUpMenu", "Facebook");
    assertTrue(screen.WebViewerDialog_popup.open);
    assertEquals(site + "/facebook", screen.WebViewerDialog_popup.url);
    assertTrue(screen.Clock_screen_ON.TimerEnabled());
    // Fired by hand, because the clock does not tick during the test.
    fire(screen.Clock_screen_ON, "Timer");
    assertNotEquals(0, screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    // Dismiss triggers AfterDismiss, which stops the screen-on clock.
    screen.WebViewerDialog_popup.Dismiss();
    assertFalse(screen.Clock_screen_ON.TimerEnabled());

    fire(screen.PopUpMenu_external_url, "AfterPopUpMenu", "Instagram");
    // The 404 is toasted and the popup stays closed.
    assertEquals("Cannot open " + site + "/missing", ShadowToast.getTextOfLatestToast());
    assertFalse(screen.WebViewerDialog_popup.open);
  }

  @Test
  public void registrationFormOpensInThePopup()
  {
    fire(screen.btn_regForm, "Click");
    // No request is made first; the popup opens straight away.
    assertEquals("https://example.com/registration", screen.WebViewerDialog_popup.url);
    assertTrue(screen.Clock_screen_ON.TimerEnabled());
  }

  @Test
  public void connectionCheckLoadsHomeOrOffersRetry()
  {
    setGlobal("g$url_home", site + "/missing");
    fire(screen.Clock_start_duration, "Timer");
    // The start-up clock turned itself off when it ticked.
    assertFalse(screen.Clock_start_duration.TimerEnabled());
    // After the 404 the viewer holds no page.
    assertEquals("", screen.ExtendedWebViewer_loading.CurrentUrl());
    assertEquals("Check your internet connection and try again.", dialogMessage());

    setGlobal("g$url_home", site + "/");
    // Here the positive button is Retry, which checks the home URL that was just set.
    choose(AlertDialog.BUTTON_POSITIVE);
    assertEquals(site + "/", screen.ExtendedWebViewer_loading.CurrentUrl());
  }

  @Test
  public void backGoesBackThenAsksToExit()
  {
    // Two loads give the viewer one step of history to go back to.
    screen.ExtendedWebViewer_loading.GoToUrl("https://example.com/");
    screen.ExtendedWebViewer_loading.GoToUrl("https://example.com/news");
    screen.onBackPressed();
    assertEquals("https://example.com/", screen.ExtendedWebViewer_loading.CurrentUrl());
    assertFalse(screen.isFinishing());

    screen.onBackPressed();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("Do you want to leave the app?", dialogMessage());
    // Cancel keeps the activity running; only the later Exit finishes it.
    choose(AlertDialog.BUTTON_NEGATIVE);
    assertFalse(screen.isFinishing());
    screen.onBackPressed();
    choose(AlertDialog.BUTTON_POSITIVE);
    assertTrue(screen.isFinishing());
  }

  @Test
  public void phoneLinkAsksThenDials()
  {
    fire(screen.ExtendedWebViewer_loading, "OnLoadingStarted", "https://example.com/contact");
    // A normal URL shows no dialog.
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
    fire(screen.ExtendedWebViewer_loading, "OnLoadingStarted", "tel:+390612345");
    assertEquals("Call +390612345?", dialogMessage());
    choose(AlertDialog.BUTTON_POSITIVE);
    // The dialer intent carries the tel: URI rebuilt from the stored number.
    Intent dial = shadowOf(screen).getNextStartedActivity();
    assertEquals(Intent.ACTION_DIAL, dial.getAction());
    assertEquals("tel:+390612345", dial.getDataString());
  }

  @Test
  public void progressShowsUntilTheLoadEnds()
  {
    fire(screen.ExtendedWebViewer_loading, "OnProgressChanged", 40);
    assertEquals("Loading 40%", screen.Label_menu_name.Text());
    // At 100 the label switches to g$page_title, which still holds its starting value here.
    fire(screen.ExtendedWebViewer_loading, "OnProgressChanged", 100);
    assertEquals("Alerada Group", screen.Label_menu_name.Text());
  }

  @Test
  public void unknownSelectorOrWrongCountIsRefused() throws Throwable
  {
    ModuleMethod sendError = procedure("send-error");
    // Selector 4 has no name and is refused just like send-error called with two arguments.
    ModuleMethod[] calls = {new ModuleMethod(sendError.module, 4, Symbol.valueOf("unknown"), 0), sendError};
    for (ModuleMethod method : calls)
    {
      try
      {
        method.apply2("a", "b");
        fail();
      }
      catch (IllegalArgumentException e)
      {
        assertTrue(e.getMessage().contains("wrong number of arguments"));
      }
    }
    try
    {
      // Calling the module directly with no arguments is refused with a message that names the
      // procedure.
      sendError.module.apply0(sendError);
      fail();
    }
    catch (IllegalArgumentException e)
    {
      assertTrue(e.getMessage().contains("send-error"));
    }
  }
}
