package dtv.pos.framework.validation;

import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.IValidationResultList;

import java.util.ArrayList;
import java.util.List;

/**
 * The results of a set of validation rules. The list is valid when all its results are valid,
 * and secured when every invalid result is secured (can be overridden by a user with the right
 * privilege).
 */
public class ValidationResultList implements IValidationResultList {

    private final List<IValidationResult> _results = new ArrayList<>();

    /** {@inheritDoc} */
    @Override
    public void add(IValidationResult argResult) {
        if (argResult != null) {
            _results.add(argResult);
        }
    }

    /** {@inheritDoc} */
    @Override
    public IValidationResult[] getInvalidResults() {
        List<IValidationResult> invalid = new ArrayList<>();
        for (IValidationResult result : _results) {
            if (!result.isValid()) {
                invalid.add(result);
            }
        }
        return invalid.toArray(new IValidationResult[0]);
    }

    /** {@inheritDoc} */
    @Override
    public boolean isSecured() {
        IValidationResult[] invalid = getInvalidResults();
        if (invalid.length == 0) {
            return false;
        }
        for (IValidationResult result : invalid) {
            if (!result.isSecured()) {
                return false;
            }
        }
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isValid() {
        return getInvalidResults().length == 0;
    }

    @Override
    public String toString() {
        return "ValidationResultList" + _results;
    }
}
