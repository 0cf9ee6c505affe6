package dtv.pos.framework.appmanagement.training;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import dtv.cheetah.RunningWebApp;
import dtv.data2.ITrainingModeHelper;
import dtv.data2.access.DataFactory;
import dtv.xst.dao.ctl.CheetahClientDeviceAccessId;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

/**
 * Training mode of the running web app: what is saved while the station is in training mode goes
 * to the Training data source, and what is saved outside it to the Local one.
 */
public class TrainingModePersistenceTest {

  @RegisterExtension
  static final RunningWebApp APP = new RunningWebApp();

  @Test
  public void savesAndReadsOnTheTrainingDataSourceOnlyInTrainingMode() {
    ITrainingModeHelper training = APP.getContext().getBean(ITrainingModeHelper.class);
    training.setTrainingMode(true);
    try {
      RunningWebApp.approveDevice("training-device", 150);
      assertNotNull(DataFactory.getObjectByIdNoThrow(id("training-device")));
    }
    finally {
      training.setTrainingMode(false);
    }
    assertNull(DataFactory.getObjectByIdNoThrow(id("training-device")));

    RunningWebApp.approveDevice("live-device", 151);
    assertNotNull(DataFactory.getObjectByIdNoThrow(id("live-device")));
    training.setTrainingMode(true);
    try {
      assertNull(DataFactory.getObjectByIdNoThrow(id("live-device")));
    }
    finally {
      training.setTrainingMode(false);
    }
  }

  private static CheetahClientDeviceAccessId id(String argToken) {
    CheetahClientDeviceAccessId id = new CheetahClientDeviceAccessId();
    id.setOrganizationId(1L);
    id.setRetailLocationId(101);
    id.setToken(argToken);
    return id;
  }
}
