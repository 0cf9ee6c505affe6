/*
 * With Id.NAME and no explicit type names, Jackson takes each subtype's name from its simple class
 * name. For example, {"__typeName":"ProcessAction","actionId":"x"} becomes a ProcessAction whose
 * actionId is "x". Because unknown properties are ignored, extra fields in a message are dropped
 * rather than failing the read.
 */
package com.micros_retail.xm.cheetah.api.cmd;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.micros_retail.xm.cheetah.api.cmd.req.GetContextMenu;
import com.micros_retail.xm.cheetah.api.cmd.req.GetHtmlInfo;
import com.micros_retail.xm.cheetah.api.cmd.req.GetSearchFieldResults;
import com.micros_retail.xm.cheetah.api.cmd.req.RefreshTabAfterUserInteraction;

/**
 * Base of the commands a client sends. The "__typeName" field of a message names the command
 * class; the data of a command sit in its public fields.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "__typeName")
@JsonSubTypes({
  // Jackson cannot read a message whose type name matches no entry here, so every new command
  // class must be added to this list. The classes from the req package are listed too, since they
  // share the same base and type property.
  @JsonSubTypes.Type(StartConnection.class),
  @JsonSubTypes.Type(ResetWorkstation.class),
  @JsonSubTypes.Type(ProcessAction.class),
  @JsonSubTypes.Type(ProcessExternalApp.class),
  @JsonSubTypes.Type(ProcessFieldUpdate.class),
  @JsonSubTypes.Type(ProcessFormSubmission.class),
  @JsonSubTypes.Type(ProcessHardwareEvent.class),
  @JsonSubTypes.Type(ProcessHwdSvcMessage.class),
  @JsonSubTypes.Type(ProcessListSelection.class),
  @JsonSubTypes.Type(ProcessLocaleChange.class),
  @JsonSubTypes.Type(ProcessSigCap.class),
  @JsonSubTypes.Type(ProcessTextPrompt.class),
  @JsonSubTypes.Type(RemotelyLog.class),
  @JsonSubTypes.Type(GetContextMenu.class),
  @JsonSubTypes.Type(GetHtmlInfo.class),
  @JsonSubTypes.Type(GetSearchFieldResults.class),
  @JsonSubTypes.Type(RefreshTabAfterUserInteraction.class)})
@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class CheetahCommand {
}
