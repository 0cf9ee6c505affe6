package dtv.pos.framework.ui.listview.config;

import dtv.pos.framework.ui.listview.IIconKeyFinder;

/**
 * Locates a resource that maps object values to resource keys for searching for icons.
 */
public interface IconKeyFinderService {

    /**
     *  Returns an IIconKeyFinder for the service name provided.
     *
     * @param argFinderName Name of the {@code IIconKeyFinder} or custom bean identifier to return.
     * @return an {@code IIconKeyFinder} for the id provided if one is configured.
     * @see dtv.pos.framework.ui.listview.TenderIconKeyLookup
     */
    IIconKeyFinder getIconKeyFinder(String argFinderName);
}
