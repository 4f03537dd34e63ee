// Stand-in for App Inventor's YailList: a list handed between blocks and components.
package com.google.appinventor.components.runtime.util;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain ArrayList, unlike App Inventor's Kawa-list-based YailList.
 */
public class YailList extends ArrayList<Object>
{
  public static YailList makeList(List<?> items)
  {
    YailList list = new YailList();
    list.addAll(items);
    return list;
  }

  /** Each item as text: numbers as digits, booleans as true or false. */
  public String[] toStringArray()
  {
    String[] items = new String[size()];
    for (int i = 0; i < items.length; i++)
    {
      items[i] = String.valueOf(get(i));
    }
    return items;
  }
}
