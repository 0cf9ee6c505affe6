/*
 * Buffers written text in memory and, on close, stores it as the PosLog data of a transaction
 * record through DataFactory. initialize must run first, since it supplies the header, the footer,
 * the training mode flag and the record id that close uses.
 */
package dtv.logbuilder.writers;

import dtv.data2.ITrainingModeHelper;
import dtv.data2.access.DataFactory;
import dtv.data2.access.ObjectNotFoundException;
import dtv.logbuilder.ILogBuilder;
import dtv.util.StringUtils;
import dtv.util.TypeSafeMapKey;
import dtv.util.temp.InjectionHammer;
import dtv.xst.dao.trn.IPosLogData;
import dtv.xst.dao.trn.PosLogDataId;
import dtv.xst.dao.trn.PosTransactionId;

import java.io.IOException;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class POSLogDTXWriter implements ILogEntryWriter {
    
    /**
     * Context key for a string flag; only a case-insensitive "true" enables posting while in
     * training mode, and a missing value leaves it off.
     */
    private static final TypeSafeMapKey<String> PROP_POST_IN_TRAINING_MODE =
        new TypeSafeMapKey<>("PostInTrainingMode", String.class);
    
    private static final Logger logger_ = LogManager.getLogger(POSLogDTXWriter.class);
    private Boolean postInTrainingMode = false;
    private final StringBuilder buff_ = new StringBuilder(1024);
    /**
     * Key of the PosLog record that close loads or creates; it is set only by initialize.
     */
    private PosLogDataId transId_;
    
    private String header_, footer_;
    
    @Inject
    private ITrainingModeHelper _trainingModeHelper;

    public POSLogDTXWriter() {
        // Populates the injected training mode helper that close reads, so this must happen when
        // the writer is constructed.
        InjectionHammer.forceAtInjectProcessing(this);
    }
        
    /*
     * (non-Javadoc)
     * @see dtv.logbuilder.writers.ILogEntryWriter#close()
     */
    @Override
    public void close() throws IOException {
        // When the header is added, it goes first on its own line, while the footer is appended
        // with no separator.
        if (!_trainingModeHelper.isTrainingMode() || postInTrainingMode) {
            // Header and footer are only added outside training mode,
            // or when posting in training mode is enabled.
            buff_.insert(0, header_ + "\n");
            buff_.append(footer_);
        }
            
        String logContent = buff_.toString();
        // The buffer is cleared before persisting, so it is empty even if saving fails.
        buff_.setLength(0);
    
        IPosLogData poslog = null;
        try {
            poslog = (IPosLogData) DataFactory.getObjectById(transId_);
        } catch (ObjectNotFoundException ex) {
            // With no stored record for this id, a new one with the same id is created; an
            // existing record has its content overwritten.
            poslog = DataFactory.createObject(transId_, IPosLogData.class);
        }
        poslog.setPoslogData(logContent);
        try {
            DataFactory.makePersistent(poslog);
        } catch (Exception ee) {
            logger_.error("error handling poslog publish for data "  + logContent);
            IOException ioEx = new IOException("Could not save poslog entry.");
            ioEx.initCause(ee);
            throw ioEx;
        }
    }

    /*
     * (non-Javadoc)
     * @see dtv.logbuilder.writers.ILogEntryWriter#initialize(java.util.Map)
     */
    @Override
    public void initialize(Map<TypeSafeMapKey<?>, Object> context) {
        if ("true".equalsIgnoreCase(PROP_POST_IN_TRAINING_MODE.retrieve(context))) {
            postInTrainingMode = true;
        }
        header_ = ILogBuilder.HEADER.retrieve(context);
        footer_ = ILogBuilder.FOOTER.retrieve(context);
        String entryId = ILogBuilder.ENTRY_ID.retrieve(context);
        // With no dash, indexOf gives -1 and the whole entry id is kept; for example "A-1_2_3"
        // keeps "1_2_3".
        int start = entryId.indexOf("-");
        StringBuilder objectIdBuilder = new StringBuilder(entryId.substring(start + 1, entryId.length()));
        // Underscores become "::", so "1_2_3" turns into "1::2::3" before it is passed to the
        // transaction id constructor.
        objectIdBuilder = StringUtils.replaceAll(objectIdBuilder, "_", "::");
        PosTransactionId tempId = new PosTransactionId(objectIdBuilder.toString());
        transId_ = new PosLogDataId();
        transId_.setOrganizationId(tempId.getOrganizationId());
        transId_.setRetailLocationId(tempId.getRetailLocationId());
        transId_.setWorkstationId(tempId.getWorkstationId());
        transId_.setBusinessDate(tempId.getBusinessDate());
        transId_.setTransactionSequence(tempId.getTransactionSequence());
    }

    /*
     * (non-Javadoc)
     * @see dtv.logbuilder.writers.ILogEntryWriter#write(java.lang.String)
     */
    @Override
    public void write(String str) {
        buff_.append(str);        
    }
}
