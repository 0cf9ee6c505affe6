package dtv.pos.iframework.form.mapping;

/**
 * Marker interface for model keys that are edit models.
 */
public interface IEditModelKey {

}
