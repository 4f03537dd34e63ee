/*
 * Runs ScreenMain under Robolectric against a local server, printing the title, label, page, menu
 * state and start-up clock after each step, so that a run can be followed as a trace. deliver
 * sends each event through EventDispatcher as the runtime would, then drains the main looper so
 * posted work finishes before show prints.
 */
package com.calsanix.fth722000.Alerada_Group;

import android.os.Looper;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.sun.net.httpserver.HttpServer;

import gnu.mapping.Symbol;

import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Starts ScreenMain as Android would, with its home page on a local server, then plays the host:
 * delivers the start-up timer tick, a click on the menu icon, a menu choice and a back press, and
 * prints what the screen holds after each.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenMainLauncher
{
  @Test
  public void launch() throws Exception
  {
    // Port 0 lets the system choose a free port; every path answers 200 with no body, which passes
    // the connection check.
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      exchange.sendResponseHeaders(200, -1);
      exchange.close();
    });
    server.start();
    ScreenMain screen = Robolectric.buildActivity(ScreenMain.class).setup().get();
    // Rebinds the home URL after setup but before the start-up tick, so both the check and the
    // first page go to the local server.
    screen.addToGlobalVarEnvironment(Symbol.valueOf("g$url_home"), "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    show(screen, "started");
    deliver(screen, screen.Clock_start_duration, "Timer");
    deliver(screen, screen.Label_menu_icon, "Click");
    // Index 6 counts from 1, so the sixth menu URL, the news page, loads and "News" becomes the
    // label.
    deliver(screen, screen.Sidebar_main_menu, "AfterSelecting", 6, "News");
    screen.onBackPressed();
    show(screen, "back pressed");
    server.stop(0);
  }

  private static void deliver(ScreenMain screen, Component component, String event, Object... args)
  {
    EventDispatcher.dispatchEvent(component, event, args);
    // Lets web answers and other posted callbacks run before show reads the screen.
    Shadows.shadowOf(Looper.getMainLooper()).idle();
    show(screen, event);
  }

  private static void show(ScreenMain screen, String step)
  {
    System.out.printf("%-15s| title: %s | label: %s | page: %s | menu %s %s | start-up clock %s%n", step,
        screen.getTitle(), screen.Label_menu_name.Text(), screen.ExtendedWebViewer_loading.CurrentUrl(),
        screen.Sidebar_main_menu.open ? "open" : "closed", screen.Sidebar_main_menu.elements,
        screen.Clock_start_duration.TimerEnabled() ? "on" : "off");
  }
}
