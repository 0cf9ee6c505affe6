package dtv.pos.framework.appmanagement.preflight.check;

import dtv.hardware.barcode.IBarcodeTranslator;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.appmanagement.preflight.result.IPreFlightCheckResult;
import dtv.pos.framework.appmanagement.preflight.result.PreFlightCheckResult;
import dtv.pos.iframework.security.StationState;
import dtv.util.sequence.SequenceFactory;
import dtv.xst.dao.trn.PosTransactionId;
import dtv.xst.dao.trn.impl.PosTransactionModel;

import javax.inject.Inject;

/**
 * Checks that transaction barcodes hold their value when Id-Strings are created.
 */
public class TranBarcodeLengthCheck extends AbstractPreFlightCheck {

    @Inject
    private StationState _stationState;
    @Inject
    private IBarcodeTranslator _barcodeTranslator;

    @Override
    public IPreFlightCheckResult runCheck() {
        IPreFlightCheckResult results = PreFlightCheckResult.getPassed(this);

        try {
            // Only the smallest and largest Transaction sequence values are tried. Any exception
            // fails the check, whether from parsing, the cast on decode or a mismatch.
            validateForSequence(Long.parseLong(SequenceFactory.getMinimum("Transaction").toString()));
            validateForSequence(Long.parseLong(SequenceFactory.getMaximum("Transaction").toString()));
        } catch (Exception ex) {
            logger().error("CAUGHT EXCEPTION", ex);
            results = PreFlightCheckResult.getFailed(this, getFailureMessage());
        }

        return results;
    }

    /**
     * This method converts a given sequence to a barcode and then parses that back into an id object. This should
     * give us some indication that it will be able to do the same with the ID String (which is what really matters).
     *
     * @param argTransSeq The transaction sequence.
     */
    @SuppressWarnings({"WeakerAccess", "SameReturnValue"})
    protected void validateForSequence(Long argTransSeq) {
        //create id
        PosTransactionId idIn = new PosTransactionId();
        // The id uses this station's organization, location, business date and workstation, so
        // only the sequence differs between the two calls.
        idIn.setOrganizationId(ConfigurationMgr.getOrganizationId());
        idIn.setRetailLocationId((long) _stationState.getRetailLocationId());
        idIn.setBusinessDate(_stationState.getCurrentBusinessDate());
        idIn.setWorkstationId((long) _stationState.getWorkstationId());
        idIn.setTransactionSequence(argTransSeq);

        //create instance of pos transaction model to get id string
        PosTransactionModel tran = new PosTransactionModel();
        tran.setObjectId(idIn);

        //convert to barcode
        String barcode = _barcodeTranslator.encode(idIn);

        //convert back to id
        PosTransactionId idOut = (PosTransactionId) _barcodeTranslator.decode(barcode);

        //compare the two ids and throw exception if they differ
        if (!idOut.equals(idIn)) {
            throw new IllegalArgumentException(idOut + " not equal to " + idIn);
        }

    }

}
