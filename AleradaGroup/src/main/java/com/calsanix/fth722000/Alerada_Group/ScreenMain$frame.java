/*
 * Routes calls on the screen's Kawa procedure objects to the ScreenMain code they stand for,
 * choosing the target by the ModuleMethod's integer selector and by how many arguments the call
 * has. Each matchN method pairs with the applyN method of the same arity. matchN checks argument
 * types for a selector, stores the arguments in the CallContext and records the procedure and
 * arity. applyN makes the call, casting typed arguments and wrapping cast failures in WrongType.
 * Selectors not handled at an arity fall through to ModuleBody, and void targets yield
 * Values.empty so every call returns an object.
 */
package com.calsanix.fth722000.Alerada_Group;

import com.google.appinventor.components.runtime.Component;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

/**
 * One frame object serves every selector, so each new procedure needs a unique selector plus
 * matching cases in both the matchN and applyN methods of its arity.
 */
public class ScreenMain$frame extends ModuleBody
{
  /**
   * Screen instance that receives every call to an instance method, such as $define, the event
   * handlers and the form-environment helpers. It must be set before any of those selectors run,
   * or the call fails with a NullPointerException; selectors that only reach static lambdas do not
   * read it.
   */
  ScreenMain $main;

  /**
   * Runs zero-argument procedures: most selectors call static lambdas on ScreenMain, while a few
   * call handlers on the $main instance.
   */
  public Object apply0(ModuleMethod method)
    throws Throwable
  {
    Object result;
    switch (method.selector)
    {
    case 15:
      result = ScreenMain.lambda2();
      break;
    // $define returns nothing, so Values.empty is supplied as the result to keep the Object return
    // contract.
    case 16:
      this.$main.$define();
      result = Values.empty;
      break;
    case 17:
      result = ScreenMain.lambda3();
      break;
    case 18:
      result = ScreenMain.lambda5();
      break;
    case 19:
      result = ScreenMain.lambda4();
      break;
    case 20:
      result = ScreenMain.lambda6();
      break;
    case 21:
      result = ScreenMain.lambda7();
      break;
    case 22:
      result = ScreenMain.lambda8();
      break;
    case 25:
      result = ScreenMain.lambda10();
      break;
    case 28:
      result = ScreenMain.lambda13();
      break;
    case 29:
      result = ScreenMain.lambda15();
      break;
    case 30:
      result = ScreenMain.lambda17();
      break;
    case 31:
      result = ScreenMain.lambda16();
      break;
    case 32:
      result = ScreenMain.lambda18();
      break;
    case 35:
      result = ScreenMain.lambda20();
      break;
    case 36:
      result = ScreenMain.lambda22();
      break;
    case 37:
      result = ScreenMain.lambda23();
      break;
    case 38:
      result = ScreenMain.lambda25();
      break;
    case 39:
      result = ScreenMain.lambda24();
      break;
    case 40:
      result = ScreenMain.lambda26();
      break;
    case 41:
      result = ScreenMain.lambda27();
      break;
    case 42:
      result = ScreenMain.lambda29();
      break;
    case 43:
      result = ScreenMain.lambda28();
      break;
    case 44:
      result = ScreenMain.lambda30();
      break;
    case 45:
      result = ScreenMain.lambda32();
      break;
    case 46:
      result = ScreenMain.lambda31();
      break;
    case 47:
      result = ScreenMain.lambda33();
      break;
    case 48:
      result = ScreenMain.lambda34();
      break;
    case 49:
      result = ScreenMain.lambda35();
      break;
    case 50:
      result = ScreenMain.lambda36();
      break;
    case 51:
      result = ScreenMain.lambda37();
      break;
    case 52:
      result = ScreenMain.lambda39();
      break;
    case 53:
      result = ScreenMain.lambda38();
      break;
    case 54:
      result = ScreenMain.lambda40();
      break;
    case 55:
      result = ScreenMain.lambda41();
      break;
    case 56:
      result = ScreenMain.lambda42();
      break;
    case 57:
      result = ScreenMain.lambda43();
      break;
    case 58:
      result = ScreenMain.lambda45();
      break;
    case 59:
      result = ScreenMain.lambda44();
      break;
    case 60:
      result = ScreenMain.lambda46();
      break;
    case 61:
      result = ScreenMain.lambda47();
      break;
    // From here on, cases that go through $main are component event handlers whose return value is
    // passed back unchanged.
    case 63:
      result = this.$main.ScreenMain$BackPressed();
      break;
    case 64:
      result = this.$main.ScreenMain$Initialize();
      break;
    case 65:
      result = ScreenMain.lambda48();
      break;
    case 66:
      result = ScreenMain.lambda49();
      break;
    case 67:
      result = ScreenMain.lambda50();
      break;
    case 68:
      result = ScreenMain.lambda51();
      break;
    case 69:
      result = ScreenMain.lambda52();
      break;
    case 70:
      result = ScreenMain.lambda53();
      break;
    case 71:
      result = this.$main.Label_menu_icon$Click();
      break;
    case 72:
      result = ScreenMain.lambda54();
      break;
    case 73:
      result = ScreenMain.lambda55();
      break;
    case 74:
      result = this.$main.Label_menu_name$Click();
      break;
    case 75:
      result = ScreenMain.lambda56();
      break;
    case 76:
      result = ScreenMain.lambda57();
      break;
    case 77:
      result = ScreenMain.lambda58();
      break;
    case 78:
      result = ScreenMain.lambda59();
      break;
    case 79:
      result = this.$main.Button_external_url$Click();
      break;
    case 80:
      result = ScreenMain.lambda60();
      break;
    case 81:
      result = ScreenMain.lambda61();
      break;
    case 82:
      result = ScreenMain.lambda62();
      break;
    case 83:
      result = ScreenMain.lambda63();
      break;
    case 84:
      result = ScreenMain.lambda64();
      break;
    case 85:
      result = ScreenMain.lambda65();
      break;
    case 86:
      result = ScreenMain.lambda66();
      break;
    case 87:
      result = ScreenMain.lambda67();
      break;
    case 88:
      result = ScreenMain.lambda68();
      break;
    case 89:
      result = ScreenMain.lambda69();
      break;
    case 90:
      result = ScreenMain.lambda70();
      break;
    case 91:
      result = ScreenMain.lambda71();
      break;
    case 92:
      result = this.$main.btn_regForm$Click();
      break;
    case 93:
      result = ScreenMain.lambda72();
      break;
    case 94:
      result = ScreenMain.lambda73();
      break;
    case 97:
      result = this.$main.Clock_screen_ON$Timer();
      break;
    case 98:
      result = this.$main.Clock_start_duration$Timer();
      break;
    case 99:
      result = ScreenMain.lambda74();
      break;
    case 100:
      result = ScreenMain.lambda75();
      break;
    case 107:
      result = this.$main.WebViewerDialog_popup$AfterDismiss();
      break;
    case 108:
      result = this.$main.WebViewerDialog_popup$AfterCreate();
      break;
    // Any selector not listed, including arities this class does not handle, is left to
    // ModuleBody's default behaviour.
    default:
      result = super.apply0(method);
      break;
    }
    return result;
  }

  /**
   * Accepts exactly the selectors that apply0 handles; a selector added to one switch but not the
   * other is either rejected here or never executed.
   */
  public int match0(ModuleMethod method, CallContext context)
  {
    // Zero is returned for every listed selector, meaning the call matched; only unlisted
    // selectors take the superclass result.
    int result = 0;
    switch (method.selector)
    {
    case 15:
    case 16:
    case 17:
    case 18:
    case 19:
    case 20:
    case 21:
    case 22:
    case 25:
    case 28:
    case 29:
    case 30:
    case 31:
    case 32:
    case 35:
    case 36:
    case 37:
    case 38:
    case 39:
    case 40:
    case 41:
    case 42:
    case 43:
    case 44:
    case 45:
    case 46:
    case 47:
    case 48:
    case 49:
    case 50:
    case 51:
    case 52:
    case 53:
    case 54:
    case 55:
    case 56:
    case 57:
    case 58:
    case 59:
    case 60:
    case 61:
    case 63:
    case 64:
    case 65:
    case 66:
    case 67:
    case 68:
    case 69:
    case 70:
    case 71:
    case 72:
    case 73:
    case 74:
    case 75:
    case 76:
    case 77:
    case 78:
    case 79:
    case 80:
    case 81:
    case 82:
    case 83:
    case 84:
    case 85:
    case 86:
    case 87:
    case 88:
    case 89:
    case 90:
    case 91:
    case 92:
    case 93:
    case 94:
    case 97:
    case 98:
    case 99:
    case 100:
    case 107:
    case 108:
      // Stores the method and an argument count of zero in the context, so the later apply step
      // knows which procedure to run and with how many arguments.
      context.proc = method;
      context.pc = 0;
      break;
    default:
      result = super.match0(method, context);
      break;
    }
    return result;
  }

  /**
   * Runs one-argument procedures; selectors 3 and 5 need a Symbol, and every other selector passes
   * the argument through uncast.
   */
  public Object apply1(ModuleMethod method, Object arg)
    throws Throwable
  {
    Object result;
    switch (method.selector)
    {
    // androidLogForm returns nothing, so Values.empty is substituted as the result, as for
    // selectors 10, 11 and 12 below.
    case 1:
      this.$main.androidLogForm(arg);
      result = Values.empty;
      break;
    // Selector 3 also appears in apply2: here it is the one-argument form of
    // lookupInFormEnvironment, while apply2 passes a second argument along with the symbol.
    case 3:
      {
        Symbol symbol;
        try
        {
          symbol = (Symbol)arg;
        }
        catch (ClassCastException e)
        {
          // A failed cast is reported as WrongType naming the procedure and argument position 1
          // rather than as a raw ClassCastException.
          throw new WrongType(e, "lookup-in-form-environment", 1, arg);
        }
        result = this.$main.lookupInFormEnvironment(symbol);
      }
      break;
    case 5:
      {
        Symbol symbol;
        try
        {
          symbol = (Symbol)arg;
        }
        catch (ClassCastException e)
        {
          throw new WrongType(e, "is-bound-in-form-environment", 1, arg);
        }
        // The boolean result is boxed as Boolean.TRUE or Boolean.FALSE so callers get an Object.
        result = this.$main.isBoundInFormEnvironment(symbol) ? Boolean.TRUE : Boolean.FALSE;
      }
      break;
    case 10:
      this.$main.addToFormDoAfterCreation(arg);
      result = Values.empty;
      break;
    case 11:
      this.$main.sendError(arg);
      result = Values.empty;
      break;
    // match1 admits only a Throwable for this selector, but the argument is passed here without a
    // cast.
    case 12:
      this.$main.processException(arg);
      result = Values.empty;
      break;
    case 23:
      result = ScreenMain.lambda9(arg);
      break;
    case 24:
      result = ScreenMain.lambda11(arg);
      break;
    case 26:
      result = ScreenMain.lambda12(arg);
      break;
    case 27:
      result = ScreenMain.lambda14(arg);
      break;
    case 33:
      result = ScreenMain.lambda19(arg);
      break;
    case 34:
      result = ScreenMain.lambda21(arg);
      break;
    // Selectors 101 to 106 are component event handlers on $main that receive the event's single
    // value.
    case 101:
      result = this.$main.Dialogs_exit$AfterMessageSelection(arg);
      break;
    case 102:
      result = this.$main.Dialogs_phone$AfterMessageSelection(arg);
      break;
    case 103:
      result = this.$main.PopUpMenu_external_url$AfterPopUpMenu(arg);
      break;
    case 105:
      result = this.$main.ExtendedWebViewer_loading$OnProgressChanged(arg);
      break;
    case 106:
      result = this.$main.ExtendedWebViewer_loading$OnLoadingStarted(arg);
      break;
    default:
      result = super.apply1(method, arg);
      break;
    }
    return result;
  }

  /**
   * Checks one-argument calls before apply1 runs; the selector set matches apply1 case for case.
   */
  public int match1(ModuleMethod method, Object arg, CallContext context)
  {
    int result = 0;
    switch (method.selector)
    {
    case 1:
    case 10:
    case 11:
    case 23:
    case 24:
    case 26:
    case 27:
    case 33:
    case 34:
    case 101:
    case 102:
    case 103:
    case 105:
    case 106:
      // For untyped selectors the argument is stored as value1 with pc set to 1, the argument
      // count.
      context.value1 = arg;
      context.proc = method;
      context.pc = 1;
      break;
    // Selectors 3 and 5 must receive a Symbol, mirroring the casts in apply1; anything else
    // returns a negative code and nothing is stored in the context.
    case 3:
    case 5:
      if (!(arg instanceof Symbol))
      {
        result = -786431;
      }
      else
      {
        context.value1 = arg;
        context.proc = method;
        context.pc = 1;
      }
      break;
    // Selector 12 accepts only a Throwable, so a non-exception value is rejected here before
    // processException is reached.
    case 12:
      if (!(arg instanceof Throwable))
      {
        result = -786431;
      }
      else
      {
        context.value1 = arg;
        context.proc = method;
        context.pc = 1;
      }
      break;
    default:
      result = super.match1(method, arg, context);
      break;
    }
    return result;
  }

  /**
   * Runs two-argument procedures; only the first argument of selectors 2, 3 and 6 is cast, to
   * Symbol, and second arguments always pass through as plain objects.
   */
  public Object apply2(ModuleMethod method, Object arg1, Object arg2)
    throws Throwable
  {
    Object result;
    switch (method.selector)
    {
    case 2:
      {
        Symbol symbol;
        try
        {
          symbol = (Symbol)arg1;
        }
        catch (ClassCastException e)
        {
          throw new WrongType(e, "add-to-form-environment", 1, arg1);
        }
        this.$main.addToFormEnvironment(symbol, arg2);
        result = Values.empty;
      }
      break;
    case 3:
      {
        Symbol symbol;
        try
        {
          symbol = (Symbol)arg1;
        }
        catch (ClassCastException e)
        {
          throw new WrongType(e, "lookup-in-form-environment", 1, arg1);
        }
        result = this.$main.lookupInFormEnvironment(symbol, arg2);
      }
      break;
    case 6:
      {
        Symbol symbol;
        try
        {
          symbol = (Symbol)arg1;
        }
        catch (ClassCastException e)
        {
          throw new WrongType(e, "add-to-global-var-environment", 1, arg1);
        }
        this.$main.addToGlobalVarEnvironment(symbol, arg2);
        result = Values.empty;
      }
      break;
    case 7:
      this.$main.addToEvents(arg1, arg2);
      result = Values.empty;
      break;
    // addToGlobalVars takes its name argument uncast, unlike addToGlobalVarEnvironment above,
    // which requires a Symbol.
    case 9:
      this.$main.addToGlobalVars(arg1, arg2);
      result = Values.empty;
      break;
    case 14:
      result = this.$main.lookupHandler(arg1, arg2);
      break;
    // Selector 104 passes both event values through to the sidebar handler and returns its result.
    case 104:
      result = this.$main.Sidebar_main_menu$AfterSelecting(arg1, arg2);
      break;
    default:
      result = super.apply2(method, arg1, arg2);
      break;
    }
    return result;
  }

  /**
   * Validates two-argument calls; the selector set is the same as apply2's.
   */
  public int match2(ModuleMethod method, Object arg1, Object arg2, CallContext context)
  {
    int result = 0;
    switch (method.selector)
    {
    case 2:
    case 3:
    case 6:
      // Only arg1 is type-checked for the environment selectors; arg2 can be any value, including
      // null.
      if (arg1 instanceof Symbol)
      {
        context.value1 = arg1;
        context.value2 = arg2;
        context.proc = method;
        context.pc = 2;
      }
      else
      {
        // Rejection leaves value1 and value2 unset, since the store happens only on the success
        // branch.
        result = -786431;
      }
      break;
    case 7:
    case 9:
    case 14:
    case 104:
      context.value1 = arg1;
      context.value2 = arg2;
      context.proc = method;
      context.pc = 2;
      break;
    default:
      result = super.match2(method, arg1, arg2, context);
      break;
    }
    return result;
  }

  /**
   * Runs four-argument procedures: component registration, event dispatch, and three event
   * handlers.
   */
  public Object apply4(ModuleMethod method, Object arg1, Object arg2, Object arg3, Object arg4)
    throws Throwable
  {
    Object result;
    switch (method.selector)
    {
    case 8:
      this.$main.addToComponents(arg1, arg2, arg3, arg4);
      result = Values.empty;
      break;
    // dispatchEvent casts its four arguments one at a time, so WrongType names the first argument
    // that fails, numbered 1 to 4.
    case 13:
      {
        Component component;
        try
        {
          component = (Component)arg1;
        }
        catch (ClassCastException e)
        {
          throw new WrongType(e, "dispatchEvent", 1, arg1);
        }
        String componentName;
        try
        {
          componentName = (String)arg2;
        }
        catch (ClassCastException e)
        {
          throw new WrongType(e, "dispatchEvent", 2, arg2);
        }
        String eventName;
        try
        {
          eventName = (String)arg3;
        }
        catch (ClassCastException e)
        {
          throw new WrongType(e, "dispatchEvent", 3, arg3);
        }
        // The event arguments must be an actual Object array; a list or other collection fails
        // this cast as argument 4.
        Object[] eventArgs;
        try
        {
          eventArgs = (Object[])arg4;
        }
        catch (ClassCastException e)
        {
          throw new WrongType(e, "dispatchEvent", 4, arg4);
        }
        // The boolean from dispatchEvent is boxed for the Object result.
        result = this.$main.dispatchEvent(component, componentName, eventName, eventArgs) ? Boolean.TRUE : Boolean.FALSE;
      }
      break;
    case 62:
      result = this.$main.ScreenMain$ErrorOccurred(arg1, arg2, arg3, arg4);
      break;
    case 95:
      result = this.$main.Web_check_connection$GotText(arg1, arg2, arg3, arg4);
      break;
    case 96:
      result = this.$main.Web_external_url$GotText(arg1, arg2, arg3, arg4);
      break;
    default:
      result = super.apply4(method, arg1, arg2, arg3, arg4);
      break;
    }
    return result;
  }

  /**
   * Validates four-argument calls; selectors 8, 62, 95 and 96 accept any values, while 13 is
   * checked argument by argument.
   */
  public int match4(ModuleMethod method, Object arg1, Object arg2, Object arg3, Object arg4, CallContext context)
  {
    int result = 0;
    switch (method.selector)
    {
    case 8:
    case 62:
    case 95:
    case 96:
      context.value1 = arg1;
      context.value2 = arg2;
      context.value3 = arg3;
      context.value4 = arg4;
      context.proc = method;
      context.pc = 4;
      break;
    // Each argument is stored in the context as soon as it passes, so on failure the earlier value
    // slots may already be filled. The returned code rises by one with the failing position: a
    // non-String arg3 stores value1 and value2, then returns -786429, one above the -786430 used
    // for arg2.
    case 13:
      if (!(arg1 instanceof Component))
      {
        result = -786431;
      }
      else
      {
        context.value1 = arg1;
        if (!(arg2 instanceof String))
        {
          result = -786430;
        }
        else
        {
          context.value2 = arg2;
          if (!(arg3 instanceof String))
          {
            result = -786429;
          }
          else
          {
            context.value3 = arg3;
            if (!(arg4 instanceof Object[]))
            {
              result = -786428;
            }
            else
            {
              // Only when all four checks pass are the procedure and pc = 4 recorded, making the
              // call ready for apply4.
              context.value4 = arg4;
              context.proc = method;
              context.pc = 4;
            }
          }
        }
      }
      break;
    // Selectors other than these five are handed to ModuleBody's four-argument matching.
    default:
      result = super.match4(method, arg1, arg2, arg3, arg4, context);
      break;
    }
    return result;
  }
}
