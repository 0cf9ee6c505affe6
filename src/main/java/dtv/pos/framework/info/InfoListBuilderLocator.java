package dtv.pos.framework.info;

/**
 * Allows a call to retrieve the INfoListbuilder that corresponds with an ID.
 * 
 */
public interface InfoListBuilderLocator {

    /**
     * Looked up by the ID name of the view's ComponentID.
     */
    IInfoListBuilder getInfoListBuilder(String argIdName);

}
