package dtv.pos.framework.info;

import java.util.List;

/**
 * Used to refresh information on an information summary channel
 * 
 */
public class InfoRefreshPayload<T> implements IInfoSummary<T> {

    /** The description of the information we are refreshing */
    private String _description;

    /** The actual information payload */
    private List<T> _information;

    /**
     * Constructor for an information summary
     * 
     * @param argDescription - description
     * @param argInfo - information
     */
    public InfoRefreshPayload(String argDescription, List<T> argInfo) {
        // Description and title share one field. The list is stored as given, so later changes to
        // it by the caller show through.
        _description = argDescription;
        _information = argInfo;
    }

    @Override
    public List<T> getInfo() {
        return _information;
    }

    @Override
    public String getTitle() {
        return _description;
    }

    @Override
    public void setInfo(List<T> argInformation) {
        _information = argInformation;
    }

    @Override
    public void setTitle(String argTitle) {
        _description = argTitle;
    }

}
