/*
 * Gathers one status row per enabled, reported data source and hands them to a
 * DatasourceStatusDetailPopUp shown through the UI controller. run is meant for a background
 * thread: getDetailData does the status lookups there, and showDatasourceStatusPopup moves dialog
 * creation onto the Swing event thread. Rows are key-value pairs in which a NETWORKSCOPE row opens
 * each network-scope group and is followed by name/status rows for that group.
 */
package dtv.pos.ui.status;

import dtv.data2.access.datasource.DataSourceDescriptor;
import dtv.data2.access.datasource.DataSourceFactory;
import dtv.pos.iframework.IModeController;
import dtv.util.KeyValuePair;
import dtv.util.temp.InjectionHammer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.swing.SwingUtilities;

/**
 * This class will report which datasources are online and offline.
 *
 */
public class DatasourceStatusDetailController implements Runnable {
    /**
     * Marker key for group-header rows; the popup recognises headers by comparing keys to its own
     * NETWORKSCOPE constant, ignoring case.
     */
    private static final String NETWORK_SCOPE = "NETWORKSCOPE";

    @Inject
    private Provider<IModeController> _modeProvider;

    /**
     * Construct the controller - it is used to generate information about the data sources and
     * display this information in a pop-up window
     */
    public DatasourceStatusDetailController() {
        // Instances are created with new, so @Inject fields are processed here to set
        // _modeProvider before run uses it.
        InjectionHammer.forceAtInjectProcessing(this);
    }

    @Override
    public void run() {
        Collection<KeyValuePair<String, String>> argDetails = getDetailData();
        showDatasourceStatusPopup(argDetails);
    }

    /**
     * Gets the data required to update the data sources on the pop up.
     */
    protected Collection<KeyValuePair<String, String>> getDetailData() {
        List<KeyValuePair<String, String>> details = new ArrayList<>();
        // The list arrives filtered and ordered by network scope, so each scope forms one
        // contiguous run and gets one header. Example: LAN/A, LAN/B, WAN/C yields
        // NETWORKSCOPE=LAN, A, B, NETWORKSCOPE=WAN, C.
        List<DataSourceDescriptor> datasources = DatasourceStatusUtils.getSortedDatasourceList(
                DataSourceFactory.getInstance().getDataSourceDescriptors());
        // Scope of the last header written; a header is added whenever the scope differs, ignoring
        // case.
        String networkScope = "";

        for (DataSourceDescriptor datasource : datasources) {
            // Disabled data sources are skipped entirely, so a scope that holds only disabled ones
            // gets no header either.
            if (datasource.isEnabled()) {
                if (!datasource.getNetworkScope().equalsIgnoreCase(networkScope)) {
                    details.add(new KeyValuePair<String, String>(NETWORK_SCOPE, datasource.getNetworkScope()));
                    networkScope = datasource.getNetworkScope();
                }

                details.add(new KeyValuePair<String, String>(datasource.getName(),
                        DatasourceStatusUtils.getDatasourceStatus(datasource.getName())));
            }
        }

        return details;
    }

    protected void showDatasourceStatusPopup(final Collection<KeyValuePair<String, String>> argDetails) {
        // The popup is built and shown with invokeLater because run executes off the event
        // dispatch thread.
        SwingUtilities.invokeLater(() -> _modeProvider.get().getUiController()
                                                                                 .showDialog(new DatasourceStatusDetailPopUp(
                                                                                                 argDetails),
                                                                                         "", null, true, false));
    }
}
