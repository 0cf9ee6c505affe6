package dtv.pos.iframework.security;

import dtv.pos.framework.op.req.SecurityRequest;
import dtv.pos.framework.scope.ValueKey;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.util.crypto.EncString;
import dtv.xst.daocommon.ISystemUser;

/**
 * The keys of the values security processing keeps in the scope.
 */
public interface ISecurityConstants {

  /** The user who authorizes in addition to the current user. */
  ValueKey<ISystemUser> CURRENT_ADDITIONAL_SECURITY_USER = new ValueKey<>(ISystemUser.class, "CURRENT_ADDITIONAL_SECURITY_USER");

  /** The privileges asked for. */
  ValueKey<String[]> CURRENT_PRIVILEGES = new ValueKey<>(String[].class, "CURRENT_PRIVILEGES");

  /** The user who answered the second prompt. */
  ValueKey<ISystemUser> CURRENT_SECOND_PROMPT_USER = new ValueKey<>(ISystemUser.class, "CURRENT_SECOND_PROMPT_USER");

  /** The step of security processing under way. */
  ValueKey<ProcessingStep> CURRENT_SECURITY_PROCESSING_STEP = new ValueKey<>(ProcessingStep.class, "CURRENT_SECURITY_PROCESSING_STEP");

  /** The security request being processed. */
  ValueKey<SecurityRequest> CURRENT_SECURITY_REQUEST = new ValueKey<>(SecurityRequest.class, "CURRENT_SECURITY_REQUEST");

  /** The access level found for the user. */
  ValueKey<IAccessLevel> CURRENT_USER_ACCESS_LEVEL = new ValueKey<>(IAccessLevel.class, "CURRENT_USER_ACCESS_LEVEL");

  /** The user id entered. */
  ValueKey<String> ENTERED_USER_ID = new ValueKey<>(String.class, "ENTERED_USER_ID");

  /** The password entered. */
  ValueKey<EncString> ENTERED_USER_PASSWORD = new ValueKey<>(EncString.class, "ENTERED_USER_PASSWORD");
}
