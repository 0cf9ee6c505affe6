package dtv.cheetah.operations.req;

import static org.junit.jupiter.api.Assertions.*;

import com.micros_retail.xm.cheetah.data.Cell;
import com.micros_retail.xm.cheetah.data.DataSelectionMode;
import com.micros_retail.xm.cheetah.data.Element;
import com.micros_retail.xm.cheetah.data.ListData;
import com.micros_retail.xm.cheetah.data.ListItem;
import com.micros_retail.xm.cheetah.data.ListPrompt;

import dtv.cheetah.RunningWebApp;
import dtv.pos.common.ViewElementType;
import dtv.pos.framework.op.req.ListPromptRequest;
import dtv.pos.framework.scope.WorkstationScope;
import dtv.pos.framework.scope.WorkstationScope.TemporaryWorkstationScopeHandler;
import dtv.pos.framework.ui.prompt.IPromptFactory;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.op.req.IOpReqHandler;
import dtv.pos.iframework.ui.RendererDef;
import dtv.pos.iframework.xstorem.ICheetahXstoreBridge;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.springframework.web.context.WebApplicationContext;

/**
 * Starts the web application as the server runs it and shows a LIST prompt (TEST_LIST of
 * src/test/resources/config/PromptConfig.xml, which names no list view type) on a workstation: the
 * handler the program registers for LIST prompts turns the items into screen data through the
 * list view configuration.
 */
public class ListPromptReqHandlerTest {

  /** The web application, started before the tests of this class and stopped after them. */
  @RegisterExtension
  static final RunningWebApp APP = new RunningWebApp();

  @Test
  public void listPromptItemsBecomeScreenData() {
    WebApplicationContext context = APP.getContext();

    TemporaryWorkstationScopeHandler scope = WorkstationScope.bindCurrentThreadToTemporaryWorkstationScope(101, 102);
    try {
      ListPromptRequest request =
          new ListPromptRequest("TEST_LIST", null, new Object[] {"_menuTitle", 42}, null, false, false);
      request.setPrompt(context.getBean(IPromptFactory.class).getPrompt("TEST_LIST"));
      IModeController modeController = context.getBean("modeController", IModeController.class);
      IOpReqHandler handler = context.getBean("listPromptReqHandler", IOpReqHandler.class);

      handler.handleRequest(request, argEvent -> {}, modeController);

      ICheetahXstoreBridge bridge = context.getBean(ICheetahXstoreBridge.class);
      ListPrompt prompt = (ListPrompt) bridge.getData().getScreen().getInteraction();
      assertEquals("Menu", prompt.getTitle());
      ListData list = prompt.getListPromptData();
      assertEquals(DataSelectionMode.SINGLE, list.getSelectionMode());
      assertEquals(2, list.getListItems().size());
      assertEquals(list.getHeader().getRows().get(0).getCells(), list.getColumns());

      // each item: one row, one full-width cell holding its text (a translation key is translated),
      // and the id under which the server keeps the item for the client's selection
      String[] texts = {"Menu", "42"};
      Object[] items = {"_menuTitle", 42};
      for (int i = 0; i < 2; i++) {
        ListItem item = list.getListItems().get(i);
        Cell cell = item.getElements().get(0).getRows().get(0).getCells().get(0);
        assertEquals(texts[i], cell.getText());
        assertEquals(Cell.CellValueType.Literal, cell.getValueType());
        assertEquals(0, cell.getStart());
        assertEquals(100, cell.getWidth());
        assertEquals(items[i], bridge.getData().getServerCachedObjectsMap().get(item.getId()));
      }
    }
    finally {
      scope.destroy();
    }
  }

  /**
   * A view type with neither a view element bean nor a configuration of its name still shows its
   * items: through the default view element, as their plain text across the whole row.
   */
  @Test
  public void unknownViewTypeShowsTheItemAsItIs() {
    WebApplicationContext context = APP.getContext();
    IListViewBuilderHelper builder = context.getBean(IListViewBuilderHelper.class);

    Element element =
        builder.convertListViewConfig("_menuTitle", new RendererDef(ViewElementType.valueOf("NO_SUCH_VIEW")), false);

    Cell cell = element.getRows().get(0).getCells().get(0);
    assertEquals("_menuTitle", cell.getText());
    assertEquals(0, cell.getStart());
    assertEquals(100, cell.getWidth());
  }

  /**
   * The columns of a configured view type keep their places and alignment; the searched-on ones
   * also make up the summary, laid out again from the left.
   */
  @Test
  public void configuredColumnsAndTheirSummary() {
    WebApplicationContext context = APP.getContext();
    IListViewBuilderHelper builder = context.getBean(IListViewBuilderHelper.class);

    Element element =
        builder.convertListViewConfig(42, new RendererDef(ViewElementType.valueOf("test_columns")), false);

    List<Cell> cells = element.getRows().get(0).getCells();
    assertEquals(2, cells.size());
    assertEquals(0, cells.get(0).getStart());
    assertEquals(30, cells.get(0).getWidth());
    assertEquals(Cell.CellHorizontalAlignment.Left, cells.get(0).getHorizontalAlignment());
    assertEquals(50, cells.get(1).getStart());
    assertEquals(50, cells.get(1).getWidth());
    assertEquals(Cell.CellHorizontalAlignment.Right, cells.get(1).getHorizontalAlignment());

    List<Cell> summary = element.getSummaryElement().getRows().get(0).getCells();
    assertEquals(1, summary.size());
    assertEquals("42", summary.get(0).getText());
    assertEquals(0, summary.get(0).getStart());
    assertEquals(50, summary.get(0).getWidth());
  }
}
