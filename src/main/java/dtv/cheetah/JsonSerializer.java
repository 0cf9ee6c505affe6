/*
 * Converts Cheetah commands from JSON into CheetahCommand objects and CheetahState objects into
 * JSON text, using one shared Jackson ObjectMapper built in the constructor. The mapper carries a
 * custom module so that any Map inside the state is written by MapSerializer rather than Jackson's
 * default map handling. Deserialization failures propagate unchanged, while a Jackson failure
 * during serialization is logged to standard error and then rethrown.
 */
package dtv.cheetah;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;
import com.micros_retail.xm.cheetah.api.ICheetahServerSerializer;
import com.micros_retail.xm.cheetah.api.cmd.CheetahCommand;
import com.micros_retail.xm.cheetah.data.CheetahState;

import java.io.IOException;
import java.util.Map;

/**
 * This JSON serializer uses Jackson to serialize Cheetah state.
 */
public class JsonSerializer implements ICheetahServerSerializer {

	private final ObjectMapper _jsonMapper;

	public JsonSerializer() {
		_jsonMapper = new ObjectMapper();
		final SimpleModule module = new SimpleModule();
		// The module has to be registered here, before either method uses the mapper, so that
		// every Map reached while writing state goes through MapSerializer.
		module.addSerializer(new MapSerializer());
		_jsonMapper.registerModule(module);
	}

	@Override
	public CheetahCommand deserializeCommand(String argSerializedCheetahCommand) throws Exception {
		final CheetahCommand command =
				_jsonMapper.readValue(argSerializedCheetahCommand, CheetahCommand.class);
		return command;
	}

	@Override
	public String serializeState(CheetahState argState) throws Exception {
		String retVal = null;
		try {
			retVal = _jsonMapper.writeValueAsString(argState);
		} catch (JsonProcessingException ex) {
			// On a Jackson processing failure this message is logged and the exception is
			// rethrown to the caller. Other exceptions still propagate.
			retVal = "An error occurred processing Screen object into JSON.";
			System.err.println(retVal);
			ex.printStackTrace();
			throw ex;
		}
		return retVal;
	}

	/**
	 * MapSerializer is needed to meet Java rules for generic types.
	 */
	static class MapSerializer extends StdSerializer<Map> {

		private static final long serialVersionUID = 1L;

		protected MapSerializer() {
			this(Map.class);
		}

		protected MapSerializer(Class<Map> argT) {
			super(argT);
		}

		@Override
		public void serialize(Map argMap, JsonGenerator argJsonGenerator,
							  SerializerProvider argSerializerProvider)
				throws IOException {
			argJsonGenerator.writeStartObject();
			// Each key becomes a field name through toString(), so an Integer key 7 with value "a"
			// is written as "7":"a", and each value is serialized by the mapper's normal rules.
			for (Object k : argMap.keySet()) {
				Object v = argMap.get(k);
				argJsonGenerator.writeObjectField(k.toString(), v);
			}
			// After the entries, a "__typeName":"Map" field is appended, so an empty map still
			// comes out as {"__typeName":"Map"}.
			argJsonGenerator.writeStringField("__typeName", "Map");
			argJsonGenerator.writeEndObject();
		}
	}
}
