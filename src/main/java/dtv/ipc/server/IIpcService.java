package dtv.ipc.server;

import java.util.Map;

/**
 * A service that IPC calls are handed to.
 */
public interface IIpcService {

  /**
   * Carries out a call.
   *
   * @param argRequest the call
   * @return the values returned to the caller, by name; <code>null</code> for none
   */
  Map<String, String> invoke(IpcRequest argRequest);
}
