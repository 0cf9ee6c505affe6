package dtv.data2.access;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import dtv.event.Event;
import dtv.event.EventHandler;
import dtv.event.EventManager;
import dtv.event.IEventSource;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;

import org.junit.jupiter.api.Test;

/**
 * Property changes of data objects reach the handlers registered for the objects, as the web app
 * turns them on at start.
 */
public class DataModelEventsTest {

  private static final String ENABLE = "dtv.data2.access.DataModel.enableEventPostingForChanges";

  /**
   * A change of a property with a declared event posts it (source, name, new value) once; setting
   * the same value again, a property without a declared event, or any change while posting is off
   * posts nothing.
   */
  @Test
  public void changesPostTheDeclaredEvents() {
    List<Event> received = new ArrayList<>();
    EventHandler handler = new EventHandler() {
      @Override
      protected void handle(Event argEvent) {
        received.add(argEvent);
      }
    };
    IRetailTransaction trans = DataFactory.createObject(IRetailTransaction.class);
    IRetailTransactionLineItem line = DataFactory.createObject(IRetailTransactionLineItem.class);
    IParty party = DataFactory.createObject(IParty.class);
    EventManager em = EventManager.getInstance();
    em.registerEventHandler(handler, (IEventSource) trans, IRetailTransaction.SET_CUSTOMERPARTY.toConstraint());
    em.registerEventHandler(handler, (IEventSource) line);
    String old = System.setProperty(ENABLE, "true");
    try {
      trans.setCustomerParty(party);
      trans.setCustomerParty(party);
      line.setTLogSequence(3);
      line.setVoid(true);
      assertEquals(2, received.size());
      assertSame(trans, received.get(0).getSource());
      assertSame(IRetailTransaction.SET_CUSTOMERPARTY, received.get(0).getName());
      assertSame(party, received.get(0).getPayload());
      assertSame(line, received.get(1).getSource());
      assertSame(IRetailTransactionLineItem.SET_VOID, received.get(1).getName());
      assertEquals(Boolean.TRUE, received.get(1).getPayload());

      System.setProperty(ENABLE, "false");
      line.setVoid(false);
      assertEquals(2, received.size());
      assertFalse(line.getVoid());
    }
    finally {
      em.deregisterEventHandler(handler, (IEventSource) trans);
      em.deregisterEventHandler(handler, (IEventSource) line);
      if (old == null) {
        System.clearProperty(ENABLE);
      }
      else {
        System.setProperty(ENABLE, old);
      }
    }
  }
}
