package dtv.cheetah.operations.req;

import com.micros_retail.xm.cheetah.data.ConfigurableForm;
import com.micros_retail.xm.cheetah.data.Interaction;
import com.micros_retail.xm.cheetah.data.LoginActivity;

import dtv.pos.framework.op.req.AbstractFormRequest;

/**
 * Form builder that injects the form with an activity for controlling the CLIENT.
 *
 */
public class LoginFormBuilder extends ConfigurableFormBuilder {
  /**
   * Shows the login form at normal size and sets a new LoginActivity on the bridge's shared screen
   * data each time the form is built.
   */
  @Override
  public ConfigurableForm buildInteraction(AbstractFormRequest argFormRequest) {
    ConfigurableForm interaction = super.buildInteraction(argFormRequest);
    // the login screen is normal
    interaction.setDisplayAs(Interaction.DisplayAs.NORMAL);
    _cheetahXstoreBridge.getData().getScreen().setActivity(new LoginActivity());
    return interaction;
  }
}
