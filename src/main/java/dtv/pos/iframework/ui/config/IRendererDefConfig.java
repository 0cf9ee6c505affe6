package dtv.pos.iframework.ui.config;

import dtv.pos.iframework.ui.RendererDef;

/**
 * The configuration of a renderer definition of a list.
 */
public interface IRendererDefConfig {

  /**
   * Makes the renderer definition configured.
   *
   * @return the renderer definition
   */
  RendererDef toRendererDef();
}
