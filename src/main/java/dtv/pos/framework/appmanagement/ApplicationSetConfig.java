/*
 * Collects ApplicationConfig children supplied through setConfigObject into a map, then on first
 * request builds and caches an array of ApplicationData from the enabled entries, so children
 * added after that first call are not included.
 */
package dtv.pos.framework.appmanagement;

import dtv.pos.framework.ApplicationData;
import dtv.util.config.AbstractParentConfig;
import dtv.util.config.IConfigObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class provides a mechanism to configure applications for particular store configurations
 * and hardware setups. Various actors may want to act on this data.
 */
public class ApplicationSetConfig extends AbstractParentConfig {
    private static final long serialVersionUID = 1L;

    private ApplicationData[] applicationData_;

    /**
     * Keyed by each child's own getKey(), so a later child with the same key replaces the earlier
     * one; the argKey parameter is never used.
     */
    private Map<String, ApplicationConfig> _apps = new HashMap<>();

    public ApplicationData[] getApplicationData() {
        if (applicationData_ == null) {
            List<ApplicationData> appDataList = new ArrayList<>();

            for (ApplicationConfig appCfg : _apps.values()) {
                // Disabled applications are skipped; if none are enabled, the cached result is an
                // empty array rather than null.
                if (!appCfg.getIsEnabled()) {
                    continue;
                }

                appDataList.add(appCfg.getApplicationData());
            }

            applicationData_ = appDataList.toArray(new ApplicationData[0]);
        }

        return applicationData_;
    }

    public void setConfigObject(String argKey, IConfigObject argValue) {
        if (argValue instanceof ApplicationConfig) {
            ApplicationConfig app = (ApplicationConfig) argValue;
            _apps.put(app.getKey(), app);
        }
    }
}
