/*
 * Helpers shared by the status controller and popup: selecting and ordering data source
 * descriptors, deciding a status word for each data source, and turning status and network-scope
 * codes into display text. getSortedDatasourceList drops descriptors flagged
 * ExcludeFromStatusReporting and orders the rest, getDatasourceStatus yields ONLINE, OFFLINE,
 * DISABLED, REFRESHING or exception text, and the two description methods translate known codes
 * and otherwise fall back to a simple formattable of the code.
 */
package dtv.pos.ui.status;

import dtv.data2.access.datasource.DataSourceDescriptor;
import dtv.data2.access.datasource.DataSourceFactory;
import dtv.data2.access.exception.ForcedOfflineException;
import dtv.data2.access.pm.PersistenceManagerStatus;
import dtv.data2.access.status.StatusMgr;
import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * This class provides the methods to the datasource controller and detail pop-up window to interact
 * with the data.
 */
public class DatasourceStatusUtils {
    /**
     * Status words read by DatasourceStatusDetailPopUp, which keeps matching constants for
     * colouring.
     */
    private static final String ONLINE = "ONLINE";
    private static final String OFFLINE = "OFFLINE";
    private static final String DISABLED = "DISABLED";
    private static final String REFRESHING = "REFRESHING";

    private static final String LAN = "LAN";
    private static final String WAN = "WAN";
    private static final String LOCAL = "LOCAL";

    /**
     * Descriptor property parsed with Boolean.valueOf, so only "true" in any case excludes a
     * descriptor; when it is absent, the "false" default keeps it.
     */
    private static final String EXCLUDE_PROPERTY = "ExcludeFromStatusReporting";

    /**
     * Returns the status of the named data source, or the error text if its descriptor could not be
     * read.
     */
    public static String getDatasourceStatus(String argName) {
        String status = null;

        boolean enabled = false;
        boolean inError = false;
        String errorString = null;

        // Any exception from the descriptor lookup is caught, and its toString becomes the status;
        // the popup shows such text in black because it matches no known word.
        try {
            enabled = DataSourceFactory.getInstance().getDataSourceDescriptor(argName).isEnabled();
        } catch (Exception ee) {
            inError = true;
            errorString = ee.toString();
        }

        // Checks run in order: lookup error, then disabled, then the StatusMgr status, so a
        // disabled source reports DISABLED whatever its connection status.
        if (inError) {
            status = errorString;
        } else if (!enabled) {
            status = DISABLED;
        } else if (PersistenceManagerStatus.ONLINE == StatusMgr.getInstance().getDataSourceStatus(argName)) {
            status = ONLINE;
        } else if (PersistenceManagerStatus.OFFLINE == StatusMgr.getInstance().getDataSourceStatus(argName)) {
            // An offline source whose cause is a ForcedOfflineException reports REFRESHING instead
            // of OFFLINE.
            if (StatusMgr.getInstance().getOfflineCause(argName) instanceof ForcedOfflineException) {
                status = REFRESHING;
            } else {
                status = OFFLINE;
            }
        } else {
            // Any status other than ONLINE or OFFLINE is also reported as OFFLINE.
            status = OFFLINE;                                       // There is something wrong with the datasource
        }
        return status;
    }

    /**
     * Get the string to display for the group title.
     */
    public static String getGroupDescription(FormattableFactory argFormattableFactory, String argGroup) {
        // Default text is a simple formattable of the raw group code; LAN, WAN and LOCAL, ignoring
        // case, are replaced by their translations.
        String group = argFormattableFactory.getSimpleFormattable(argGroup).toString(OutputContextType.VIEW);

        if (LAN.equalsIgnoreCase(argGroup)) {
            group = argFormattableFactory.getTranslatable("_networkScopeLAN").toString(OutputContextType.VIEW);
        } else if (WAN.equalsIgnoreCase(argGroup)) {
            group = argFormattableFactory.getTranslatable("_networkScopeWAN").toString(OutputContextType.VIEW);
        } else if (LOCAL.equalsIgnoreCase(argGroup)) {
            group = argFormattableFactory.getTranslatable("_networkScopeLOCAL").toString(OutputContextType.VIEW);
        }
        return group;
    }

    /**
     * Return the sorted collection of datasource descriptors
     */
    public static List<DataSourceDescriptor> getSortedDatasourceList(
            Collection<DataSourceDescriptor> argDatasourceCollection) {
        List<DataSourceDescriptor> list = new ArrayList<>(argDatasourceCollection.size());

        for (DataSourceDescriptor dsd : argDatasourceCollection) {
            if (!Boolean.valueOf(dsd.getProperties().getProperty(EXCLUDE_PROPERTY, "false"))) {
                list.add(dsd);
            }
        }

        // Orders by network scope (case-sensitive compareTo), then enabled before disabled, then
        // name. Example: LAN/B enabled, LAN/A disabled and WAN/C enabled sort as LAN/B, LAN/A,
        // WAN/C.
        Collections.sort(list, new Comparator<DataSourceDescriptor>() {
            @Override
            public int compare(DataSourceDescriptor arg1, DataSourceDescriptor arg2) {
                if (arg1.getNetworkScope().compareTo(arg2.getNetworkScope()) == 0) {
                    if (arg1.isEnabled() != arg2.isEnabled()) {
                        return arg1.isEnabled() ? -1 : 1;
                    }
                    return arg1.getName().compareTo(arg2.getName());
                }

                return arg1.getNetworkScope().compareTo(arg2.getNetworkScope());

            }
        });

        return list;
    }

    /**
     * Returns the description of the status. If the status is not recognized, then it returns the
     * status text.
     */
    public static String getStatusDescription(FormattableFactory argFormattableFactory, String argStatus) {
        // Unrecognised codes, including exception text, fall back to a simple formattable of the
        // code itself; the four known words, ignoring case, get their translations.
        String status = argFormattableFactory.getSimpleFormattable(argStatus).toString(OutputContextType.VIEW);

        if (ONLINE.equalsIgnoreCase(argStatus)) {
            status = argFormattableFactory.getTranslatable("_datasourceStatusOnline").toString(OutputContextType.VIEW);
        } else if (OFFLINE.equalsIgnoreCase(argStatus)) {
            status = argFormattableFactory.getTranslatable("_datasourceStatusOffline").toString(OutputContextType.VIEW);
        } else if (DISABLED.equalsIgnoreCase(argStatus)) {
            status = argFormattableFactory.getTranslatable("_datasourceStatusDisabled").toString(
                    OutputContextType.VIEW);
        } else if (REFRESHING.equalsIgnoreCase(argStatus)) {
            status = argFormattableFactory.getTranslatable("_dataSourceStatusRefreshing").toString(
                    OutputContextType.VIEW);
        }

        return status;
    }
}
