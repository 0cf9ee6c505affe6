package dtv.ui;

import static org.junit.jupiter.api.Assertions.*;

import dtv.hardware.service.JposServiceFrame;
import dtv.pos.ui.component.PosPanel;
import dtv.pos.ui.component.PosWrappingLabel;
import dtv.pos.ui.plaf.component.PosCenterWrappingLabelUI;
import dtv.pos.ui.text.formatter.DtvDecimalFormatter;
import dtv.ui.layout.PageLayout;
import dtv.ui.layout.ViewCellData;
import dtv.ui.model.DefaultCombinedTableModel;
import dtv.ui.model.DtvSingleSelectionModel;
import dtv.ui.swing.lists.grouping.DtvGroupingList;
import dtv.ui.swing.lists.grouping.Group;
import dtv.ui.swing.lists.grouping.GroupItem;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.plaf.LabelUI;

import org.junit.jupiter.api.Test;

/**
 * Swing parts of the program outside the server: panels, labels, layouts, list and tab models, the
 * number formatter of a field and the window of the simulated devices.
 */
public class SwingComponentsTest {

  /** A smoked panel is as dark on every paint as on the first; its background image stays as it is. */
  @Test
  public void smokedPanelPaintsTheSameOnEveryPaint() {
    BufferedImage background = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
    background.setRGB(5, 5, 0xffffff);
    PosPanel panel = new PosPanel();
    panel.putClientProperty(PosPanel.SMOKED_PROPERTY, Boolean.TRUE);
    panel.putClientProperty(PosPanel.SMOKED_BG_IMAGE_PROPERTY, background);
    BufferedImage first = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
    BufferedImage second = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
    panel.paint(first.getGraphics());
    panel.paint(second.getGraphics());
    assertEquals(0xffffff, background.getRGB(5, 5) & 0xffffff);
    assertEquals(first.getRGB(5, 5), second.getRGB(5, 5));
    assertTrue((first.getRGB(5, 5) & 0xff) < 0xff);
  }

  /** A centred wrapping label not yet shown is as high, at least, as it prefers, not 32767. */
  @Test
  public void centredWrappingLabelHasItsPreferredHeightAsMinimum() {
    PosWrappingLabel label = new PosWrappingLabel();
    label.setText("Total");
    label.setUI((LabelUI) PosCenterWrappingLabelUI.createUI(label));
    assertEquals(label.getUI().getPreferredSize(label).height, label.getMinimumSize().height);
  }

  /** The rotated image of a text is turned a quarter: higher than wide. */
  @Test
  public void rotatedImageOfATextIsTurned()
      throws Exception {
    EventQueue.invokeAndWait(() -> {
      Window window = new Window((Window) null);
      JLabel label = new JLabel();
      window.add(label);
      window.pack();
      Image image = ImageUtils.createRotatedImage("Rotated text", label);
      ImageIcon loaded = new ImageIcon(image);
      assertTrue(loaded.getIconHeight() > loaded.getIconWidth(), loaded.getIconWidth() + "x" + loaded.getIconHeight());
      window.dispose();
    });
  }

  /** With no cell selected, the table's selection is empty. */
  @Test
  public void tableWithoutSelectionHasAnEmptySelection() {
    assertEquals(0, new DefaultCombinedTableModel(2, 2).getTableSelection().length);
  }

  /** A number field takes the fraction digits of its pattern when no parameter sets them. */
  @Test
  public void numberFieldKeepsTheFractionDigitsOfItsPattern() {
    var formatter = new DtvDecimalFormatter(null, "#0.0") {
      private static final long serialVersionUID = 1L;

      int fractionDigits() {
        getDocumentFilter();
        return getMaxFractionalDigits();
      }
    };
    assertEquals(1, formatter.fractionDigits());
  }

  /** Removing a tab moves the enabled flags of the later tabs along with their names. */
  @Test
  public void removedTabTakesItsStateAlong() {
    DtvSingleSelectionModel model = new DtvSingleSelectionModel();
    for (String name : List.of("A", "B", "C")) {
      JPanel tab = new JPanel();
      tab.setName(name);
      model.insertTab(model.getTabs().size(), tab);
    }
    model.setEnabledAt(0, true);
    model.setEnabledAt(1, true);
    model.setEnabledAt(2, false);
    model.removeTab(1);
    assertEquals(List.of("A", "C"), model.getTabs());
    assertFalse(model.isEnabledAt("C"));
  }

  /** Removing a group takes its items out of the order that Up and Down walk. */
  @Test
  @SuppressWarnings({"rawtypes", "unchecked"})
  public void removedGroupLeavesTheItemOrder() {
    List<GroupItem> items = List.of(new Item(), new Item(), new Item());
    List<Group> groups = List.of(new Group(null, List.of(items.get(0))), new Group(null, List.of(items.get(1))),
        new Group(null, List.of(items.get(2))));
    DtvGroupingList list = new DtvGroupingList() {
      private static final long serialVersionUID = 1L;
      {
        groups.forEach(this::addGroup);
      }
    };
    list.removeGroup(groups.get(1));
    assertSame(items.get(2), list.getItemAt(1));
    assertNull(list.getItemAt(2));
  }

  /** A page layout set on a panel that already has children lays them out. */
  @Test
  public void pageLayoutLaysOutChildrenAddedBeforeIt() {
    JPanel page = new JPanel();
    JPanel child = new JPanel();
    child.add(new JButton("OK"));
    page.add(child);
    page.setLayout(new PageLayout(new Insets(0, 0, 0, 0)));
    page.setSize(200, 100);
    page.doLayout();
    assertEquals(child.getPreferredSize().height, child.getHeight(), 10);
  }

  /** The device window keeps its title when its last device goes and another comes. */
  @Test
  public void deviceWindowKeepsItsTitleWhenItEmptiesAndFillsAgain()
      throws Exception {
    JposServiceFrame frame = JposServiceFrame.getInstance();
    frame.setTitle("Devices");
    Component first = new JLabel("first");
    frame.addComponent(first);
    frame.removeComponent(first);
    frame.addComponent(new JLabel("second"));
    EventQueue.invokeAndWait(() -> {});
    assertEquals("Devices", ((JFrame) frame.getDialogParent()).getTitle());
  }

  /** An item of a group, without cells of its own. */
  private static class Item
      extends GroupItem {
    private static final long serialVersionUID = 1L;

    @Override
    protected ViewCellData.CellRow getRowData() {
      return null;
    }
  }
}
