package dtv.pos.iframework.form.config;

/**
 * The configuration of a data object edited on a form.
 */
public interface IDataObjectDefinitionConfig {
}
