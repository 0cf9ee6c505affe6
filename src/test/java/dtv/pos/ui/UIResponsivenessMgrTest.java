package dtv.pos.ui;

import static org.junit.jupiter.api.Assertions.*;

import dtv.pos.ui.event.UIResponsivenessChangeEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The UI responsiveness gate: input marked unresponsive and back changes what it answers and tells
 * the listeners whose mask overlaps the flipped bits.
 */
public class UIResponsivenessMgrTest {

  @Test
  public void inputGoesUnresponsiveAndBackNotifyingListeners() {
    UIResponsivenessMgr mgr = new UIResponsivenessMgr();
    List<UIResponsivenessChangeEvent> inputEvents = new ArrayList<>();
    List<UIResponsivenessChangeEvent> paintEvents = new ArrayList<>();
    mgr.addListener(inputEvents::add, UIResponsivenessTypes.KEYBOARD, false);
    mgr.addListener(paintEvents::add, UIResponsivenessTypes.PAINTING, false);

    mgr.setResponsive(false, UIResponsivenessTypes.KEYBOARD | UIResponsivenessTypes.MOUSE);
    assertFalse(mgr.isResponsive(UIResponsivenessTypes.KEYBOARD));
    assertFalse(mgr.isResponsive(UIResponsivenessTypes.INPUT));
    assertTrue(mgr.isResponsive(UIResponsivenessTypes.PAINTING | UIResponsivenessTypes.HARDWARE));
    assertEquals(1, inputEvents.size());
    assertFalse(inputEvents.get(0).isResponsive());
    assertEquals(UIResponsivenessTypes.KEYBOARD | UIResponsivenessTypes.MOUSE, inputEvents.get(0).getEventMask());

    // the same change again flips nothing and tells no one
    mgr.setResponsive(false, UIResponsivenessTypes.KEYBOARD);
    assertEquals(1, inputEvents.size());

    mgr.restoreLastState();
    assertTrue(mgr.isResponsive(UIResponsivenessTypes.ALL));
    assertEquals(2, inputEvents.size());
    assertTrue(inputEvents.get(1).isResponsive());
    assertTrue(paintEvents.isEmpty());
  }
}
