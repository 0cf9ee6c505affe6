package dtv.pos.framework.ui.config;

import dtv.pos.iframework.ui.config.IViewComponentConfig;

/**
 * The configuration of a top-level view component, the root a UI is assembled from.
 */
public interface IRootComponentConfig extends IViewComponentConfig {
}
