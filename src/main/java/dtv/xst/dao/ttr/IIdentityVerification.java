package dtv.xst.dao.ttr;

import dtv.data2.access.IDataModel;

/**
 * The data object of an identity document checked for a tender.
 */
public interface IIdentityVerification
    extends IDataModel {

  /** @return the id number */
  String getIdNumber();

  /** @return the id type code */
  String getIdTypeCode();

  /** @return the issuing authority */
  String getIssuingAuthority();
}
