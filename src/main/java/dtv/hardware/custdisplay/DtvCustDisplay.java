package dtv.hardware.custdisplay;

import dtv.event.Eventor;
import dtv.hardware.AbstractDtvJposDevice;
import dtv.hardware.types.HardwareType;
import dtv.util.DtvThreadFactory;

import java.awt.Dimension;
import java.lang.reflect.Constructor;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import jpos.JposException;
import jpos.LineDisplay;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A customer display (pole display) driven through a JavaPOS LineDisplay control. Items to show
 * are queued by {@link #display(Object)} and shown in order on the display's own thread by its
 * renderer (the class named by the setting "dtvRenderer", by default the
 * DefaultCustDisplayRenderer).
 */
public class DtvCustDisplay
    extends AbstractDtvJposDevice<Object> {

  private static final Logger _logger = LogManager.getLogger(DtvCustDisplay.class);
  private static final int DEFAULT_ROWS = 2;
  private static final int DEFAULT_COLUMNS = 20;
  private static final String DEFAULT_RENDERER = "dtv.hardware.custdisplay.DefaultCustDisplayRenderer";

  private final LineDisplay _lineDisplay = new LineDisplay();
  private final BlockingQueue<Object> _queue = new LinkedBlockingQueue<>();
  private volatile IBufferedDisplayCallback _renderer;
  private volatile Thread _displayThread;
  private int _rows = DEFAULT_ROWS;
  private int _columns = DEFAULT_COLUMNS;

  /**
   * Constructor.
   *
   * @param argType the hardware type
   */
  @SuppressWarnings("unchecked")
  public DtvCustDisplay(HardwareType<?> argType) {
    super((HardwareType<Object>) argType, "LineDisplay");
  }

  /** Queues blanking the display. */
  public void clear() {
    display(IBufferedDisplayCallback.CLEAR_REQUEST);
  }

  /**
   * Queues an item to show.
   *
   * @param argItem the item
   */
  public void display(Object argItem) {
    if (isPresent() && (_renderer != null) && (argItem != null)) {
      _queue.offer(argItem);
    }
  }

  /** @return the number of columns of the display */
  public int getDeviceColumns() {
    return _columns;
  }

  /** @return the number of rows of the display */
  public int getDeviceRows() {
    return _rows;
  }

  /** {@inheritDoc} */
  @Override
  public Eventor getEventor() {
    return null;
  }

  /** @return the renderer showing the queued items, or null before startup */
  public IBufferedDisplayCallback getRenderer() {
    return _renderer;
  }

  /** @return the size of the display: width in columns, height in rows */
  public Dimension getScreenMode() {
    return new Dimension(_columns, _rows);
  }

  /** {@inheritDoc} */
  @Override
  protected void afterStartup() {
    super.afterStartup();
    if (!isPresent()) {
      return;
    }
    try {
      _rows = _lineDisplay.getDeviceRows();
      _columns = _lineDisplay.getDeviceColumns();
    }
    catch (JposException ex) {
      getHardwareMgr().logJposException("could not read the display size", this, ex);
    }
    _renderer = createRenderer();
    if (_renderer == null) {
      return;
    }
    Thread thread = DtvThreadFactory.makeForDaemons(getHardwareMgr().getHardwareThreadGroup(), "CustDisplay")
        .newThread(this::showQueuedItems);
    _displayThread = thread;
    thread.start();
  }

  /** {@inheritDoc} */
  @Override
  protected void doShutdown() {
    Thread thread = _displayThread;
    _displayThread = null;
    if (thread != null) {
      thread.interrupt();
    }
    _queue.clear();
    super.doShutdown();
  }

  /** {@inheritDoc} */
  @Override
  protected String getHardwareFamilyType() {
    return "LineDisplay";
  }

  /** {@inheritDoc} */
  @Override
  protected LineDisplay getJposControl() {
    return _lineDisplay;
  }

  private IBufferedDisplayCallback createRenderer() {
    String className = getConfig().get("dtvRenderer", DEFAULT_RENDERER, false);
    try {
      Constructor<?> ctor = Class.forName(className).getConstructor(DtvCustDisplay.class);
      return (IBufferedDisplayCallback) ctor.newInstance(this);
    }
    catch (ReflectiveOperationException | RuntimeException ex) {
      _logger.error("renderer {} could not be made; the display shows nothing", className, ex);
      return null;
    }
  }

  private void showQueuedItems() {
    while (Thread.currentThread() == _displayThread) {
      try {
        Object item = _queue.take();
        _renderer.display(item);
      }
      catch (InterruptedException ex) {
        return;
      }
      catch (RuntimeException ex) {
        _logger.error("customer display failed to show an item", ex);
      }
    }
  }
}
