package dtv.cheetah;

import java.util.Optional;

import javax.inject.Inject;

import oracle.retail.xstore.auth.idcs.service.ConfigurationDiscoveryRequest;
import oracle.retail.xstore.auth.idcs.service.IIdentityProviderServices;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;

/**
 * The Cheetah Application Listener detects when the Spring Application Context
 * is ready and calls the getIDPConfiguration method on the
 * identity provider services, if available.
 */
public class CheetahApplicationListener implements ApplicationListener<ContextRefreshedEvent>
{
    private static final Logger LOG = LogManager.getLogger(CheetahApplicationListener.class);
    
    /**
     * Optional lets the context start when no identity provider bean is configured.
     */
    @Inject
    private Optional<IIdentityProviderServices> _idpServices;

    /**
     * Spring sends this event on every context refresh, so the discovery call may run more than
     * once.
     */
    @Override
    public void onApplicationEvent(ContextRefreshedEvent argEvent)
    {
        if (_idpServices.isPresent())
        {
            try
            {
                // The returned configuration is not used here. Any exception is logged and
                // swallowed so the context refresh still completes.
                _idpServices.get().getIDPConfiguration(new ConfigurationDiscoveryRequest());
            }
            catch(Exception ex)
            {
                //An exception here does not prevent the application from coming up.
                LOG.catching(ex);
            }
        }
        else
        {
            LOG.debug(()-> "Implementation Bean for " + IIdentityProviderServices.class.getName()+ " not configured");
        }
        
    }

}
