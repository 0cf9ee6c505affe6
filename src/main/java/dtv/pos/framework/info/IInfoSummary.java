package dtv.pos.framework.info;

import java.util.List;

/**
 * A title plus a list of rows for one info channel.
 */
public interface IInfoSummary<T> {

    /**
     * Gets the information summary details.
     * 
     * @return information summary
     */
    List<T> getInfo();

    /**
     * Gets the title for this information.
     * 
     * @return the title
     */
    String getTitle();

    /**
     * Sets the informations summary details.
     * 
     * @param argInformation - information
     */
    void setInfo(List<T> argInformation);

    /**
     * Sets the title for this information.
     * 
     * @param argTitle - title
     */
    void setTitle(String argTitle);
}
