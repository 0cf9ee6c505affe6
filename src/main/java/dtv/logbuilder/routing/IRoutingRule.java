package dtv.logbuilder.routing;

import dtv.util.IHasParameters;
import dtv.util.config.IHasSourceDescription;

/**
 * Rule that decides whether a routing destination applies to a given target.
 */
public interface IRoutingRule extends IHasParameters, IHasSourceDescription {
    
    /** Returns whether this routing rule applies to the given target.  */
    boolean doesRuleApply(Object target);
    
    String getDocumentId();
    
    String getFileId();
    
    /**
     * Both ids are assigned through setters after construction, so the getters return whatever was
     * last set.
     */
    void setDocumentId(String documentId);
    
    void setFileId(String fileId);
    
    void setSourceDescription(String description);
}
