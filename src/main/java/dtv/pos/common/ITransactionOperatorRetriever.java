package dtv.pos.common;

import dtv.xst.daocommon.ISystemUser;

/**
 * This interface defines a method for getting an operator for a transaction.
 */
public interface ITransactionOperatorRetriever {
    /**
     * Gets the operator for the transaction
     * 
     * @return The transaction operator
     */
    ISystemUser getOperator();
}
