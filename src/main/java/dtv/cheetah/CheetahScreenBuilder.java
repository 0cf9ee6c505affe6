/*
 * Fills in a Screen after each request with the current context, the info pages of the context's
 * information set, and status fields for the user, locale, register, store and business date.
 * performPostRequestProcesing rebuilds the page array from InfoMetaDataManager metadata. It reuses
 * the screen's existing MESSAGE_AREA page object and fetches HTML content through
 * HtmlContentManager for every other page. Register and store status come from SystemCycleHelper
 * states, mapped by name onto Screen's enums. All collaborators are field-injected, so the
 * container must populate them before any call.
 */
package dtv.cheetah;

import com.micros_retail.xm.cheetah.data.HtmlContent;
import com.micros_retail.xm.cheetah.data.HtmlPage;
import com.micros_retail.xm.cheetah.data.InfoPage;
import com.micros_retail.xm.cheetah.data.Information;
import com.micros_retail.xm.cheetah.data.Screen;
import com.micros_retail.xm.cheetah.data.ScreenContext;

import dtv.data2.ITrainingModeHelper;
import dtv.i18n.FormattableFactory;
import dtv.i18n.FormatterFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.LocaleManager;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.html.HtmlContentManager;
import dtv.pos.framework.systemcycle.RetailLocationStateType;
import dtv.pos.framework.systemcycle.SystemCycleHelper;
import dtv.pos.framework.systemcycle.WorkstationStateType;
import dtv.pos.framework.ui.model.InfoMetaDataManager;
import dtv.pos.framework.ui.model.InfoMetaDataManager.InfoMetaData;
import dtv.pos.iframework.form.FormLocationType;
import dtv.pos.iframework.security.ISecurityMgr;
import dtv.pos.iframework.security.StationState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CheetahScreenBuilder {
	private static final Logger _logger = LogManager
			.getLogger(CheetahScreenBuilder.class);

	@Inject
	private SystemCycleHelper _systemCycleHelper;
	@Inject
	private ISecurityMgr _securityMgr;
	@Inject
	private StationState _stationState;
	@Inject
	private Provider<InfoMetaDataManager> _infoMDManagerProvider;
	@Inject
	private HtmlContentManager _htmlContentManager;
	@Inject
	private LocaleManager _localeManager;
	@Inject
	private ITrainingModeHelper _trainingModeHelper;
	@Inject
	private FormattableFactory _formattables;

	public void init() {
		_logger.debug("init CheetahScreenBuilder");
	}

	/**
	 * The context is set on the screen even when null; with a null context the information pages
	 * are left untouched and only the status fields below are refreshed. argInfoSetChanged only
	 * decides whether the current page is reset.
	 */
	public void performPostRequestProcesing(Screen argScreenToModify,
			ScreenContext argCurrentContext, boolean argInfoSetChanged) {
		argScreenToModify.setContext(argCurrentContext);

		if (argCurrentContext != null) {
			argCurrentContext.setTrainingMode(_trainingModeHelper
					.isTrainingMode());
			// Metadata is looked up by the context's information set name.
			List<InfoMetaData> metadata = _infoMDManagerProvider.get()
					.getMetaDataList(
							argCurrentContext.getInformationSetName());
			Information information = argScreenToModify.getInformation();
			if (information == null) {
				information = new Information();
				argScreenToModify.setInformation(information);
			}
			// Save the Message Area page in case it is no longer available (we
			// won't get it from the
			// infoMetaDataManager).
			Optional<InfoPage> msgPage = Arrays
					.asList(information.getPages())
					.stream()
					.filter(p -> FormLocationType.MESSAGE_AREA.name().equals(
							p.getId())) //
					.findFirst();

			// A null list is treated as empty, which leaves the screen with an empty page array.
			if (metadata == null) {
				metadata = new ArrayList<>();
			}

			// When the info set is unchanged, or the metadata is empty, the current page chosen
			// earlier is kept.
			if (argInfoSetChanged && (!metadata.isEmpty())) {
				// the infoset changed, so reset the current page
				information.setCurrentPage(metadata.get(0).getInfoId());
			}

			// Pages are rebuilt in metadata order, so the array follows the metadata list. An
			// entry whose content lookup fails is dropped instead of aborting the whole build.
			List<InfoPage> infoPages = new ArrayList<>();
			for (InfoMetaData pageToProcess : metadata) {
				String infoId = pageToProcess.getInfoId();
				if ("NUMERIC_KEYPAD".equals(infoId))
					continue;

				_logger.debug("Processing InfoMetaData page, infoId=" + infoId);
				InfoPage infoPage = null;
				// The saved MESSAGE_AREA page is reused as is, keeping its own info count and
				// content; only its icon, title and id are overwritten below. It survives only
				// while the metadata still lists MESSAGE_AREA.
				if (FormLocationType.MESSAGE_AREA.name().equals(infoId)
						&& msgPage.isPresent()) {
					infoPage = msgPage.get();
				} else {
					infoPage = new HtmlPage();
					HtmlContent content;
					try {
						content = _htmlContentManager.getHtmlContent(infoId);
					} catch (Exception e) {
						_logger.error("Exception occured while retrieving content for ["
								+ infoId + "]", e);
						// Skipping here keeps the exception from reaching the caller, and the
						// remaining pages still build.
						continue;
					}
					infoPage.setInfoCount(content.getObjectCount());
					((HtmlPage) infoPage)
							.setInteractiveContent(_htmlContentManager
									.isInteractiveContent(infoId));
				}
				infoPage.setIconKey(pageToProcess.getIconKey());
				// The title is rendered as text for the VIEW output context, as are the user name,
				// label, locale and date below.
				infoPage.setTitle(pageToProcess.getTitle().toString(
						OutputContextType.VIEW));
				infoPage.setId(infoId);
				infoPages.add(infoPage);
			}

			// The whole array is replaced, so pages absent from the current metadata disappear
			// from the screen.
			information.setPages(infoPages.toArray(new InfoPage[0]));
		}

		// Update other status fields.
		if (!_securityMgr.isCurrentUserDefault(_stationState.getSystemUser())) {
			// Only get the loggedInUser info if there is an actual user
			// logged in.
			argScreenToModify.setLoggedInUserFullName(FormatterFactory
					.getInstance()
					.getFormatter(FormatterType.BASIC_NAME)
					.format(_stationState.getSystemUser().getOperatorParty(),
							OutputContextType.VIEW));
			// The associate label is only set for a non-default user; otherwise both user fields
			// are cleared.
			argScreenToModify.setLoggedInUserLabel(_formattables
					.getSimpleFormattable("_commonAssociate").toString(
							OutputContextType.VIEW));
		} else {
			// For the default user both fields are cleared, so a previous user's name does not
			// stay on the screen.
			argScreenToModify.setLoggedInUserFullName(null);
			argScreenToModify.setLoggedInUserLabel(null);
		}
		argScreenToModify.setLocale(_localeManager
				.getLocale(OutputContextType.VIEW).toString());
		argScreenToModify.setRegisterStatus(determineRegisterStatus());
		argScreenToModify.setStoreStatus(determineStoreStatus());
		// When the system date is used, the business date string is not set here and keeps
		// whatever value the screen already had.
		if (!ConfigurationMgr.useSystemDate()) {
			argScreenToModify.setBusinessDateStr(FormatterFactory.getInstance()
					.getFormatter(FormatterType.DATE_MEDIUM)
					.format(_stationState.getCurrentBusinessDate(),
							OutputContextType.VIEW));
		}

		_logger.debug("End building Cheetah Screen (c)");
	}

	// Map Xstore WorkstationState to Cheetah RegisterStatus by name;
	// falls back to CLOSED if there is no matching value.
	private Screen.RegisterStatus determineRegisterStatus() {
		Screen.RegisterStatus out;
		WorkstationStateType workstationState = _systemCycleHelper
				.getWorkStationState(_stationState.getRetailLocationId(),
						_stationState.getWorkstationId());
		String workstationStateName = null;
		try {
			workstationStateName = workstationState.getName();
			// valueOf needs an exact constant name. A null state or a null name also ends in the
			// catch, and the log then shows the name as null.
			out = Screen.RegisterStatus.valueOf(workstationStateName);
		} catch (Exception e) {
			_logger.error("Could not translation Xstore WorkstationState '"
					+ workstationStateName
					+ "' to a Cheetah RegisterStatus enum; using RegisterStatus.CLOSED instead.");
			out = Screen.RegisterStatus.CLOSED;
		}
		return out;
	}

	// Map Xstore RetailLocationStateType to Cheetah StoreStatus by name;
	// falls back to CLOSED if there is no matching value.
	private Screen.StoreStatus determineStoreStatus() {
		Screen.StoreStatus out;
		RetailLocationStateType storeState = _systemCycleHelper
				.getRetailLocationState();
		String storeStateName = null;
		try {
			storeStateName = storeState.getName();
			// Same rule as the register status: an exact name match is required, and a null state
			// or name falls to CLOSED.
			out = Screen.StoreStatus.valueOf(storeStateName);
		} catch (Exception e) {
			_logger.error("Could not translation Xstore StoreStatus '"
					+ storeStateName
					+ "' to a Cheetah StoreStatus enum; using StoreStatus.CLOSED"
					+ " instead.");
			out = Screen.StoreStatus.CLOSED;
		}
		return out;
	}

}
