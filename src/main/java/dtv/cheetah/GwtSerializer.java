package dtv.cheetah;

import com.google.gwt.user.client.rpc.SerializationException;
import com.google.gwt.user.server.rpc.SerializationPolicy;
import com.google.gwt.user.server.rpc.impl.ServerSerializationStreamReader;
import com.google.gwt.user.server.rpc.impl.ServerSerializationStreamWriter;
import com.micros_retail.xm.cheetah.api.ICheetahServerSerializer;
import com.micros_retail.xm.cheetah.api.cmd.CheetahCommand;
import com.micros_retail.xm.cheetah.data.CheetahState;

/**
 * Serializer of sub-protocol <code>cheetah-gwt</code> (and of clients that name none): a client
 * message is a GWT RPC request stream holding one command, a state goes back as a GWT RPC response
 * stream. Only the classes of the client protocol and the Java types they are made of are read and
 * written; each object carries its type signature, which must match the server's class.
 */
public class GwtSerializer
    implements ICheetahServerSerializer {

  private static final String[] PACKAGES = {"com.micros_retail.xm.cheetah.", "java.lang.", "java.util.", "java.math."};

  static final SerializationPolicy POLICY = new SerializationPolicy() {
    @Override
    public boolean shouldDeserializeFields(Class<?> argClass) {
      return isProtocolClass(argClass);
    }

    @Override
    public boolean shouldSerializeFields(Class<?> argClass) {
      return isProtocolClass(argClass);
    }

    @Override
    public void validateDeserialize(Class<?> argClass)
        throws SerializationException {
      validateSerialize(argClass);
    }

    @Override
    public void validateSerialize(Class<?> argClass)
        throws SerializationException {
      if (!isProtocolClass(argClass)) {
        throw new SerializationException(argClass + " is not part of the client protocol");
      }
    }
  };

  private static boolean isProtocolClass(Class<?> argClass) {
    Class<?> type = argClass;
    while ((type != null) && type.isArray()) {
      type = type.getComponentType();
    }
    if (type == null) {
      return false;
    }
    if (type.isPrimitive()) {
      return true;
    }
    for (String pkg : PACKAGES) {
      if (type.getName().startsWith(pkg)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public CheetahCommand deserializeCommand(String argSerializedCheetahCommand)
      throws Exception {
    ServerSerializationStreamReader reader =
        new ServerSerializationStreamReader(getClass().getClassLoader(), (argModuleBaseUrl, argStrongName) -> POLICY);
    reader.prepareToRead(argSerializedCheetahCommand);
    return (CheetahCommand) reader.readObject();
  }

  @Override
  public String serializeState(CheetahState argState)
      throws Exception {
    ServerSerializationStreamWriter writer = new ServerSerializationStreamWriter(POLICY);
    writer.prepareToWrite();
    writer.writeObject(argState);
    return writer.toString();
  }
}
