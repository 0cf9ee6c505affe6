/*
 * STAND-IN for the test harness, a tool outside this program that drives a station with recorded
 * test events. No harness is attached to this server: the stand-in is never enabled and never
 * processes a test, so it sends no events and has no parameters; the incidents reported to it are
 * logged as those of a normal run.
 */
package dtv.test;

import dtv.pos.framework.scope.WorkstationScope;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.test.LoggingIncidentReporter;

import java.util.Properties;

/**
 * Stand-in test harness: not enabled, not processing, not paused.
 */
public class StandInTestHarness
    extends LoggingIncidentReporter
    implements ITestHarness {

  @Override
  public IEventRequest determineTestEvent(IOpResponse argLastOp) {
    return null;
  }

  @Override
  public void dispatchTestEvent(IEventRequest argRequest) {
    // no station is driven by a harness
  }

  @Override
  public Properties getCurrentParameters() {
    return new Properties();
  }

  @Override
  public int getProgress() {
    return 0;
  }

  @Override
  public void initConsole(WorkstationScope.WorkstationScopeKey argKey) {
    // there is no console
  }

  @Override
  public boolean isEnabled() {
    return false;
  }

  @Override
  public boolean isPaused() {
    return false;
  }

  @Override
  public boolean isProcessing() {
    return false;
  }

  @Override
  public void notifyReadyForEvent() {
    // no test waits for events
  }

  @Override
  public void registerConsole(ITestConsole argTestHarnessConsole) {
    // there is no console
  }

  @Override
  public void setLastOpResponse(IOpResponse argLastOp) {
    // no test follows the ops
  }

  @Override
  public void setPaused(boolean argValue) {
    // no test runs that could be paused
  }

  @Override
  public void setReadyToStart() {
    // no test is loaded
  }

  @Override
  public void setReadyToStart(String argBasePrefix) {
    // no test is loaded
  }

  @Override
  public void showConsole() {
    // there is no console
  }
}
