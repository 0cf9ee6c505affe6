package dtv.xst.dao.trn;


/**
 * The data object of a transaction that voids an earlier one.
 */
public interface IPostVoidTransaction
    extends IPosTransaction {
}
