/*
 * Repairs the transaction sequence from transaction id query results. It takes the number just
 * before the widest gap among the found sequence numbers and writes it as the last value with
 * SequenceFactory.setLast, never moving it below the current value. A null result or
 * ObjectNotFoundException passes. Any other unrecognized result is logged and fails.
 */
package dtv.pos.framework.appmanagement.preflight.check;

import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.QueryResultList;
import dtv.pos.framework.appmanagement.preflight.result.IPreFlightCheckResult;
import dtv.pos.framework.appmanagement.preflight.result.PreFlightCheckResult;
import dtv.util.sequence.SequenceFactory;
import dtv.xst.query.results.DefaultTransactionSummaryModel;
import dtv.xst.query.results.TransactionIdSearchResult;

public class TransactionSequencePreFlightCheck extends SequencePreFlightCheck {

    /**
     * Reads the array in the order given and counts a gap only where a value jumps more than one
     * past the previous value. Example: current 10, sequences {11,12,15,16}, max 100: the jump
     * 12→15 gives gap 3 and selects 12, then the tail gap 100-16=84 beats it, so 16 is returned.
     * With {11,50,51} and max 60, the gap 39 from 11 beats the tail gap 9, so 11 is returned. With
     * an empty array the current value is returned.
     */
    protected static long findSequenceNumber(long[] argSequences, long argCurrentSequence, long argMaxSequence) {
        long lastSequence = argCurrentSequence;
        long largestGap = 0;
        long selectedSeqNum = argCurrentSequence;

        for (long sequence : argSequences) {
            if (sequence > lastSequence + 1) {
                long currentGap = sequence - lastSequence;

                if (currentGap > largestGap) {
                    selectedSeqNum = lastSequence;
                    largestGap = currentGap;
                }
            }
            lastSequence = sequence;
        }

        // The room left up to the maximum is one more candidate gap. Because the comparison is
        // strict, an equal gap keeps the earlier choice.
        if (lastSequence != argMaxSequence) {
            long currentGap = argMaxSequence - lastSequence;

            if (currentGap > largestGap) {
                selectedSeqNum = lastSequence;
            }
        }

        // The sequence is never moved backwards past the value already in use.
        if (argCurrentSequence > selectedSeqNum) {
            selectedSeqNum = argCurrentSequence;
        }

        return selectedSeqNum;
    }

    @Override
    protected IPreFlightCheckResult checkQueryResults(Object argResult) {
        if ((argResult == null) || (argResult instanceof ObjectNotFoundException)) {
            return PreFlightCheckResult.getPassed(this);
        } else if (argResult instanceof QueryResultList) {
            QueryResultList<?> qrList = (QueryResultList<?>) argResult;

            if (qrList.get(0) instanceof TransactionIdSearchResult) {
                return setTransactionSequenceNumber(qrList);
            }
        }

        logResults(argResult);

        return getFailed();
    }

    @Override
    protected int getRepairDaysForQuery() {
        return 0;
    }

    @SuppressWarnings("WeakerAccess")
    protected IPreFlightCheckResult setTransactionSequenceNumber(QueryResultList<?> argResultList) {
        // The next value to be issued minus one is taken as the last one used. Example: if the
        // next value is 101, the current value is 100.
        long currentTransID = SequenceFactory.peekNextLongValue(getSequenceType(), (Object[]) null) - 1;
        long maxTransID = Long.parseLong(SequenceFactory.getMaximum(getSequenceType(), (Object[]) null).toString());
        long[] sequences = new long[argResultList.size()];

        for (int i = 0; i < sequences.length; ++i) {
            // Each element is read as a DefaultTransactionSummaryModel for its transaction
            // sequence number.
            sequences[i] = ((DefaultTransactionSummaryModel) argResultList.get(i)).getTransactionSequence();
        }

        long selectedSeqNum = findSequenceNumber(sequences, currentTransID, maxTransID);

        // Only writes and logs when the chosen value differs, so a consistent sequence is left
        // untouched.
        if (currentTransID != selectedSeqNum) {
            StringBuilder sb = new StringBuilder();
            getCheckLogInfo(sb);
            sb.append(": setting current sequence to ");

            String value = Long.toString(selectedSeqNum);
            sb.append(value);

            log(sb);
            SequenceFactory.setLast(getSequenceType(), value, getSequenceParameters());
        }

        return PreFlightCheckResult.getPassed(this);
    }
}
