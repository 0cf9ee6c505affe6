package dtv.logbuilder.model;

/**
 * The log model of a login attempt.
 */
public interface ILoginModel
    extends IAuthModel {
}
