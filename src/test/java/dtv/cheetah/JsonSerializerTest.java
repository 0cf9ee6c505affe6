/*
 * Checks both directions of the JSON serializer in one test. JSON strings are read into command
 * objects chosen by their "__typeName" and checked field by field, and an unknown type name must
 * fail. An ErrorState is then written and parsed back with Jackson to check its type name and
 * fields. The one serializer instance is the only state the steps share.
 */
package dtv.cheetah;

import static org.junit.jupiter.api.Assertions.*;

import java.util.logging.Level;
import java.util.logging.LogRecord;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.micros_retail.xm.cheetah.api.cmd.ProcessAction;
import com.micros_retail.xm.cheetah.api.cmd.RemotelyLog;
import com.micros_retail.xm.cheetah.api.cmd.StartConnection;
import com.micros_retail.xm.cheetah.data.CheetahError;
import com.micros_retail.xm.cheetah.data.ClientInfo;
import com.micros_retail.xm.cheetah.data.ErrorState;

import org.junit.jupiter.api.Test;

/**
 * The serializer of the <code>cheetah-json</code> sub-protocol: reads each kind of command a client
 * sends by its "__typeName" and writes states with theirs.
 */
public class JsonSerializerTest {

  private final JsonSerializer _serializer = new JsonSerializer();

  @Test
  public void readsClientCommandsAndWritesStatesWithTheirTypeNames()
      throws Exception {
    // The read must succeed even though clientInfo carries "someNewerField", which no assertion
    // looks at, so unknown fields are tolerated rather than rejected.
    StartConnection start = (StartConnection) _serializer.deserializeCommand(
        "{\"__typeName\":\"StartConnection\",\"clientInfo\":{\"retailLocationId\":101,\"workstationId\":120,"
            + "\"formFactor\":\"tablet\",\"installationToken\":\"tok-1\",\"maxSearchResultsForField\":20,"
            + "\"someNewerField\":true}}");
    ClientInfo info = start.clientInfo;
    assertEquals(101, info.getRetailLocationId());
    assertEquals(120, info.getWorkstationId());
    assertEquals("tok-1", info.getInstallationToken());
    assertEquals(ClientInfo.FormFactor.tablet, info.getFormFactor());

    ProcessAction action = (ProcessAction) _serializer.deserializeCommand(
        "{\"__typeName\":\"ProcessAction\",\"clientScreenId\":7,\"actionId\":\"ACCEPT\"}");
    assertEquals(7, action.clientScreenId);
    assertEquals("ACCEPT", action.actionId);

    // the log record as a client writes it: the level an object holding its name
    RemotelyLog log = (RemotelyLog) _serializer.deserializeCommand(
        "{\"__typeName\":\"RemotelyLog\",\"logRecord\":{\"level\":{\"name\":\"WARNING\"},"
            + "\"message\":\"battery low\",\"millis\":1700000000000,\"loggerName\":\"client\"}}");
    // The level arrives as an object holding its name and must come back as the Level constant,
    // while millis stays the exact long that was sent.
    LogRecord record = log.logRecord;
    assertEquals(Level.WARNING, record.getLevel());
    assertEquals("battery low", record.getMessage());
    assertEquals(1700000000000L, record.getMillis());
    assertEquals("client", record.getLoggerName());

    // A type name that matches no command must throw rather than yield some default command.
    assertThrows(Exception.class, () -> _serializer.deserializeCommand("{\"__typeName\":\"NoSuchCommand\"}"));

    ErrorState state = new ErrorState();
    state.setScreenId(3);
    state.setError(CheetahError.SESSION_RESET);
    // Parsing the output back into a tree checks fields by name, independent of their order or
    // spacing; the enum error is expected as its constant name.
    JsonNode json = new ObjectMapper().readTree(_serializer.serializeState(state));
    assertEquals("ErrorState", json.path("__typeName").asText());
    assertEquals(3, json.path("screenId").asInt());
    assertEquals("SESSION_RESET", json.path("error").asText());
  }
}
