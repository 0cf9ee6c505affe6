package dtv.cheetah.operations.req;

import com.micros_retail.xm.cheetah.data.Interaction;

/**
 * Provides methods to retrieve the correct form builder for a given form.
 */
public interface IFormBuilderFactory {

    /**
     * Returns a form specific builder that is also of form {@link IFormInteractionBuilder}.
     *
     * @param argFormKey The key for the form that needs to be built into an interaction.
     * @return the builder that will transform this form into an interaction.
     */
    public IFormInteractionBuilder<? extends Interaction> getInteractionBuilder(String argFormKey);

    /**
     * Returns a form specific builder that is also of form {@link IFormInfoPageBuilder}.
     *
     * @param argFormKey The key for the form that needs to be built into an info page.
     * @return the builder that will transform this form into an info page.
     */
    public IFormInfoPageBuilder getInfoPageBuilder(String argFormKey);

    /**
     * Returns a form specific builder that transforms a form into an activity.
     *
     * @param argFormKey The key for the form that needs to be built into an activity.
     * @return the builder that will transform this form into an activity.
     */
    public IFormActivityBuilder getActivityBuilder(String argFormKey);
}
