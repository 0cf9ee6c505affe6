package dtv.pos.environment;

/**
 * Stores whether the system is in an error state or not.
 */
public class EnvironmentSystemErrorStatus {

    /**
     * False until setError is called.
     */
    private boolean _isError;

    /**
     * Flag for whether or not there is a system error.
     */
    public boolean isError() {
        return _isError;
    }

    public void setError(boolean argIsError) {
        _isError = argIsError;
    }
}
