package dtv.pos.framework.appmanagement;

import dtv.jmx.AbstractDtvMBean;
import dtv.pos.framework.keycommands.FocusDebugger;
import dtv.pos.framework.keycommands.MenuDebugger;
import dtv.pos.framework.keycommands.OpChainDebugger;
import dtv.pos.framework.keycommands.TransactionDebugger;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The point-of-sale MBean for application debugging and monitoring through JMX.
 *
 */
public class PosDebug extends AbstractDtvMBean {

    private static final Logger logger_ = LogManager.getLogger(PosDebug.class);

    @Inject
    private MenuDebugger _menuDebugger;
    @Inject
    private OpChainDebugger _opChainDebugger;
    @Inject
    private TransactionDebugger _transactionDebugger;

    /**
     * Helper method to display current memory consumption.<br>
     *
     * @return String rendition of memory consumption sample.
     */
    public String debugCurrentMemory() {
        // Figures are bytes as reported by Runtime. The total is the memory the JVM currently
        // holds, not the most it may grow to.
        StringBuffer result = new StringBuffer();
        result.append("<p>The total memory is " + Runtime.getRuntime().totalMemory() + "</p>");
        result.append("<p>The free memory is " + Runtime.getRuntime().freeMemory() + "</p>");
        return toHtmlString(result.toString());
    }

    /**
     * Helper method to get the current state of the java Focus Manager.
     *
     * @return a String representation of the Focus Manager's state.
     */
    public String debugFocus() {
        StringBuffer sb = new StringBuffer(1024);
        FocusDebugger.execute(sb);
        // Output goes through the overridden toHtmlString, so it gets the shared style block.
        return toHtmlString(sb);
    }

    /**
     * Reports that JDO debugging is not available with the current data framework.
     *
     * @return a message stating that JDO debugging is not implemented.
     */
    public String debugJdo() {
        String result = "";
        try {
            result = "debugJdo not Implemented with new data framework";
        } catch (Exception e) {
            //Suppress any exceptions that occur
            logger_.warn(e);
        }
        return toHtmlString(result);
    }

    /**
     * Helper method to get the current state of the menu system Controller.
     *
     * @return a String representation of the MenuController's state.
     */
    public String debugMenu() {
        StringBuilder sb = new StringBuilder(1024);
        _menuDebugger.execute(sb);
        return toHtmlString(sb);
    }

    /**
     * Helper method to get the current state of the op chain processor.
     *
     * @return a String representation of the OpChainProcessor's state.
     */
    public String debugOpChainProcessor() {
        // The larger initial capacity is only a sizing hint; output can grow beyond it.
        StringBuffer sb = new StringBuffer(2048);
        _opChainDebugger.execute(sb);
        return toHtmlString(sb);
    }

    /**
     * Helper method to get the current state of the transactional system.
     *
     * @return a String representation of the data management system's state.
     */
    public String debugTransaction() {
        StringBuffer sb = new StringBuffer(1024);
        _transactionDebugger.execute(sb);
        return toHtmlString(sb);
    }


    /**
     * Helper method to cause a garbage collection and display current memory statistics
     * <br>
     * @return String rendition of memory consumption subsequent to forced g.c.
     */
    public String forceGarbageCollection() {
        StringBuffer result = new StringBuffer();
        result.append("<p>The total memory is " + Runtime.getRuntime().totalMemory() + "</p>");
        result.append("<p>The free memory is " + Runtime.getRuntime().freeMemory() + "</p>");
        // System.gc is only a request that the JVM may ignore, so the free figure after it can
        // match the one before it.
        System.gc();
        result.append("<p>The free memory after gc is " + Runtime.getRuntime().freeMemory() + "</p>");
        return toHtmlString(result.toString());
    }


    public void startMBean() {
        // Intentionally empty.
    }

    /**
     * Helper method to provide an HTML view to display the utility in a Web browser.
     *
     * @param object -
     *            the display object
     * @return a more readable string representation
     */
     @Override
     protected String toHtmlString(Object object) {
         // This style block is prepended to every page and colours the small and tt elements
         // produced by the base rendering.
         StringBuilder sb = new StringBuilder(1024)
                                     .append("<style type=\"text/css\">")
                                     .append("small {color: #C0C0C0}  ")
                                     .append("tt {color: #0F0FFF}</style>");
         sb.append(super.toHtmlString(object));
         return sb.toString();
     }
}
