/*
 * Login log model whose only state is the success flag passed to AuthModel.
 */
package dtv.pos.framework.security;

import dtv.logbuilder.model.ILoginModel;

public class LoginModel extends AuthModel implements ILoginModel {

    public LoginModel(boolean argSuccess) {
        super(argSuccess);
    }
}
