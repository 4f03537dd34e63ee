// Stand-in for App Inventor's Clock: holds the timer's settings; its Timer event comes from the
// host, as Android's timer would deliver it.
package com.google.appinventor.components.runtime;

public class Clock extends AndroidNonvisibleComponent
{
  private int interval = 1000;
  private boolean enabled = true;
  /**
   * Starts false in this stub, while App Inventor's TimerAlwaysFires defaults to true.
   */
  public boolean alwaysFires;

  public Clock(ComponentContainer container)
  {
    super(container.$form());
  }

  public int TimerInterval()
  {
    return interval;
  }

  public void TimerInterval(int interval)
  {
    this.interval = interval;
  }

  public boolean TimerEnabled()
  {
    return enabled;
  }

  public void TimerEnabled(boolean enabled)
  {
    this.enabled = enabled;
  }

  public void TimerAlwaysFires(boolean alwaysFires)
  {
    this.alwaysFires = alwaysFires;
  }
}
