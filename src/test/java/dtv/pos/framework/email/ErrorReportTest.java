package dtv.pos.framework.email;

import static org.junit.jupiter.api.Assertions.*;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import dtv.cheetah.RunningWebApp;
import dtv.cheetah.RunningWebApp.Client;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jakarta.mail.internet.MimeMessage;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

/**
 * The error report from a tablet: chain REPORT_ERROR shows the ERROR_INFO form; a submitted form
 * is checked by its validation rules and, filled, mailed by ReportErrorWorker to the SMTP server
 * of the settings (here GreenMail on this machine, port 3025 of the test settings).
 */
public class ErrorReportTest {

  /** The web application, started before the tests of this class and stopped after them. */
  @RegisterExtension
  static final RunningWebApp APP = new RunningWebApp();

  /** The SMTP server that the settings of the tests name. */
  @RegisterExtension
  static final GreenMailExtension SMTP = new GreenMailExtension(new ServerSetup(3025, "127.0.0.1", "smtp"));

  /** An empty form is refused with the rule's message; the filled one is mailed with its contents. */
  @Test
  public void emptyReportIsRefusedAndFilledReportIsMailed()
      throws Exception {
    Client client = APP.connect("report-device-1", 141);
    JsonNode form = openReport(client);
    Map<String, String> ids = inputFieldIds(form);
    assertEquals(3, ids.size(), form.toString());

    JsonNode state = submit(client, form, Map.of(ids.get("Your name"), "", ids.get("What went wrong"), ""));
    assertEquals("Enter your name.", state.path("screen").path("interaction").path("description").asText(), state.toString());
    form = client.act(state, state.path("screen").path("interaction").path("theAcceptAction").path("actionKey").asText());
    assertEquals("ConfigurableForm", form.path("screen").path("interaction").path("__typeName").asText());
    ids = inputFieldIds(form);

    JsonNode module = form.findValue("possibleValues").get(0);
    state = submit(client, form, Map.of(ids.get("Your name"), "Pat Tester", ids.get("What went wrong"),
        "The drawer did not open.", ids.get("Where it happened"), module.path("id").asText()));
    assertEquals("MenuInteraction", state.path("screen").path("interaction").path("__typeName").asText(), state.toString());

    // the worker of the chain sent the report the user filled in
    MimeMessage mail = awaitMail("Pat Tester");
    assertNotNull(mail, "no mail of the report reached the SMTP server");
    assertEquals("Error report from store 101", mail.getSubject());
    assertEquals("support@store101.example", mail.getAllRecipients()[0].toString());
    String text = GreenMailUtil.getWholeMessage(mail);
    assertTrue(text.contains("Pat Tester") && text.contains("The drawer did not open.") && text.contains("SALE"), text);
    assertTrue(text.contains("filename=xstore.log"), text);
    // the body names its charset, so a reader shows text beyond ASCII as the user typed it
    assertTrue(text.contains("text/html; charset=UTF-8"), text);
    client.close();
  }

  /** A field update reaches the form's model, so a submission without that field passes its rule. */
  @Test
  public void updatedFieldCountsForTheRulesOfTheSubmission()
      throws Exception {
    Client client = APP.connect("report-device-2", 142);
    JsonNode form = openReport(client);
    Map<String, String> ids = inputFieldIds(form);

    ObjectNode update = new ObjectMapper().createObjectNode();
    update.put("__typeName", "ProcessFieldUpdate");
    update.put("clientScreenId", form.path("screenId").asInt());
    update.put("updatedFieldId", ids.get("Your name"));
    update.put("fieldValue", "Lee");
    client.send(update.toString());
    JsonNode updated = client.next();
    assertEquals("UpdatedFieldsState", updated.path("__typeName").asText(), updated.toString());

    JsonNode state = submit(client, form, Map.of());
    assertEquals("Describe the error.", state.path("screen").path("interaction").path("description").asText(), state.toString());
    form = client.act(state, state.path("screen").path("interaction").path("theAcceptAction").path("actionKey").asText());
    state = submit(client, form, Map.of(inputFieldIds(form).get("What went wrong"), "The scanner beeps twice."));
    assertEquals("MenuInteraction", state.path("screen").path("interaction").path("__typeName").asText(), state.toString());
    client.close();
  }

  /**
   * The reports are sent on a shared thread, yet each is judged by the training mode of its own
   * tablet: the one from a tablet in training mode is not mailed, the one from the tablet beside it is.
   */
  @Test
  public void reportIsMailedUnlessItsOwnTabletIsInTrainingMode()
      throws Exception {
    Client training = APP.connect("report-device-3", 143);
    JsonNode menu = training.answer(training.answer(training.next(), "manager"), "manager1");
    menu = training.choose(training.choose(menu, "Enter training mode"), "Yes");
    JsonNode form = training.choose(menu, "Report an error");
    Map<String, String> ids = inputFieldIds(form);
    submit(training, form, Map.of(ids.get("Your name"), "Trainee Tablet", ids.get("What went wrong"), "Practice."));

    Client live = APP.connect("report-device-4", 144);
    form = openReport(live);
    ids = inputFieldIds(form);
    submit(live, form, Map.of(ids.get("Your name"), "Live Tablet", ids.get("What went wrong"), "Real."));

    // the jobs are judged in the order they were queued, so once the second is mailed the first was judged
    assertNotNull(awaitMail("Live Tablet"), "the report of the tablet outside training mode was not mailed");
    for (MimeMessage received : SMTP.getReceivedMessages()) {
      assertFalse(GreenMailUtil.getWholeMessage(received).contains("Trainee Tablet"), "a report from training mode was mailed");
    }
    training.close();
    live.close();
  }

  /** Waits up to 30 seconds for a mail containing the text; null if none arrives. */
  private static MimeMessage awaitMail(String argText)
      throws InterruptedException {
    for (int i = 0; i < 300; i++ ) {
      Thread.sleep(100);
      for (MimeMessage received : SMTP.getReceivedMessages()) {
        if (GreenMailUtil.getWholeMessage(received).contains(argText)) {
          return received;
        }
      }
    }
    return null;
  }

  /** Signs the store's manager in and chooses the report's menu entry. */
  private static JsonNode openReport(Client argClient)
      throws Exception {
    JsonNode menu = argClient.answer(argClient.answer(argClient.next(), "manager"), "manager1");
    JsonNode form = argClient.choose(menu, "Report an error");
    JsonNode interaction = form.path("screen").path("interaction");
    assertEquals("ConfigurableForm", interaction.path("__typeName").asText(), form.toString());
    assertEquals("Report an Error", interaction.path("title").asText());
    return form;
  }

  /** The ids of the input fields of a form, by their label. */
  private static Map<String, String> inputFieldIds(JsonNode argForm) {
    Map<String, String> ids = new HashMap<>();
    JsonNode fields = argForm.findValue("formFields");
    for (Iterator<String> it = fields.fieldNames(); it.hasNext();) {
      JsonNode field = fields.get(it.next());
      if (field.has("isRequired")) {
        ids.put(field.path("accessibilityText").asText(), field.path("id").asText());
      }
    }
    return ids;
  }

  /** Submits the form with its accept action, as the client does. */
  private static JsonNode submit(Client argClient, JsonNode argForm, Map<String, String> argValues)
      throws Exception {
    ObjectNode command = new ObjectMapper().createObjectNode();
    command.put("__typeName", "ProcessFormSubmission");
    command.put("clientScreenId", argForm.path("screenId").asInt());
    command.put("actionId", argForm.path("screen").path("interaction").path("theAcceptAction").path("actionKey").asText());
    ObjectNode values = command.putObject("fieldValuesByFieldId");
    argValues.forEach(values::put);
    argClient.send(command.toString());
    return argClient.next();
  }
}
