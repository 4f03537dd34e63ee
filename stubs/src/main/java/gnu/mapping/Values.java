// Stand-in for Kawa's gnu.mapping.Values: only Values.empty, the result of a procedure that
// returns no values.
package gnu.mapping;

public class Values
{
  public static final Values empty = new Values();

  @Override
  public String toString()
  {
    return "";
  }
}
