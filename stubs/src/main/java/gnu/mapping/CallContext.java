// Stand-in for Kawa's gnu.mapping.CallContext: the procedure, the argument count and the
// arguments that a matchN stores for the apply that follows.
package gnu.mapping;

public class CallContext
{
  public Object proc;
  public int pc;
  public Object value1;
  public Object value2;
  public Object value3;
  public Object value4;
}
