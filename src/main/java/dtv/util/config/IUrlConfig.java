package dtv.util.config;

/**
 * A configured URL (the location of a report, an image ...).
 */
public interface IUrlConfig
    extends IConfigObject {
}
