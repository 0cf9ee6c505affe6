/*
 * Runs op chains from OpChainEngineTest.xml through an OpChainProcessor built in the test. Its
 * dispatcher records the prompt requests and the cancelled flag of each chain end. The first test
 * wraps a required-value rule on ENTRY in a list registered as bean "testRequiredEntry", binds a
 * temporary workstation scope, and steps the chain with ACCEPT events. CountingWorker and
 * ChainingOp record their runs in static fields that the assertions read. The last test drives a
 * signed-in tablet with a hardware-service message and checks the prompt shown over the menu.
 */
package dtv.pos.framework.op;

import static org.junit.jupiter.api.Assertions.*;

import com.fasterxml.jackson.databind.JsonNode;

import dtv.cheetah.RunningWebApp;
import dtv.cheetah.RunningWebApp.Client;
import dtv.i18n.OutputContextType;
import dtv.pos.common.OpChainKey;
import dtv.pos.framework.action.XstDataAction;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.req.PromptRequest;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.framework.scope.ValueKey;
import dtv.pos.framework.scope.WorkstationScope;
import dtv.pos.framework.validation.NonNullValueRequiredRule;
import dtv.pos.framework.validation.ValidationRuleList;
import dtv.pos.framework.worker.IWorker;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.req.IOpRequest;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;

/**
 * The op-chain engine on what the configuration gives a chain beyond its ops (validation rules of a
 * prompt op, run conditions, workers), and a chain that code stacks on a tablet's screen.
 */
public class OpChainEngineTest {

  @RegisterExtension
  static final RunningWebApp APP = new RunningWebApp();

  /**
   * The key that the rule checks and that the test later sets in DefaultScope.
   */
  private static final ValueKey<String> ENTRY = new ValueKey<>(String.class, "TEST_ENTRY");

  /** Counts the runs of the worker of the test chain. */
  public static class CountingWorker
      implements IWorker {
    /**
     * Static, so the count is kept across whatever instances get created, and one number can be
     * asserted.
     */
    static int _runs;

    @Override
    public boolean isApplicable() {
      // Always applicable, so the worker does its work every time the chain reaches it.
      return true;
    }

    @Override
    public void performWork() {
      _runs++ ;
    }
  }

  /**
   * A failed validation shows the failed rule's message and then the prompt again; once valid, the
   * op whose condition says no is skipped and the worker runs in its place.
   */
  @Test
  public void chainValidatesItsPromptSkipsTheOpItsConditionDeniesAndRunsItsWorker() {
    ConfigurableListableBeanFactory beans = (ConfigurableListableBeanFactory) APP.getContext()
        .getAutowireCapableBeanFactory();
    // The rule is created with new, so autowireBean fills its injected dependencies before use.
    NonNullValueRequiredRule rule = new NonNullValueRequiredRule();
    beans.autowireBean(rule);
    rule.setValueKey(ENTRY);
    ValidationRuleList rules = new ValidationRuleList();
    rules.setRules(List.of(rule));
    // The list is registered under this name before the factory reads the chain configuration.
    beans.registerSingleton("testRequiredEntry", rules);
    OpChainFactory factory = new OpChainFactory();
    factory.setBeanFactory(beans);
    factory.setConfigResource("/dtv/pos/framework/op/OpChainEngineTest.xml");

    List<PromptRequest> prompts = new ArrayList<>();
    List<Boolean> ended = new ArrayList<>();
    // This dispatcher casts every request to PromptRequest, so a request of another type would
    // throw ClassCastException inside the test.
    OpChainProcessor processor = new OpChainProcessor(factory, new OpChainProcessor.IRequestDispatcher() {
      @Override
      public void dispatchRequests(List<IOpRequest> argRequests) {
        argRequests.forEach(r -> prompts.add((PromptRequest) r));
      }

      @Override
      public void chainsEnded(boolean argCancelled) {
        ended.add(argCancelled);
      }
    });
    // The chain's scope values need the thread bound to a workstation scope. The finally block
    // destroys that binding so the thread is not left bound.
    WorkstationScope.TemporaryWorkstationScopeHandler scope =
        WorkstationScope.bindCurrentThreadToTemporaryWorkstationScope(101, 198);
    try {
      assertTrue(processor.startChain(OpChainKey.valueOf("TEST"), null));
      // ENTRY is still unset, so the rule fails: the second request is the validation message,
      // with the rule's text as its first argument.
      processor.handleEvent(new XstDataAction(XstDataActionKey.ACCEPT));
      assertEquals("VALIDATION_ERROR_MESSAGE", prompts.get(1).getPromptKey());
      assertEquals("An entry is required.", prompts.get(1).getPromptArgs()[0].toString(OutputContextType.VIEW));

      // This ACCEPT dismisses the error message, and the prompt is requested again. With ENTRY
      // then set, the next ACCEPT passes validation.
      processor.handleEvent(new XstDataAction(XstDataActionKey.ACCEPT));
      APP.getContext().getBean(DefaultScope.class).setValue(ENTRY, "entered");
      processor.handleEvent(new XstDataAction(XstDataActionKey.ACCEPT));
    }
    finally {
      scope.destroy();
    }
    List<String> keys = new ArrayList<>();
    prompts.forEach(p -> keys.add(p.getPromptKey()));
    // Three prompts in all and none after the valid accept. Together with one worker run and one
    // uncancelled end, this shows that the denied op was skipped.
    assertEquals(List.of("PROMPT_CONFIRM", "VALIDATION_ERROR_MESSAGE", "PROMPT_CONFIRM"), keys);
    assertEquals(1, CountingWorker._runs);
    assertEquals(List.of(false), ended);
  }

  /** Runs as its parameter "Name"; stacks the chain of "Stack" or starts the chain of "Start" in place of its own. */
  public static class ChainingOp
      extends Operation {
    private static final long serialVersionUID = 1L;
    /**
     * Static and shared by every instance, so the list records the order of ops across all chains.
     */
    static final List<String> _ran = new ArrayList<>();
    private String _name;
    private String _stack;
    private String _start;

    @Override
    public void setParameter(String argName, String argValue) {
      // Any parameter name other than "Name" and "Stack" sets _start.
      switch (argName) {
        case "Name" -> _name = argValue;
        case "Stack" -> _stack = argValue;
        default -> _start = argValue;
      }
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
      _ran.add(_name);
      // If both "Stack" and "Start" are set, stacking wins. If neither is set, the op just
      // completes.
      return (_stack != null) ? HELPER.getCompleteStackChainResponse(OpChainKey.valueOf(_stack))
          : (_start != null) ? HELPER.getStartChainResponse(OpChainKey.valueOf(_start), null) : HELPER.completeResponse();
    }
  }

  /** A chain started in place of a stacked one runs, and then the chain below goes on. */
  @Test
  public void chainStartedInPlaceOfAStackedOneReturnsToTheChainBelow() {
    OpChainFactory factory = new OpChainFactory();
    factory.setBeanFactory(APP.getContext().getAutowireCapableBeanFactory());
    factory.setConfigResource("/dtv/pos/framework/op/OpChainEngineTest.xml");
    List<Boolean> ended = new ArrayList<>();
    OpChainProcessor processor = new OpChainProcessor(factory, new OpChainProcessor.IRequestDispatcher() {
      @Override
      public void dispatchRequests(List<IOpRequest> argRequests) {}

      @Override
      public void chainsEnded(boolean argCancelled) {
        ended.add(argCancelled);
      }
    });
    assertTrue(processor.startChain(OpChainKey.valueOf("TEST_STACKING"), null));
    // The expected trace: "stacking" stacks a chain, whose op "stacked" starts another chain in
    // its place. "started" then runs, and control returns to the chain below for "after stacked".
    assertEquals(List.of("stacking", "stacked", "started", "after stacked"), ChainingOp._ran);
    // A single chainsEnded call with false: the whole stack ends once and is not cancelled.
    assertEquals(List.of(false), ended);
  }

  /** The tablet's hardware service starts again on a running session: the tablet is told so. */
  @Test
  public void hardwareServiceStartingAgainShowsTheReinitPromptOverTheMenu()
      throws Exception {
    Client tablet = APP.open("engine-reinit", 151, "manager", "manager1");
    JsonNode state = tablet.answer(tablet.answer(tablet.next(), "manager"), "manager1");
    // The hwdSvcMessage value is itself a JSON string, hence the doubled escaping. The inner
    // object carries id "1", subject CONTROL and command HSClientStartup, and screenId ties the
    // message to the current screen.
    tablet.send("{\"__typeName\":\"ProcessHwdSvcMessage\",\"clientScreenId\":" + state.path("screenId").asInt()
        + ",\"hwdSvcMessage\":\"{\\\"id\\\":\\\"1\\\",\\\"subject\\\":\\\"CONTROL\\\","
        + "\\\"command\\\":\\\"HSClientStartup\\\"}\"}");
    state = tablet.next();
    assertEquals("The devices of this tablet have started again. Restart the app to use them.",
        state.path("screen").path("interaction").path("description").asText(), state.toString());
    // OK dismisses the prompt and shows the menu that was under it.
    state = tablet.choose(state, "OK");
    assertEquals("MenuInteraction", state.path("screen").path("interaction").path("__typeName").asText());
    tablet.close();
  }
}
