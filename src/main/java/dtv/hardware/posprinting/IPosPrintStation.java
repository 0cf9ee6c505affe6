package dtv.hardware.posprinting;

/**
 * A station of a POS printer (receipt, journal, slip).
 */
public interface IPosPrintStation {

  /** @return the name of the station */
  String getStationName();
}
