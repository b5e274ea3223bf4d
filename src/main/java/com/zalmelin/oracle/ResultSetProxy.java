package com.zalmelin.oracle;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.ResultSet;

/** This proxy always return "" (instead of null) from getString method.
 */
public final class ResultSetProxy implements InvocationHandler {
  private final ResultSet set;

  /** This class shall be instantiated with the <code>newInstance()</code>
   *  method.
   */
  private ResultSetProxy(ResultSet setArg) { set=setArg; }

  /** @return a new ResultSet based on the original one and transparent except
   *          for <code>getString</code>.
   */
  public static ResultSet newInstance(ResultSet setArg) {
    // The proxy exposes only the ResultSet interface, so callers cannot cast it back to the
    // driver's own result set class.
    final Class cInterface[]={ ResultSet.class };

    // The wrapped set's class loader is used, so the proxy is defined wherever the driver class is
    // visible.
    return (ResultSet)Proxy.newProxyInstance(setArg.getClass().getClassLoader(),
                                             cInterface,
                                             new ResultSetProxy(setArg));
  }

  // Public --------------------------------------------------------------------------------------

  /** Implementation of the InvocationHandler interface.
   */
  @Override
  public Object invoke(Object o, Method method, Object[] aArg) throws Throwable {
    final Object retour;
    try {
      retour=method.invoke(set,aArg);
    } catch (InvocationTargetException e) {
      throw e.getCause();
    }
    // A null is replaced by "" only for methods named getString, which covers every overload.
    // Every other call returns the wrapped set's result unchanged.
    return "getString".equals(method.getName())?(null==retour?"":retour):retour;
  }
}//!class
