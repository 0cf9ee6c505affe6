package dtv.pos.iframework.ui.config;

/**
 * The configuration of a view component of a screen.
 */
public interface IViewComponentConfig {
}
