package dtv.pos.iframework;

import dtv.event.EventDescriptor;
import dtv.event.EventEnum;
import dtv.event.IEventConstraint;
import dtv.pos.iframework.event.IXstEventRouter;
import dtv.pos.iframework.ui.IUIController;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.ui.context.ContextManager;

/**
 * Controls one application mode: it owns the mode's event router, station model, contexts and user
 * interface controller.
 */
public interface IModeController {

  /** The source of the events about the application mode. */
  EventDescriptor APPLICATION_MODE_DESCRIPTOR = new EventDescriptor("dtv.pos.iframework.IModeController.APPLICATION_MODE");

  /** The event posted when the application changes its mode. */
  EventEnum CHANGE_MODE = new EventEnum("CHANGE_MODE");

  /** Satisfied by the event posted when the application changes its mode. */
  IEventConstraint CHANGE_MODE_CONSTRAINT = CHANGE_MODE.toConstraint();

  /**
   * Gets the manager of the user interface contexts of this mode.
   *
   * @return the context manager
   */
  ContextManager getContextManager();

  /**
   * Gets the router of the events of this mode.
   *
   * @return the event router
   */
  IXstEventRouter getEventRouter();

  /**
   * Gets the models the views of this mode show.
   *
   * @return the station model
   */
  IStationModel getStationModel();

  /**
   * Gets the controller of the user interface of this mode.
   *
   * @return the user interface controller
   */
  IUIController getUiController();
}
