package dtv.xst.cleandto.tnd;

import java.util.ArrayList;
import java.util.List;

/**
 * The plain data of a tender.
 */
public class Tender {

  private String _tenderId;
  private String _tenderTypecode;
  private String _description;
  private List<TenderOptions> _tenderOptions = new ArrayList<>();

  /** @return the tenderId */
  public String getTenderId() {
    return _tenderId;
  }

  /** @return the tenderTypecode */
  public String getTenderTypecode() {
    return _tenderTypecode;
  }

  /** @return the description */
  public String getDescription() {
    return _description;
  }

  /** @return the tenderOptions */
  public List<TenderOptions> getTenderOptions() {
    return _tenderOptions;
  }

  /** @param argValue the tenderId */
  public void setTenderId(String argValue) {
    _tenderId = argValue;
  }

  /** @param argValue the tenderTypecode */
  public void setTenderTypecode(String argValue) {
    _tenderTypecode = argValue;
  }

  /** @param argValue the description */
  public void setDescription(String argValue) {
    _description = argValue;
  }

  /** @param argValue the tenderOptions */
  public void setTenderOptions(List<TenderOptions> argValue) {
    _tenderOptions = argValue;
  }
}
