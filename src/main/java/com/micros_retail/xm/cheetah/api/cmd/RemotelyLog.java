package com.micros_retail.xm.cheetah.api.cmd;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;
import java.time.Instant;
import java.util.logging.Level;
import java.util.logging.LogRecord;

/**
 * A log record of the client, to be written to the server log. The record is written as an object
 * with its level (name or number, or an object with the name), message, time in milliseconds,
 * logger name, source class and method, sequence number and thread id.
 */
public class RemotelyLog extends CheetahCommand {

  /** the log record */
  @JsonSerialize(using = LogRecordSerializer.class)
  @JsonDeserialize(using = LogRecordDeserializer.class)
  public LogRecord logRecord;

  /** Writes a {@link LogRecord} as a JSON object. */
  public static class LogRecordSerializer extends StdSerializer<LogRecord> {

    private static final long serialVersionUID = 1L;

    public LogRecordSerializer() {
      super(LogRecord.class);
    }

    @Override
    public void serialize(LogRecord argRecord, JsonGenerator argGenerator, SerializerProvider argProvider)
        throws IOException {
      argGenerator.writeStartObject();
      argGenerator.writeStringField("level", argRecord.getLevel().getName());
      argGenerator.writeStringField("message", argRecord.getMessage());
      argGenerator.writeNumberField("millis", argRecord.getMillis());
      argGenerator.writeStringField("loggerName", argRecord.getLoggerName());
      argGenerator.writeStringField("sourceClassName", argRecord.getSourceClassName());
      argGenerator.writeStringField("sourceMethodName", argRecord.getSourceMethodName());
      argGenerator.writeNumberField("sequenceNumber", argRecord.getSequenceNumber());
      argGenerator.writeNumberField("threadID", argRecord.getLongThreadID());
      argGenerator.writeEndObject();
    }
  }

  /** Reads a {@link LogRecord} from a JSON object; missing parts keep the defaults of a new record. */
  public static class LogRecordDeserializer extends StdDeserializer<LogRecord> {

    private static final long serialVersionUID = 1L;

    public LogRecordDeserializer() {
      super(LogRecord.class);
    }

    @Override
    public LogRecord deserialize(JsonParser argParser, DeserializationContext argContext) throws IOException {
      JsonNode node = argParser.readValueAsTree();
      // the level is a name or number, or an object holding its name
      JsonNode levelNode = node.path("level").isObject() ? node.path("level").path("name") : node.path("level");
      Level level;
      try {
        level = Level.parse(levelNode.asText(Level.INFO.getName()));
      }
      catch (IllegalArgumentException ex) {
        return (LogRecord) argContext.handleWeirdStringValue(LogRecord.class, levelNode.asText(),
            "unknown log level");
      }
      LogRecord record = new LogRecord(level, node.path("message").asText(null));
      if (node.hasNonNull("millis")) {
        record.setInstant(Instant.ofEpochMilli(node.get("millis").asLong()));
      }
      record.setLoggerName(node.path("loggerName").asText(null));
      record.setSourceClassName(node.path("sourceClassName").asText(null));
      record.setSourceMethodName(node.path("sourceMethodName").asText(null));
      if (node.hasNonNull("sequenceNumber")) {
        record.setSequenceNumber(node.get("sequenceNumber").asLong());
      }
      if (node.hasNonNull("threadID")) {
        record.setLongThreadID(node.get("threadID").asLong());
      }
      return record;
    }
  }
}
