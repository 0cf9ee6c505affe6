package dtv.pos.iframework.form;

/**
 * A service that provides the data of form fields.
 */
public interface IFieldService {
}
