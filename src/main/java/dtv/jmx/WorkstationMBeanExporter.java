package dtv.jmx;

import javax.management.AttributeNotFoundException;
import javax.management.MBeanException;
import javax.management.ReflectionException;
import javax.management.modelmbean.ModelMBean;

import org.springframework.jmx.export.MBeanExporter;
import org.springframework.jmx.export.SpringModelMBean;

import dtv.pos.framework.scope.WorkstationScope;
import dtv.pos.framework.scope.WorkstationScope.WorkstationScopeKey;

/**
 * Exports the program's management beans to the platform MBean server. A JMX client's call runs on
 * a thread of the JMX connector, which belongs to no workstation; it is bound for the call to the
 * workstation whose client connected last, so that the workstation beans the management beans use
 * (station state, op-chain engine, transaction) answer. With no client connected the call runs
 * for the server itself.
 */
public class WorkstationMBeanExporter
    extends MBeanExporter {

  private static WorkstationScopeKey bind() {
    WorkstationScopeKey previous = WorkstationScope.getKeyFromCurrentThread();
    if (previous == null) {
      WorkstationScope.bindCurrentThreadToScope(WorkstationScope.getLastConnectedKey());
    }
    return previous;
  }

  @Override
  protected ModelMBean createModelMBean()
      throws MBeanException {
    return new SpringModelMBean() {
      @Override
      public Object invoke(String argOperation, Object[] argParams, String[] argSignature)
          throws MBeanException, ReflectionException {
        WorkstationScopeKey previous = bind();
        try {
          return super.invoke(argOperation, argParams, argSignature);
        }
        finally {
          WorkstationScope.bindCurrentThreadToScope(previous);
        }
      }

      @Override
      public Object getAttribute(String argAttribute)
          throws AttributeNotFoundException, MBeanException, ReflectionException {
        WorkstationScopeKey previous = bind();
        try {
          return super.getAttribute(argAttribute);
        }
        finally {
          WorkstationScope.bindCurrentThreadToScope(previous);
        }
      }
    };
  }
}
