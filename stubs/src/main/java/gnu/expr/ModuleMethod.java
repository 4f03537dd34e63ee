// Stand-in for Kawa's gnu.expr.ModuleMethod: one procedure of a module, named by its selector.
// A call first asks the module's matchN; a zero code runs the module's applyN, a bad-type code
// (-786432 | n) becomes WrongType for argument n, and any other code a wrong-argument-count error.
// numArgs is kept as given: the module's matchN alone decides which argument counts it takes.
package gnu.expr;

import gnu.mapping.CallContext;
import gnu.mapping.WrongType;

public class ModuleMethod
{
  private static final int WRONG_TYPE = -786432;

  public final ModuleBody module;
  public final int selector;
  public final Object name;
  public final int numArgs;

  public ModuleMethod(ModuleBody module, int selector, Object name, int numArgs)
  {
    this.module = module;
    this.selector = selector;
    this.name = name;
    this.numArgs = numArgs;
  }

  /**
   * Kawa's ModuleMethod.apply0 calls module.apply0 directly, while this stub runs matchN first and
   * dispatches through apply(CallContext). It has no apply3 or applyN.
   */
  public Object apply0() throws Throwable
  {
    CallContext context = new CallContext();
    return run(module.match0(this, context), context);
  }

  public Object apply1(Object arg) throws Throwable
  {
    CallContext context = new CallContext();
    return run(module.match1(this, arg, context), context, arg);
  }

  public Object apply2(Object arg1, Object arg2) throws Throwable
  {
    CallContext context = new CallContext();
    return run(module.match2(this, arg1, arg2, context), context, arg1, arg2);
  }

  public Object apply4(Object arg1, Object arg2, Object arg3, Object arg4) throws Throwable
  {
    CallContext context = new CallContext();
    return run(module.match4(this, arg1, arg2, arg3, arg4, context), context, arg1, arg2, arg3, arg4);
  }

  private Object run(int code, CallContext context, Object... args) throws Throwable
  {
    if (code == 0)
    {
      return module.apply(context);
    }
    int argNo = code - WRONG_TYPE;
    if (argNo >= 1 && argNo <= args.length)
    {
      throw new WrongType(null, String.valueOf(name), argNo, args[argNo - 1]);
    }
    throw ModuleBody.wrongArguments(this);
  }
}
