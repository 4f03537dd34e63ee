/*
 * Runs an App Inventor screen that shows a site in a web viewer, with a side menu of pages, a
 * pop-up menu of outside links that are checked before they open in a popup page, and a
 * registration page in that popup. $define wraps every NAMES selector in a ModuleMethod on
 * ScreenMain$frame and sorts the methods by name into globals, procedures, design-property thunks
 * and event handlers, then creates the components by reflection and runs the thunks in a fixed
 * order. The static helpers reach the screen through $instance, so $define must run before any
 * thunk or procedure. Handlers chain through web requests and dialogs: a timer tick starts a
 * connection check, and its answer either loads the home page or offers a retry.
 */
package com.calsanix.fth722000.Alerada_Group;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.appinventor.components.runtime.Button;
import com.google.appinventor.components.runtime.Clock;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.Label;
import com.google.appinventor.components.runtime.Web;
import com.google.appinventor.components.runtime.util.YailList;

import gnu.expr.ModuleMethod;
import gnu.mapping.Symbol;
import gnu.mapping.Values;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.extensions.Dialogs;
import stubs.extensions.ExtendedWebViewer;
import stubs.extensions.PopUpMenu;
import stubs.extensions.Sidebar;
import stubs.extensions.WebViewerDialog;

/**
 * The screen ScreenMain: a web site shown in a web viewer, with a side menu, a menu of external
 * links and a registration form in a popup. Its procedures are dispatched by ScreenMain$frame.
 */
public class ScreenMain extends Form
{
  /**
   * Tag for androidLogForm and sendError; the tests read the log under this tag.
   */
  private static final String LOG_TAG = "ScreenMain";

  /**
   * The name of each selector that ScreenMain$frame handles, as it is registered by $define: g$
   * names are globals (their thunks give the first value), p$ names are procedures, "Component.
   * Property" names are design-property thunks and "Component$Event" names are event handlers.
   */
  private static final String[] NAMES = {
    null, "android-log-form", "add-to-form-environment", "lookup-in-form-environment", null,
    "is-bound-in-form-environment", "add-to-global-var-environment", "add-to-events", "add-to-components",
    "add-to-global-vars", "add-to-form-do-after-creation", "send-error", "process-exception", "dispatchEvent",
    "lookup-handler", "g$url_home", "$define", "g$url_about", "g$url_services", "g$url_projects",
    "g$url_gallery", "g$url_news", "g$url_careers", "p$open_page", "p$check_connection", "g$url_contact",
    "p$open_external", "p$open_popup", "g$url_regForm", "g$url_facebook", "g$url_instagram", "g$url_linkedin",
    "g$url_youtube", "p$show_title", "p$external_address", "g$menu_names", "g$menu_urls", "g$external_names",
    "g$external_urls", "g$page_title", "g$phone_number", "g$title_connection", "g$msg_connection",
    "g$title_exit", "g$msg_exit", "g$title_phone", "g$msg_phone", "g$btn_retry", "g$btn_exit", "g$btn_cancel",
    "g$btn_call", "g$msg_loading", "g$msg_open_failed", "g$scheme_phone", "g$http_ok", "g$progress_done",
    "g$color_primary", "g$color_text", "g$start_delay", "g$screen_on_interval", "g$web_timeout",
    "g$font_size", "ScreenMain$ErrorOccurred", "ScreenMain$BackPressed", "ScreenMain$Initialize",
    "ScreenMain.Title", "Label_menu_icon.Text", "Label_menu_icon.FontSize", "Label_menu_icon.TextColor",
    "Label_menu_icon.BackgroundColor", "Label_menu_name.Text", "Label_menu_icon$Click",
    "Label_menu_name.FontSize", "Label_menu_name.TextColor", "Label_menu_name$Click",
    "Label_menu_name.BackgroundColor", "Button_external_url.Text", "Button_external_url.FontSize",
    "Button_external_url.TextColor", "Button_external_url$Click", "Button_external_url.BackgroundColor",
    "btn_regForm.Text", "btn_regForm.FontSize", "btn_regForm.TextColor", "btn_regForm.BackgroundColor",
    "Clock_screen_ON.TimerEnabled", "Clock_screen_ON.TimerInterval", "Clock_screen_ON.TimerAlwaysFires",
    "Clock_start_duration.TimerEnabled", "Clock_start_duration.TimerInterval",
    "Clock_start_duration.TimerAlwaysFires", "Web_check_connection.Timeout", "btn_regForm$Click",
    "Web_external_url.Timeout", "Sidebar_main_menu.Elements", "Web_check_connection$GotText",
    "Web_external_url$GotText", "Clock_screen_ON$Timer", "Clock_start_duration$Timer",
    "PopUpMenu_external_url.Elements", "ScreenMain.BackgroundColor", "Dialogs_exit$AfterMessageSelection",
    "Dialogs_phone$AfterMessageSelection", "PopUpMenu_external_url$AfterPopUpMenu",
    "Sidebar_main_menu$AfterSelecting", "ExtendedWebViewer_loading$OnProgressChanged",
    "ExtendedWebViewer_loading$OnLoadingStarted", "WebViewerDialog_popup$AfterDismiss",
    "WebViewerDialog_popup$AfterCreate"
  };

  /** Each component's name, type and the selector of its init thunk (0: none). */
  private static final Object[][] COMPONENTS = {
    {"Label_menu_icon", Label.class, 66}, {"Label_menu_name", Label.class, 70},
    {"Button_external_url", Button.class, 76}, {"btn_regForm", Button.class, 81},
    {"Clock_screen_ON", Clock.class, 85}, {"Clock_start_duration", Clock.class, 88},
    {"Web_check_connection", Web.class, 0}, {"Web_external_url", Web.class, 0},
    {"Dialogs_exit", Dialogs.class, 0}, {"Dialogs_phone", Dialogs.class, 0},
    {"Sidebar_main_menu", Sidebar.class, 0}, {"PopUpMenu_external_url", PopUpMenu.class, 0},
    {"ExtendedWebViewer_loading", ExtendedWebViewer.class, 0}, {"WebViewerDialog_popup", WebViewerDialog.class, 0}
  };

  /** The screen that the static thunks and procedures work on. */
  static ScreenMain $instance;

  /**
   * Binds symbols to frame methods, components and the form itself; dispatchEvent and
   * lookupHandler search here, and an unbound name reads as Boolean.FALSE.
   */
  private final Map<Symbol, Object> formEnvironment = new HashMap<>();
  /**
   * Holds global values under g$ names and procedures under p$ names; global() and call() read it,
   * and handlers rewrite g$page_title and g$phone_number at run time.
   */
  private final Map<Symbol, Object> globalVarEnvironment = new HashMap<>();
  /**
   * Pairs of component name and event name, handed to EventDispatcher at the end of $define.
   */
  private final List<Object[]> events = new ArrayList<>();
  /**
   * Rows of container, component class, name symbol and init thunk, in COMPONENTS order.
   */
  private final List<Object[]> components = new ArrayList<>();
  /**
   * Name and thunk pairs, evaluated in selector order, so a global's thunk can read only globals
   * with lower selectors.
   */
  private final List<Object[]> globalVars = new ArrayList<>();
  /**
   * Design-property thunks, run only after every global has its value.
   */
  private final List<Object> formDoAfterCreation = new ArrayList<>();

  /**
   * Public because $define fills each field through getField, which sees only public fields; each
   * stays null until $define creates it.
   */
  public Label Label_menu_icon;
  public Label Label_menu_name;
  public Button Button_external_url;
  public Button btn_regForm;
  public Clock Clock_screen_ON;
  public Clock Clock_start_duration;
  public Web Web_check_connection;
  public Web Web_external_url;
  public Dialogs Dialogs_exit;
  public Dialogs Dialogs_phone;
  public Sidebar Sidebar_main_menu;
  public PopUpMenu PopUpMenu_external_url;
  public ExtendedWebViewer ExtendedWebViewer_loading;
  public WebViewerDialog WebViewerDialog_popup;

  /**
   * Creates the dispatch table and registers through it the globals, procedures, components and
   * events; then creates the components, runs their init thunks, the global thunks and the
   * do-after-creation thunks, and hands the events to EventDispatcher.
   */
  @Override
  public void $define()
  {
    // Set first, because every thunk and procedure run below reaches the screen through this
    // static field.
    $instance = this;
    ScreenMain$frame frame = new ScreenMain$frame();
    frame.$main = this;
    // Indexed by selector. Slot 0 is never filled, so a 0 in COMPONENTS gives a null init thunk,
    // and the null NAMES entries leave holes that the loops skip.
    ModuleMethod[] methods = new ModuleMethod[NAMES.length];
    for (int selector = 1; selector < NAMES.length; selector++)
    {
      if (NAMES[selector] != null)
      {
        methods[selector] = new ModuleMethod(frame, selector, Symbol.valueOf(NAMES[selector]), 0);
      }
    }
    // components keeps rows from earlier calls, so a second $define appends these rows again and
    // the loops below recreate every listed component.
    for (Object[] component : COMPONENTS)
    {
      int init = (Integer) component[2];
      addToComponents(Symbol.valueOf("ScreenMain"), component[1], Symbol.valueOf((String) component[0]), methods[init]);
      // Cleared so that the sorting below does not register the thunk a second time as a property
      // thunk, since its name contains a dot: selector 66, "Label_menu_icon.Text", runs once, as
      // the label's init thunk.
      methods[init] = null;
    }
    for (ModuleMethod method : methods)
    {
      if (method == null)
      {
        continue;
      }
      String name = method.name.toString();
      int dollar = name.indexOf('$');
      // The g$ and p$ tests must come first: those names contain '$' and would otherwise be taken
      // for events.
      if (name.startsWith("g$"))
      {
        // Only the thunk is stored here; its value is computed later, in the loop over globalVars.
        addToGlobalVars(method.name, method);
      }
      else if (name.startsWith("p$"))
      {
        // A procedure is bound as the ModuleMethod itself, which call() later applies.
        addToGlobalVarEnvironment((Symbol) method.name, method);
      }
      else if (name.indexOf('.') > 0)
      {
        addToFormDoAfterCreation(method);
      }
      else
      {
        // Only a '$' after the first character marks an event, so "ScreenMain$Initialize" gives
        // component "ScreenMain" and event "Initialize", while "$define", with its '$' at 0, is
        // only bound.
        if (dollar > 0)
        {
          addToEvents(Symbol.valueOf(name.substring(0, dollar)), Symbol.valueOf(name.substring(dollar + 1)));
        }
        // Handlers and runtime procedures such as "send-error" are bound under their own names,
        // which is how lookupHandler and the tests find them.
        addToFormEnvironment((Symbol) method.name, method);
      }
    }
    // Binds the form under its own name, so that dispatchEvent's identity check passes for
    // ScreenMain's own events.
    addToFormEnvironment(Symbol.valueOf("ScreenMain"), this);
    try
    {
      // Every component is created and bound before any init thunk runs, because the thunks reach
      // components through the public fields. Each class needs a public constructor that takes a
      // ComponentContainer.
      for (Object[] component : components)
      {
        Object instance = ((Class<?>) component[1]).getConstructor(ComponentContainer.class).newInstance(this);
        getClass().getField(component[2].toString()).set(this, instance);
        addToFormEnvironment((Symbol) component[2], instance);
      }
      // Init thunks run before any global has a value, so an init thunk must not read a global.
      for (Object[] component : components)
      {
        if (component[3] != null)
        {
          ((ModuleMethod) component[3]).apply0();
        }
      }
      // Each value is bound before the next thunk runs, which lets later globals read earlier
      // ones.
      for (Object[] global : globalVars)
      {
        addToGlobalVarEnvironment((Symbol) global[0], ((ModuleMethod) global[1]).apply0());
      }
      // Runs last, when globals such as g$font_size and g$color_primary already hold their values.
      for (Object thunk : formDoAfterCreation)
      {
        ((ModuleMethod) thunk).apply0();
      }
    }
    catch (Throwable e)
    {
      // One failure skips every remaining creation step. It is logged and toasted, and the events
      // below are still registered.
      processException(e);
    }
    for (Object[] event : events)
    {
      // After this call EventDispatcher hands these pairs to dispatchEvent; a pair never
      // registered, such as Label_menu_icon's LongClick in the tests, comes back unhandled.
      EventDispatcher.registerEventForDelegation(this, event[0].toString(), event[1].toString());
    }
  }

  // ---------------- Environments and registration ----------------

  public void addToFormEnvironment(Symbol name, Object value)
  {
    formEnvironment.put(name, value);
  }

  /**
   * An unbound name gives Boolean.FALSE rather than null; lookupHandler passes this on for a
   * missing handler.
   */
  public Object lookupInFormEnvironment(Symbol name)
  {
    return lookupInFormEnvironment(name, Boolean.FALSE);
  }

  public Object lookupInFormEnvironment(Symbol name, Object defaultValue)
  {
    // getOrDefault uses the default only for a missing key, so a key bound to null gives null.
    return formEnvironment.getOrDefault(name, defaultValue);
  }

  public boolean isBoundInFormEnvironment(Symbol name)
  {
    return formEnvironment.containsKey(name);
  }

  public void addToGlobalVarEnvironment(Symbol name, Object value)
  {
    globalVarEnvironment.put(name, value);
  }

  public void addToEvents(Object componentName, Object eventName)
  {
    // Only records the pair; EventDispatcher learns of it at the end of the next $define.
    events.add(new Object[] {componentName, eventName});
  }

  public void addToComponents(Object container, Object type, Object name, Object initThunk)
  {
    components.add(new Object[] {container, type, name, initThunk});
  }

  public void addToGlobalVars(Object name, Object thunk)
  {
    globalVars.add(new Object[] {name, thunk});
  }

  public void addToFormDoAfterCreation(Object thunk)
  {
    formDoAfterCreation.add(thunk);
  }

  // ---------------- Events and errors ----------------

  public Object lookupHandler(Object componentName, Object eventName)
  {
    // Joins the names with '$', so "Label_menu_icon" and "Click" give "Label_menu_icon$Click", the
    // form the NAMES entries use.
    return lookupInFormEnvironment(Symbol.valueOf(componentName + "$" + eventName));
  }

  /** Runs componentName's handler of eventName when that name is bound to this very component. */
  @Override
  public boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args)
  {
    Object handler = lookupHandler(componentName, eventName);
    // Refuses when componentName is bound to some other object, or when no handler exists and the
    // lookup gave FALSE. For example, Label_menu_name sent under the name "Label_menu_icon" is
    // refused.
    if (lookupInFormEnvironment(Symbol.valueOf(componentName)) != component || !(handler instanceof ModuleMethod))
    {
      return false;
    }
    ModuleMethod method = (ModuleMethod) handler;
    try
    {
      // Handlers take zero, one, two or four arguments; the GotText and ErrorOccurred handlers are
      // the four-argument ones.
      switch (args.length)
      {
      case 0:
        method.apply0();
        break;
      case 1:
        method.apply1(args[0]);
        break;
      case 2:
        method.apply2(args[0], args[1]);
        break;
      default:
        method.apply4(args[0], args[1], args[2], args[3]);
        break;
      }
    }
    catch (Throwable e)
    {
      // A failing handler is logged and toasted, and the event still counts as handled.
      processException(e);
    }
    return true;
  }

  public void androidLogForm(Object message)
  {
    Log.i(LOG_TAG, String.valueOf(message));
  }

  public void sendError(Object message)
  {
    Log.e(LOG_TAG, String.valueOf(message));
    // Shown to the user as a long toast on this activity, as well as logged at error level.
    Toast.makeText(this, String.valueOf(message), Toast.LENGTH_LONG).show();
  }

  public void processException(Object exception)
  {
    // The whole exception goes to the info log and only its message goes to the toast; a value
    // that is not a Throwable is logged first and then fails the cast.
    androidLogForm(exception);
    sendError(((Throwable) exception).getMessage());
  }

  // ---------------- Globals, procedures and design properties ----------------

  @SuppressWarnings("unchecked")
  private static <T> T global(String name)
  {
    // Reads the running screen's environment. An unbound name gives null, and because the cast is
    // unchecked, a wrong type surfaces only at the caller.
    return (T) $instance.globalVarEnvironment.get(Symbol.valueOf(name));
  }

  private static Object call(String procedure, Object arg) throws Throwable
  {
    // The name must be bound to a one-argument ModuleMethod; procedures are bound only in the
    // global environment, not in the form environment.
    return ((ModuleMethod) global(procedure)).apply1(arg);
  }

  /**
   * Thunks that return constants; $define binds each global to the result of its thunk.
   */
  static Object lambda2() { return "https://example.com/"; }
  static Object lambda3() { return "https://example.com/about"; }
  static Object lambda5() { return "https://example.com/services"; }
  static Object lambda4() { return "https://example.com/projects"; }
  static Object lambda6() { return "https://example.com/gallery"; }
  static Object lambda7() { return "https://example.com/news"; }
  static Object lambda8() { return "https://example.com/careers"; }
  static Object lambda10() { return "https://example.com/contact"; }
  static Object lambda13() { return "https://example.com/registration"; }
  static Object lambda15() { return "https://example.com/facebook"; }
  static Object lambda17() { return "https://example.com/instagram"; }
  static Object lambda16() { return "https://example.com/linkedin"; }
  static Object lambda18() { return "https://example.com/youtube"; }
  static Object lambda20() { return YailList.makeList(Arrays.asList("Home", "About us", "Services", "Projects", "Gallery", "News", "Careers", "Contact")); }
  /**
   * Reads the URL globals, so it yields their values only when their thunks ran first. Its order
   * matches lambda20's names item by item, because a side-menu choice maps a position in one list
   * to the same position in the other.
   */
  static Object lambda22() { return YailList.makeList(Arrays.asList(global("g$url_home"), global("g$url_about"), global("g$url_services"), global("g$url_projects"), global("g$url_gallery"), global("g$url_news"), global("g$url_careers"), global("g$url_contact"))); }
  static Object lambda23() { return YailList.makeList(Arrays.asList("Facebook", "Instagram", "LinkedIn", "YouTube")); }
  /**
   * Matches lambda23's names position by position; p$external_address relies on that pairing.
   */
  static Object lambda25() { return YailList.makeList(Arrays.asList(global("g$url_facebook"), global("g$url_instagram"), global("g$url_linkedin"), global("g$url_youtube"))); }
  static Object lambda24() { return "Alerada Group"; }
  static Object lambda26() { return ""; }
  static Object lambda27() { return "No connection"; }
  static Object lambda29() { return "Check your internet connection and try again."; }
  static Object lambda28() { return "Alerada Group"; }
  static Object lambda30() { return "Do you want to leave the app?"; }
  static Object lambda32() { return "Phone call"; }
  static Object lambda31() { return "Call "; }
  static Object lambda33() { return "Retry"; }
  static Object lambda34() { return "Exit"; }
  static Object lambda35() { return "Cancel"; }
  static Object lambda36() { return "Call"; }
  static Object lambda37() { return "Loading "; }
  static Object lambda39() { return "Cannot open "; }
  static Object lambda38() { return "tel:"; }
  static Object lambda40() { return 200; }
  static Object lambda41() { return 100; }
  static Object lambda42() { return 0xFF0D47A1; }
  static Object lambda43() { return 0xFFFFFFFF; }
  static Object lambda45() { return 2000; }
  static Object lambda44() { return 30000; }
  static Object lambda46() { return 10000; }
  static Object lambda47() { return 16; }

  /** p$open_page(url): loads url in the web viewer. */
  static Object lambda9(Object url) { $instance.ExtendedWebViewer_loading.GoToUrl((String) url); return Values.empty; }
  /** p$check_connection(url): asks url; the answer comes back as Web_check_connection's GotText. */
  static Object lambda11(Object url) { $instance.Web_check_connection.Url((String) url); $instance.Web_check_connection.Get(); return Values.empty; }
  /** p$open_external(url): asks url; the answer comes back as Web_external_url's GotText. */
  static Object lambda12(Object url) { $instance.Web_external_url.Url((String) url); $instance.Web_external_url.Get(); return Values.empty; }
  /** p$open_popup(url): opens url in the popup page. */
  static Object lambda14(Object url) { $instance.WebViewerDialog_popup.ShowDialog((String) url); return Values.empty; }
  /** p$show_title(text): shows text in the title bar's label. */
  static Object lambda19(Object text) { $instance.Label_menu_name.Text(String.valueOf(text)); return Values.empty; }
  /** p$external_address(item): the address of an external link's name. */
  static Object lambda21(Object item) { return ((YailList) global("g$external_urls")).get(((YailList) global("g$external_names")).indexOf(item)); }

  /**
   * Design-property thunks, each setting one property at creation; the ones that read globals
   * depend on $define running them after the globals.
   */
  static Object lambda48() { $instance.Title("Alerada Group"); return Values.empty; }
  static Object lambda49() { $instance.Label_menu_icon.Text("\u2630"); return Values.empty; }
  static Object lambda50() { $instance.Label_menu_icon.FontSize((Integer) global("g$font_size")); return Values.empty; }
  static Object lambda51() { $instance.Label_menu_icon.TextColor((Integer) global("g$color_text")); return Values.empty; }
  static Object lambda52() { $instance.Label_menu_icon.BackgroundColor((Integer) global("g$color_primary")); return Values.empty; }
  static Object lambda53() { $instance.Label_menu_name.Text("Alerada Group"); return Values.empty; }
  static Object lambda54() { $instance.Label_menu_name.FontSize((Integer) global("g$font_size")); return Values.empty; }
  static Object lambda55() { $instance.Label_menu_name.TextColor((Integer) global("g$color_text")); return Values.empty; }
  static Object lambda56() { $instance.Label_menu_name.BackgroundColor((Integer) global("g$color_primary")); return Values.empty; }
  static Object lambda57() { $instance.Button_external_url.Text("Links"); return Values.empty; }
  static Object lambda58() { $instance.Button_external_url.FontSize((Integer) global("g$font_size")); return Values.empty; }
  static Object lambda59() { $instance.Button_external_url.TextColor((Integer) global("g$color_text")); return Values.empty; }
  static Object lambda60() { $instance.Button_external_url.BackgroundColor((Integer) global("g$color_primary")); return Values.empty; }
  static Object lambda61() { $instance.btn_regForm.Text("Register"); return Values.empty; }
  static Object lambda62() { $instance.btn_regForm.FontSize((Integer) global("g$font_size")); return Values.empty; }
  static Object lambda63() { $instance.btn_regForm.TextColor((Integer) global("g$color_text")); return Values.empty; }
  static Object lambda64() { $instance.btn_regForm.BackgroundColor((Integer) global("g$color_primary")); return Values.empty; }
  /**
   * Both clocks start disabled; Initialize and the popup's AfterCreate turn them on.
   */
  static Object lambda65() { $instance.Clock_screen_ON.TimerEnabled(false); return Values.empty; }
  static Object lambda66() { $instance.Clock_screen_ON.TimerInterval((Integer) global("g$screen_on_interval")); return Values.empty; }
  static Object lambda67() { $instance.Clock_screen_ON.TimerAlwaysFires(false); return Values.empty; }
  static Object lambda68() { $instance.Clock_start_duration.TimerEnabled(false); return Values.empty; }
  static Object lambda69() { $instance.Clock_start_duration.TimerInterval((Integer) global("g$start_delay")); return Values.empty; }
  static Object lambda70() { $instance.Clock_start_duration.TimerAlwaysFires(false); return Values.empty; }
  static Object lambda71() { $instance.Web_check_connection.Timeout((Integer) global("g$web_timeout")); return Values.empty; }
  static Object lambda72() { $instance.Web_external_url.Timeout((Integer) global("g$web_timeout")); return Values.empty; }
  static Object lambda73() { $instance.Sidebar_main_menu.Elements(global("g$menu_names")); return Values.empty; }
  static Object lambda74() { $instance.PopUpMenu_external_url.Elements(global("g$external_names")); return Values.empty; }
  /**
   * Colours the window's decor view directly instead of setting a component property.
   */
  static Object lambda75() { $instance.getWindow().getDecorView().setBackgroundColor(0xFFFFFFFF); return Values.empty; }

  // ---------------- Event handlers ----------------

  public Object ScreenMain$Initialize()
  {
    // Starts the one-shot start-up delay; its tick begins the connection check.
    Clock_start_duration.TimerEnabled(true);
    return Values.empty;
  }

  public Object Clock_start_duration$Timer() throws Throwable
  {
    // Turned off first, so the delay ticks only once.
    Clock_start_duration.TimerEnabled(false);
    // The answer comes back later as Web_check_connection's GotText.
    return call("p$check_connection", global("g$url_home"));
  }

  public Object Web_check_connection$GotText(Object url, Object responseCode, Object responseType, Object responseContent) throws Throwable
  {
    // Any other code, such as 404, leaves the viewer empty and offers Retry or Exit instead.
    if (global("g$http_ok").equals(responseCode))
    {
      return call("p$open_page", global("g$url_home"));
    }
    // Dialogs_exit doubles as the retry dialog, with Retry as the first button and Exit as the
    // second; its selection handler tells the choices apart by their text.
    Dialogs_exit.ShowChooseDialog(global("g$msg_connection"), global("g$title_connection"), global("g$btn_retry"), global("g$btn_exit"));
    return Values.empty;
  }

  public Object Label_menu_icon$Click()
  {
    Sidebar_main_menu.Open();
    return Values.empty;
  }

  /**
   * The title label opens the menu just as the icon does.
   */
  public Object Label_menu_name$Click()
  {
    Sidebar_main_menu.Open();
    return Values.empty;
  }

  /** index counts from 1, as App Inventor lists do. */
  public Object Sidebar_main_menu$AfterSelecting(Object index, Object item) throws Throwable
  {
    // index counts from 1 and get from 0, so index 2, "About us", reads get(1), the about URL.
    call("p$open_page", ((YailList) global("g$menu_urls")).get(((Number) index).intValue() - 1));
    // Stored so that OnProgressChanged shows this item once loading ends.
    addToGlobalVarEnvironment(Symbol.valueOf("g$page_title"), item);
    call("p$show_title", item);
    Sidebar_main_menu.Close();
    return Values.empty;
  }

  public Object Button_external_url$Click()
  {
    PopUpMenu_external_url.Show();
    return Values.empty;
  }

  public Object PopUpMenu_external_url$AfterPopUpMenu(Object item) throws Throwable
  {
    // Turns the name into its URL and checks that URL with a request before anything opens.
    return call("p$open_external", call("p$external_address", item));
  }

  public Object Web_external_url$GotText(Object url, Object responseCode, Object responseType, Object responseContent) throws Throwable
  {
    if (global("g$http_ok").equals(responseCode))
    {
      return call("p$open_popup", url);
    }
    // Any other code toasts g$msg_open_failed followed by the URL, for example "Cannot open " plus
    // the address, and the popup stays closed.
    sendError(global("g$msg_open_failed") + String.valueOf(url));
    return Values.empty;
  }

  public Object btn_regForm$Click() throws Throwable
  {
    // Unlike the external links, the registration page opens without a request first.
    return call("p$open_popup", global("g$url_regForm"));
  }

  public Object WebViewerDialog_popup$AfterCreate()
  {
    // The screen-on clock runs only while the popup exists; AfterDismiss stops it.
    Clock_screen_ON.TimerEnabled(true);
    return Values.empty;
  }

  public Object WebViewerDialog_popup$AfterDismiss()
  {
    Clock_screen_ON.TimerEnabled(false);
    return Values.empty;
  }

  public Object Clock_screen_ON$Timer()
  {
    // Only adds the flag; nothing in this class clears it, so it stays set after the popup closes.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    return Values.empty;
  }

  /** A tel: link asks whether to call its number. */
  public Object ExtendedWebViewer_loading$OnLoadingStarted(Object url)
  {
    String address = String.valueOf(url);
    // For example, "tel:+390612345" gives the number "+390612345" and the message "Call
    // +390612345?"; other addresses pass through untouched.
    String scheme = global("g$scheme_phone");
    if (address.startsWith(scheme))
    {
      String number = address.substring(scheme.length());
      // Kept for Dialogs_phone's selection handler, which runs after the user answers.
      addToGlobalVarEnvironment(Symbol.valueOf("g$phone_number"), number);
      Dialogs_phone.ShowChooseDialog(global("g$msg_phone") + number + "?", global("g$title_phone"), global("g$btn_call"), global("g$btn_cancel"));
    }
    return Values.empty;
  }

  public Object Dialogs_phone$AfterMessageSelection(Object choice)
  {
    if (global("g$btn_call").equals(choice))
    {
      // Rebuilds the tel: URI from the stored number and opens the dialer with it, instead of
      // placing the call.
      startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(global("g$scheme_phone") + (String) global("g$phone_number"))));
    }
    return Values.empty;
  }

  /** The label shows the loading progress until the page is done, then the page's title. */
  public Object ExtendedWebViewer_loading$OnProgressChanged(Object progress) throws Throwable
  {
    int done = global("g$progress_done");
    int percent = ((Number) progress).intValue();
    // Below g$progress_done the label shows g$msg_loading with the percent, so 40 gives "Loading
    // 40%"; at or above it, the label shows g$page_title.
    return call("p$show_title", percent < done ? (String) global("g$msg_loading") + percent + "%" : global("g$page_title"));
  }

  public Object ScreenMain$BackPressed()
  {
    // Goes back through the viewer's history first; only when no history is left does back ask
    // whether to exit.
    if (ExtendedWebViewer_loading.CanGoBack())
    {
      ExtendedWebViewer_loading.GoBack();
    }
    else
    {
      // Here Exit is the first button and Cancel the second, the reverse of the retry layout.
      Dialogs_exit.ShowChooseDialog(global("g$msg_exit"), global("g$title_exit"), global("g$btn_exit"), global("g$btn_cancel"));
    }
    return Values.empty;
  }

  public Object Dialogs_exit$AfterMessageSelection(Object choice) throws Throwable
  {
    // Choices are matched by button text, so this one handler serves both uses of Dialogs_exit;
    // Cancel does nothing.
    if (global("g$btn_exit").equals(choice))
    {
      finish();
    }
    else if (global("g$btn_retry").equals(choice))
    {
      call("p$check_connection", global("g$url_home"));
    }
    return Values.empty;
  }

  public Object ScreenMain$ErrorOccurred(Object component, Object functionName, Object errorNumber, Object message)
  {
    // Component errors, such as a web request that gets no response, only become a toast of the
    // component's message.
    sendError(message);
    return Values.empty;
  }
}
