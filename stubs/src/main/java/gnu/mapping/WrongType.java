// Stand-in for Kawa's gnu.mapping.WrongType: argument argNo (1-based) of procedure procname has
// the wrong type.
package gnu.mapping;

public class WrongType extends RuntimeException
{
  public final String procname;
  public final int number;
  public final Object argValue;

  public WrongType(ClassCastException cause, String procname, int argNo, Object arg)
  {
    super("Argument #" + argNo + " (" + arg + ") to '" + procname + "' has wrong type", cause);
    this.procname = procname;
    this.number = argNo;
    this.argValue = arg;
  }
}
