package dtv.hardware.biometric.fingerprint;

import dtv.pos.framework.form.BasicEditModel;

/**
 * Model that holds the current enrolled count for the fingerprint instrument and the current
 * enrollment request.
 *
 */
public class FingerprintEnrollmentEditModel extends BasicEditModel {
    /**
     * Constant for named reference
     */
    private static final String ENROLLMENT_MSG = "enrollmentMessage";
    /**
     * Each key equals the property name of its getter/setter pair, e.g. "enrollmentImage1" pairs
     * with getEnrollmentImage1. Keep the two in step when renaming.
     */
    private static final String ENROLLMENT_IMAGE_URL = "enrollmentImageUrl";
    private static final String MAXIMUM_ENROLLED_COUNT = "maximumEnrolledCount";
    private static final String CURRENT_ENROLLED_COUNT = "currentEnrolledCount";
    private static final String ENROLLMENT_IMAGE1 = "enrollmentImage1";
    private static final String ENROLLMENT_IMAGE2 = "enrollmentImage2";
    private static final String ENROLLMENT_IMAGE3 = "enrollmentImage3";
    private static final String ENROLLMENT_IMAGE4 = "enrollmentImage4";
    /**
     * The text displayed to describe the current action that needs to be performed by the user.
     */
    private String enrollmentMessage;
    /**
     * The url string for the fingerprint enrollment image.
     */
    private String enrollmentImageUrl;
    /**
     * The maximum number of fingerprint scans required to complete enrollment.
     */
    private Integer maximumEnrolledCount;
    /**
     * The current number of fingerprint scans completed for the current enrollment.
     */
    private Integer currentEnrolledCount;
    /**
     * The image representing a scan attempt on the fingerprint enrollment instrument.
     */
    private String _enrollmentImage1;
    /**
     * Images 2 to 4 hold cell positions 2 to 4, in the same form as image 1.
     */
    private String _enrollmentImage2;
    private String _enrollmentImage3;
    private String _enrollmentImage4;

    public FingerprintEnrollmentEditModel() {
        // Name and description are passed as translation keys, not display text.
        super(FF.getTranslatable("_fingerprintModelName"), FF.getTranslatable("_fingerprintEnrollmentDescription"));
        // Eight fields are registered. Each field's type must match its getter's return type, e.g.
        // Integer for the two counts.
        addField(ENROLLMENT_MSG, String.class);
        addField(ENROLLMENT_IMAGE_URL, String.class);
        // Counts are Integer, not int, so they stay null until set.
        addField(MAXIMUM_ENROLLED_COUNT, Integer.class);
        addField(CURRENT_ENROLLED_COUNT, Integer.class);
        addField(ENROLLMENT_IMAGE1, String.class);
        addField(ENROLLMENT_IMAGE2, String.class);
        addField(ENROLLMENT_IMAGE3, String.class);
        addField(ENROLLMENT_IMAGE4, String.class);
    }

    /**
     * Gets the currentEnrolledCount property.
     *
     * @return Returns the currentEnrolledCount.
     */
    public Integer getCurrentEnrolledCount() {
        // Returns null until setCurrentEnrolledCount is called.
        return currentEnrolledCount;
    }

    /**
     * Gets the cell position 1 enrollmentImage1 property.
     *
     * @return Returns the enrollmentImage1.
     */
    public String getEnrollmentImage1() {
        return _enrollmentImage1;
    }

    /**
     * Gets the cell position 2 enrollmentImage2 property.
     *
     * @return Returns the enrollmentImage2.
     */
    public String getEnrollmentImage2() {
        return _enrollmentImage2;
    }

    /**
     * Gets the cell position 3 enrollmentImage3 property.
     *
     * @return Returns the enrollmentImage3.
     */
    public String getEnrollmentImage3() {
        return _enrollmentImage3;
    }

    /**
     * Gets the cell position 4 enrollmentImage4 property.
     *
     * @return Returns the enrollmentImage4.
     */
    public String getEnrollmentImage4() {
        return _enrollmentImage4;
    }

    /**
     * Gets the enrollmentImageUrl property.
     *
     * @return Returns the enrollmentImageUrl.
     */
    public String getEnrollmentImageUrl() {
        return enrollmentImageUrl;
    }

    /**
     * Gets the enrollmentMessage property.
     *
     * @return Returns the enrollmentMessage.
     */
    public String getEnrollmentMessage() {
        return enrollmentMessage;
    }

    /**
     * Gets the maximumEnrolledCount property.
     *
     * @return Returns the maximumEnrolledCount.
     */
    public Integer getMaximumEnrolledCount() {
        return maximumEnrolledCount;
    }

    /**
     * Sets the currentEnrolledCount property.
     *
     * @param argCurrentEnrolledCount The currentEnrolledCount to set.
     */
    public void setCurrentEnrolledCount(Integer argCurrentEnrolledCount) {
        // No range check is made: the value may be null, negative or above maximumEnrolledCount.
        this.currentEnrolledCount = argCurrentEnrolledCount;
    }

    /**
     * Sets the cell position 1 enrollmentImage1 property.
     *
     * @param argEnrollmentImage1 The enrollmentImage1 to set.
     */
    public void setEnrollmentImage1(String argEnrollmentImage1) {
        // The value is stored as given, null included.
        this._enrollmentImage1 = argEnrollmentImage1;
    }

    /**
     * Sets the cell position 2 enrollmentImage2 property.
     *
     * @param argEnrollmentImage2 The enrollmentImage2 to set.
     */
    public void setEnrollmentImage2(String argEnrollmentImage2) {
        this._enrollmentImage2 = argEnrollmentImage2;
    }

    /**
     * Sets the cell position 3 enrollmentImage3 property.
     *
     * @param argEnrollmentImage3 The enrollmentImage3 to set.
     */
    public void setEnrollmentImage3(String argEnrollmentImage3) {
        this._enrollmentImage3 = argEnrollmentImage3;
    }

    /**
     * Sets the cell position 4 enrollmentImage4 property.
     *
     * @param argEnrollmentImage4 The enrollmentImage4 to set.
     */
    public void setEnrollmentImage4(String argEnrollmentImage4) {
        this._enrollmentImage4 = argEnrollmentImage4;
    }

    /**
     * Sets the enrollmentImageUrl property.
     *
     * @param argEnrollmentImageUrl The enrollmentImageUrl to set.
     */
    public void setEnrollmentImageUrl(String argEnrollmentImageUrl) {
        this.enrollmentImageUrl = argEnrollmentImageUrl;
    }

    /**
     * Sets the enrollmentMessage property.
     *
     * @param argEnrollmentMessage The enrollmentMessage to set.
     */
    public void setEnrollmentMessage(String argEnrollmentMessage) {
        this.enrollmentMessage = argEnrollmentMessage;
    }

    /**
     * Sets the maximumEnrolledCount property.
     *
     * @param argMaximumEnrolledCount The maximumEnrolledCount to set.
     */
    public void setMaximumEnrolledCount(Integer argMaximumEnrolledCount) {
        // No check ties this value to currentEnrolledCount.
        this.maximumEnrolledCount = argMaximumEnrolledCount;
    }

}
