/*
 * Shows a translated label followed by the logged-in user's full name in a status cell. The
 * constructor registers the login and logout handlers on the station model and a locale listener,
 * then shows the label with an empty name. Each handler passes its text to updateText, which
 * stores it so that a locale change can redraw the same name under the newly translated label.
 */
package dtv.pos.ui.status;

import dtv.event.Event;
import dtv.event.EventHandler;
import dtv.event.EventManager;
import dtv.event.IEventAware;
import dtv.event.constraint.NameConstraint;
import dtv.i18n.FormattableFactory;
import dtv.i18n.LocaleManager;
import dtv.i18n.OutputContextType;
import dtv.i18n.event.ILocaleChangeListener;
import dtv.i18n.event.LocaleChangeEvent;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.security.ISecurityMgr;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.xst.dao.crm.IParty;
import dtv.xst.daocommon.ISystemUser;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Displays the current logged in user to the ui. {@code UserIdStatusCell} is updated on
 * login and logout events.
 */
public class UserIdStatusCell extends AbstractStatusCell implements ILocaleChangeListener {
    private final IEventAware loginHandler_ = new EventHandler() {
        @Override
        protected void handle(Event argEvent) {
            // The user comes from the payload of the base event. The first name gets a trailing
            // space only when it is present, so a user with just a first name shows that name plus
            // a space, and two null names give an empty string.
            ISystemUser systemUser = (ISystemUser) argEvent.getBaseEvent().getPayload();
            IParty party = systemUser.getOperatorParty();

            StringBuffer sb = new StringBuffer();
            if (party.getFirstName() != null) {
                sb.append(party.getFirstName());
                sb.append(" ");
            }
            if (party.getLastName() != null) {
                sb.append(party.getLastName());
            }

            updateText(sb.toString());
        }
    };

    private final IEventAware logoutHandler_ = new EventHandler() {
        @Override
        protected void handle(Event argEvent) {
            // Logout clears the stored name, leaving just the label and the colon.
            updateText("");
        }
    };

    private static final String TEXT_KEY = "_statusUserId";

    private String userIdText_ = null;

    @Inject
    private Provider<IModeController> _modeProvider;
    @Inject
    private EventManager _eventManager;
    @Inject
    private LocaleManager _localeManager;

    /**
     * Constructor for <code>UserIdStatusCell</code>
     */
    public UserIdStatusCell() {
        IStationModel sm = _modeProvider.get().getStationModel();
        _eventManager.registerEventHandler(loginHandler_, sm, new NameConstraint(ISecurityMgr.LOGIN));
        _eventManager.registerEventHandler(logoutHandler_, sm, new NameConstraint(ISecurityMgr.LOGOUT));
        _localeManager.addLocaleChangeListener(this, OutputContextType.VIEW);
        updateText("");
    }

    @Override
    public void handleLocaleChange(LocaleChangeEvent argEvent) {
        // Reuses the stored name, so only the label is translated again.
        updateText(getText());
    }

    /**
     * Get the "User Id" text.
     *
     * @return the text.
     */
    protected String getText() {
        return userIdText_;
    }

    /**
     * Sets the <code>userIdText_</code>.
     *
     * @param text the text to set.
     */
    protected void setText(String text) {
        userIdText_ = text;
    }

    /**
     * Displays the full name of the logged in user after the label.
     *
     * @param userIdText the full name of the logged in user
     */
    void updateText(String userIdText) {
        setText(userIdText);
        // The label is looked up on every call, so it follows the current locale; an empty name
        // still shows the label followed by ": ".
        getCell().setText(getLabelText() + ": " + userIdText);
    }

    private String getLabelText() {
        // Uses the factory singleton rather than an injected factory, and reads the translation in
        // the VIEW context.
        return FormattableFactory.getInstance().getTranslatable(TEXT_KEY).toString(
                OutputContextType.VIEW);
    }
}
