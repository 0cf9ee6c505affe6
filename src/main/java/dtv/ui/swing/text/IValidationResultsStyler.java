/*
 * Adds validation results and problem details to the styler contract; its default apply leaves the
 * pane untouched.
 */
package dtv.ui.swing.text;

import dtv.pos.iframework.validation.IValidationResult;

import javax.swing.JTextPane;

public interface IValidationResultsStyler extends IStyler {

    String getProblemDetails();

    IValidationResult[] getValidationResults();

    @Override
    default void apply(JTextPane argTextPane) {
    }
}
