package dtv.pos.framework.ui;

import dtv.pos.framework.ui.config.IRootComponentConfig;
import dtv.pos.iframework.ui.IComponentRegistry;
import dtv.pos.iframework.ui.config.IViewComponentConfig;

import javax.swing.JComponent;

/**
 * A component assembler is responsible for composing a UI out of the contained subcomponents
 * 
 */
public interface IComponentAssembler {
    /**
     * One overload builds from a root config alone. The other two take an IComponentRegistry, for
     * either a root config or a single view config.
     */
    JComponent assemble(IRootComponentConfig argRootComponentConfig);

    JComponent assemble(IRootComponentConfig argRootComponentConfig,
            IComponentRegistry argComponentRegistry);

    JComponent assemble(IViewComponentConfig argViewComponentConfig,
            IComponentRegistry argComponentRegistry);
}
