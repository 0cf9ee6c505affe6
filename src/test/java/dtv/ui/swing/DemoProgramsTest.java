package dtv.ui.swing;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;

/**
 * The demo programs of the UI library run outside the server: each opens its window, which paints
 * its contents without an exception.
 */
public class DemoProgramsTest {

  @Test
  public void scrollTableAndScrollTextAreaOpenAndPaint()
      throws Exception {
    List<Throwable> failures = new CopyOnWriteArrayList<>();
    Thread.setDefaultUncaughtExceptionHandler((argThread, argEx) -> failures.add(argEx));
    DtvScrollTable.main(new String[0]);
    DtvScrollTextArea.main(new String[0]);
    Thread.sleep(1000);
    EventQueue.invokeAndWait(() -> {
      for (Frame frame : Frame.getFrames()) {
        assertTrue(frame.isShowing());
        BufferedImage image = new BufferedImage(frame.getWidth(), frame.getHeight(), BufferedImage.TYPE_INT_RGB);
        frame.paint(image.getGraphics());
        frame.dispose();
      }
    });
    assertEquals(2, Frame.getFrames().length);
    assertEquals(List.of(), failures);
  }
}
