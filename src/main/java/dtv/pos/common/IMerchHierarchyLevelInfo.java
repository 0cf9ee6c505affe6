package dtv.pos.common;

/**
 * Interface for levels in hierarchy.
 */
public interface IMerchHierarchyLevelInfo {

    /**
     * Returns level 1 code.
     *
     * @return The code
     */
    String getLevel1Code();

    /**
     * Returns level 2 code
     *
     * @return The code
     */
    String getLevel2Code();

    /**
     * Returns level 3 code.
     *
     * @return The code
     */
    String getLevel3Code();

    /**
     * Returns level 4 code.
     *
     * @return The code
     */
    String getLevel4Code();

    /**
     * Returns the number of levels available.
     *
     * @return The number
     */
    int getNumberOfLevelsAvailable();
}
