package dtv.pos.framework.action.access;

import dtv.i18n.FormattableFactory;
import dtv.pos.common.LocationFactory;
import dtv.pos.framework.ModeController;
import dtv.pos.framework.location.GeographicRegion;
import dtv.pos.framework.location.IRegion;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.iframework.visibilityrules.IVisibilityRule;
import dtv.util.address.CountryCache;
import dtv.util.address.ICountry;
import dtv.util.common.CommonConstants;
import dtv.xst.dao.loc.IRetailLocation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Base class of the visibility rules: subclasses work out the access level in
 * {@link #checkVisibilityImpl()}; a rule that fails denies access.
 */
public abstract class AbstractVisibilityRule implements IVisibilityRule {

    private static final Logger _logger = LogManager.getLogger(AbstractVisibilityRule.class);

    @Inject
    protected Provider<ModeController> _modeProvider;

    /**
     * {@inheritDoc} The level {@link #checkVisibilityImpl()} gives, or denied if it fails.
     */
    @Override
    public IAccessLevel checkVisibility() {
        try {
            return checkVisibilityImpl();
        }
        catch (Exception ex) {
            _logger.error("visibility rule " + getClass().getName() + " failed; access denied", ex);
            return AccessLevel.DENIED;
        }
    }

    /**
     * Works out the access level.
     *
     * @return the access level
     * @throws Exception if it cannot be worked out
     */
    protected abstract IAccessLevel checkVisibilityImpl() throws Exception;

    /**
     * Sets a configured parameter. The base class knows none; unknown parameters are logged.
     *
     * @param argName the name of the parameter
     * @param argValue its value
     */
    public void setParameter(String argName, String argValue) {
        _logger.warn("{} has no parameter named '{}'; ignored", getClass().getName(), argName);
    }

    /**
     * Sets the configured parameters, each through {@link #setParameter(String, String)}.
     *
     * @param argParameters the values by parameter name
     */
    public void setParameters(Map<String, String> argParameters) {
        argParameters.forEach(this::setParameter);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }

    /**
     * Knows the geographic regions (groups of countries) the store deals with: those configured,
     * or else one region holding the country of the store.
     */
    public static final class StoreLocationHelper {

        private static final StoreLocationHelper INSTANCE = new StoreLocationHelper();

        /**
         * Gets the helper.
         *
         * @return the helper
         */
        public static StoreLocationHelper getInstance() {
            return INSTANCE;
        }

        private volatile List<IRegion> _regions;

        private StoreLocationHelper() {
        }

        /**
         * Sets the regions the store deals with.
         *
         * @param argRegions the regions, or null to use the store's country
         */
        public void setRegions(List<IRegion> argRegions) {
            _regions = (argRegions == null) ? null : new ArrayList<>(argRegions);
        }

        /**
         * Gets the regions the store deals with.
         *
         * @return the regions
         */
        public Collection<IRegion> getRegions() {
            List<IRegion> regions = _regions;
            if (regions != null) {
                return Collections.unmodifiableList(regions);
            }
            IRetailLocation store = LocationFactory.getInstance().getStoreById(CommonConstants.getRetailLocationId());
            ICountry country = (store == null) ? null : new CountryCache().getCountry(store.getCountry());
            if (country == null) {
                return Collections.emptyList();
            }
            GeographicRegion region = new GeographicRegion();
            region.setId(country.getCode());
            region.setName(FormattableFactory.getInstance().getLiteral(country.getLongName()));
            region.setCountries(new ICountry[] {country});
            return Collections.singletonList(region);
        }
    }
}
