// Stand-in for Kawa's gnu.expr.ModuleBody: the base of a compiled module's dispatch table. A
// subclass overrides matchN/applyN for its selectors; these defaults refuse every other call as
// having the wrong number of arguments.
package gnu.expr;

import gnu.mapping.CallContext;

public abstract class ModuleBody
{
  /** Match code for a call that no case of the module takes. */
  static final int NO_MATCH = -983040;

  static IllegalArgumentException wrongArguments(ModuleMethod method)
  {
    return new IllegalArgumentException("call to '" + method.name + "' has the wrong number of arguments");
  }

  public Object apply0(ModuleMethod method) throws Throwable
  {
    throw wrongArguments(method);
  }

  public Object apply1(ModuleMethod method, Object arg) throws Throwable
  {
    throw wrongArguments(method);
  }

  public Object apply2(ModuleMethod method, Object arg1, Object arg2) throws Throwable
  {
    throw wrongArguments(method);
  }

  public Object apply4(ModuleMethod method, Object arg1, Object arg2, Object arg3, Object arg4) throws Throwable
  {
    throw wrongArguments(method);
  }

  public int match0(ModuleMethod method, CallContext context)
  {
    return NO_MATCH;
  }

  public int match1(ModuleMethod method, Object arg, CallContext context)
  {
    return NO_MATCH;
  }

  public int match2(ModuleMethod method, Object arg1, Object arg2, CallContext context)
  {
    return NO_MATCH;
  }

  public int match4(ModuleMethod method, Object arg1, Object arg2, Object arg3, Object arg4, CallContext context)
  {
    return NO_MATCH;
  }

  /** Runs the applyN that a successful matchN named in context.pc, with the values it stored. */
  public Object apply(CallContext context) throws Throwable
  {
    ModuleMethod method = (ModuleMethod) context.proc;
    // Kawa's ModuleBody also dispatches three and N arguments; here a pc of 3 or above 4 is
    // refused as a wrong argument count.
    switch (context.pc)
    {
    case 0:
      return apply0(method);
    case 1:
      return apply1(method, context.value1);
    case 2:
      return apply2(method, context.value1, context.value2);
    case 4:
      return apply4(method, context.value1, context.value2, context.value3, context.value4);
    default:
      throw wrongArguments(method);
    }
  }
}
