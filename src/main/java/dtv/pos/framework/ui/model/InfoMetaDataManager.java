package dtv.pos.framework.ui.model;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.ui.ComponentID;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Knows the information sets the station can show: each is a named, ordered list of information
 * pages (tabs). The UI context names the current set as the name of the property set of
 * {@link #MESSAGE_AREA_TABS_ID}.
 */
public class InfoMetaDataManager {

    /** Component whose property set names the information set of a UI context. */
    public static final ComponentID MESSAGE_AREA_TABS_ID = new ComponentID("MESSAGE_AREA_TABS");

    private final Map<String, List<InfoMetaData>> _infoSets = new HashMap<>();

    /**
     * Sets the information sets, by name.
     *
     * @param argInfoSets the pages of each set, in order
     */
    public void setInfoSets(Map<String, List<InfoMetaData>> argInfoSets) {
        _infoSets.clear();
        if (argInfoSets != null) {
            _infoSets.putAll(argInfoSets);
        }
    }

    /**
     * Gets the pages of an information set.
     *
     * @param argInfoSetName the name of the set
     * @return the pages in order; empty for an unknown set
     */
    public List<InfoMetaData> getMetaDataList(String argInfoSetName) {
        List<InfoMetaData> pages = _infoSets.get(argInfoSetName);
        return (pages == null) ? new ArrayList<>() : Collections.unmodifiableList(pages);
    }

    /**
     * Describes one information page: its id, icon and title.
     */
    public static class InfoMetaData {

        private String _infoId;
        private String _iconKey;
        private String _titleKey;

        /** @return the id of the page (the content shown) */
        public String getInfoId() {
            return _infoId;
        }

        /** @param argInfoId the id of the page */
        public void setInfoId(String argInfoId) {
            _infoId = argInfoId;
        }

        /** @return the key of the icon of the page */
        public String getIconKey() {
            return _iconKey;
        }

        /** @param argIconKey the key of the icon of the page */
        public void setIconKey(String argIconKey) {
            _iconKey = argIconKey;
        }

        /** @param argTitleKey the translation key of the title */
        public void setTitleKey(String argTitleKey) {
            _titleKey = argTitleKey;
        }

        /** @return the title of the page */
        public IFormattable getTitle() {
            return FormattableFactory.getInstance().getTranslatable(_titleKey);
        }
    }
}
