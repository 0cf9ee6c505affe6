package dtv.cheetah.hardware.service;

import dtv.util.StringUtils;
import dtv.util.crypto.EncString;
import dtv.util.password.BasicAuthCredentials;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A credential taken from an HTTP Basic Authorization header. The user part encodes location,
 * workstation and install token. Instances exist only through make, which returns null instead of
 * throwing.
 */
class CheetahHardwareClientCredential
{
    private static final Logger LOG = LogManager.getLogger(CheetahHardwareClientCredential.class);
    private final HardwareClientBasicAuthUserName _userDetails;
    private final EncString _password;

    static CheetahHardwareClientCredential make(String argAuthorizationHeader)
    {
        try
        {
            // The "Basic " prefix is matched case-sensitively and with exactly one space. A null
            // or different header yields null, which the filter answers with 401.
            if (argAuthorizationHeader == null || !argAuthorizationHeader.startsWith("Basic "))
            {
                return null;
            }

            BasicAuthCredentials cred =
                new BasicAuthCredentials(argAuthorizationHeader.substring("Basic ".length()));
            HardwareClientBasicAuthUserName userName =
                HardwareClientBasicAuthUserName.fromUserName(cred.getUserName());
            if (userName == null)
            {
                return null;
            }
            return new CheetahHardwareClientCredential(userName, cred.getPassword());
        }
        catch (Exception ex)
        {
            // Decoding and parsing failures end here and become null. One example is a non-numeric
            // id, where parseLong or parseInt throws NumberFormatException.
            LOG.catching(ex);
            return null;
        }
    }

    private CheetahHardwareClientCredential(HardwareClientBasicAuthUserName argUser,
            EncString argPassword)
    {
        _userDetails = argUser;
        _password = argPassword;
    }

    public String getInstallToken()
    {
        return _userDetails.getInstallToken();
    }

    public EncString getPassword()
    {
        return _password;
    }

    public long getRetailLocationId()
    {
        return _userDetails.getRetailLocationId();
    }

    public int getWorkstationId()
    {
        return _userDetails.getWorkstationId();
    }

    @Override
    public String toString()
    {
        // Only whether the password is empty is reported, never its content. This lets the
        // credential be embedded in the LoginException messages.
        return new ToStringBuilder(this, ToStringStyle.JSON_STYLE) //
                .append("user", _userDetails) //
                .append("emptyPassword?", _password.length() == 0) //
                .build();
    }

    static class HardwareClientBasicAuthUserName
    {
        private long _retailLocationId;
        private int _workstationId;
        private String _installToken;

        /**
         * Parses a user name in the following format.
         * <code>$retailLocationId/$workstationId/$installToken</code>
         * @param argUsername the given user name.
         * @return the new {@link HardwareClientBasicAuthUserName}, <code>null</code> if
         * <code>argUserName</code> doesn't have the expected format.
         */
        public static HardwareClientBasicAuthUserName fromUserName(String argUsername)
        {
            // Example: "123/4/abc" gives location 123, workstation 4 and token "abc". "4/abc" has
            // two parts and yields null. "x/4/abc" throws in parseLong.
            String[] userName = StringUtils.split(argUsername, '/');
            if (userName.length != 3)
            {
                return null;
            }

            return new HardwareClientBasicAuthUserName()
                    .setRetailLocationId(Long.parseLong(userName[0]))
                    .setWorkstationId(Integer.parseInt(userName[1]))
                    .setInstallToken(userName[2]);
        }

        /**
         * Returns the install token.
         * 
         * @return The install token.
         */
        public String getInstallToken()
        {
            return _installToken;
        }

        /**
         * Returns the location id.
         * 
         * @return The location id.
         */
        public long getRetailLocationId()
        {
            return _retailLocationId;
        }

        /**
         * Returns the user name in the given format: <code>$retailLocationId/$workstationId/$installToken</code>.
         * @return The user name.
         */
        public String getUserName()
        {
            // This is the inverse of fromUserName and uses the same three-part, slash-separated
            // layout.
            return new StringBuilder().append(_retailLocationId)
                    .append('/').append(_workstationId)
                    .append('/').append(_installToken)
                    .toString();
        }

        /**
         * Returns the workstation id.
         * 
         * @return The workstation id.
         */
        public int getWorkstationId()
        {
            return _workstationId;
        }

        /**
         * Sets the install token.
         * 
         * @param argInstallToken The install token to set.
         * @return this for chaining.
         */
        public HardwareClientBasicAuthUserName setInstallToken(String argInstallToken)
        {
            _installToken = argInstallToken;
            return this;
        }

        /**
         * Sets the location id.
         * 
         * @param argRetailLocationId The location id to set.
         * @return this for chaining.
         */
        public HardwareClientBasicAuthUserName setRetailLocationId(long argRetailLocationId)
        {
            _retailLocationId = argRetailLocationId;
            return this;
        }

        /**
         * Sets the workstation id.
         * 
         * @param argWorkstationId The workstation id to set.
         * @return this for chaining.
         */
        public HardwareClientBasicAuthUserName setWorkstationId(int argWorkstationId)
        {
            _workstationId = argWorkstationId;
            return this;
        }

        @Override
        public String toString()
        {
            return new ToStringBuilder(this, ToStringStyle.JSON_STYLE) //
                    .append("retailLocationId", _retailLocationId) //
                    .append("workstationId", _workstationId)
                    .append("token", _installToken)
                    .build();
        }
    }
}
