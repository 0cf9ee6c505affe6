/*
 * Key command "test" that opens the automated test console only when the injected test harness
 * reports itself enabled, and does nothing otherwise.
 */
package dtv.pos.framework.keycommands;

import dtv.test.ITestHarness;

import javax.inject.Inject;

public class TestCommand implements IKeyCommand {

    @Override
    public void execute() {
        if (_testHarness.isEnabled()) {
            _testHarness.showConsole();
        }
    }

    @Override
    public String getCommand() {
        return "test";
    }

    @Override
    public String getHelpText() {
        return "displays the automated test console";
    }

    @Inject
    private ITestHarness _testHarness;

}
