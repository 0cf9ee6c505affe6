package dtv.cheetah.hardware.verifone;

import com.micros_retail.xm.cheetah.data.ClientInfo;

import dtv.cheetah.hardware.DefaultMSREventTranslator;
import dtv.hardware.msr.MsrSwipe;
import dtv.hardware.types.HardwareType;
import dtv.util.Base64;
import dtv.util.crypto.DtvDecrypter;
import dtv.util.crypto.EncString;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.security.AlgorithmParameters;
import java.security.Key;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.KeySpec;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.EncryptedPrivateKeyInfo;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Builds MSR swipes from Verifone swipe data whose blobs are RSA encrypted.
 *
 */
public class VerifoneMSREventTranslator extends DefaultMSREventTranslator {
  private static final Logger _logger = LogManager.getLogger(VerifoneMSREventTranslator.class);

  private static final byte GROUP_SEPARATOR = 0x1d; //29

  /**
   * A missing "blob1" or "blob2" entry reads as an empty blob. A blob that fails to decrypt becomes
   * an empty string, which leaves its tracks blank instead of failing the swipe.
   */
  @Override
  protected MsrSwipe buildMsrSwipe(final ClientInfo argClientInfo, Map<String, byte[]> argSwipe) {

    // blob1 carries two tracks split by a group separator; blob2 carries the third track.
    String blob1 = decryptVerifoneBlob(new String(argSwipe.getOrDefault("blob1", new byte[0])));
    String blob2 = decryptVerifoneBlob(new String(argSwipe.getOrDefault("blob2", new byte[0])));

    // The separator byte widens to the char value 29 for this search.
    int trackSeparator = blob1.indexOf(GROUP_SEPARATOR);

    EncString tracks[] = new EncString[3];

    if (trackSeparator == -1) {
      _logger.warn("Could not find decrypted blob track separator <GS>");
      _logger.debug("data length = {}, {}", blob1.length(), blob2.length());
      tracks[0] = EncString.blank();
      tracks[1] = EncString.blank();
    } else {
      _logger.debug("tracks separated");
      // Text after the separator is the first track and text before it is the second.
      tracks[0] = EncString.valueOf(blob1.substring(trackSeparator + 1));
      tracks[1] = EncString.valueOf(blob1.substring(0, trackSeparator));
    }
    tracks[2] = EncString.valueOf(blob2);

    return MsrSwipe.makeFromTracks(HardwareType.forUse("MSR", "MAIN_MSR"), tracks);
  }

  /**
   * Returns an empty string for empty input, without reading the key file, and also after logging
   * any failure, so callers cannot tell the two apart.
   */
  protected String decryptVerifoneBlob(String argBlob) {
    if (argBlob.isEmpty()) {
      return "";
    }

    try {
      // use base 64 class
      byte[] encryptedBytes = Base64.base64ToByteArray(argBlob);

      String rsaPrivateKeyFile =
          System.getProperty("xstorem.config.rsaPrivateKeyFilePath");
      // The property holds an encrypted password that the "config" decrypter turns into plain
      // text.
      String rsaPrivateKeyPassword =
          DtvDecrypter.getInstance("config").decrypt(System.getProperty("xstorem.config.rsaPrivateKeyPassword"));

      // read private key from file
      File file = new File(rsaPrivateKeyFile);
      byte[] keyBytes = new byte[(int) file.length()];
      try (DataInputStream dis = new DataInputStream(new FileInputStream(file))) {
        dis.readFully(keyBytes);
      }
      // parse the password protected private key file
      EncryptedPrivateKeyInfo keyInfo = new EncryptedPrivateKeyInfo(keyBytes);
      // The PBE algorithm named in the key file drives both the secret key factory and the cipher,
      // so the two always match.
      String algorithmName = keyInfo.getAlgName();
      SecretKeyFactory skFactory = SecretKeyFactory.getInstance(algorithmName);

      SecretKey encPrivateKey = skFactory.generateSecret(new PBEKeySpec(rsaPrivateKeyPassword.toCharArray()));

      // Create your decryption cipher
      Cipher cipher = Cipher.getInstance(algorithmName);

      AlgorithmParameters algParams = keyInfo.getAlgParameters();
      cipher.init(Cipher.DECRYPT_MODE, encPrivateKey, algParams);
      // generate private RSA key
      KeySpec pkcs8KeySpec = keyInfo.getKeySpec(cipher);
      KeyFactory rsaKeyFac = KeyFactory.getInstance("RSA");
      RSAPrivateCrtKey rsaPriv = (RSAPrivateCrtKey) rsaKeyFac.generatePrivate(pkcs8KeySpec);
      Key privateKey = rsaPriv;

      // create the cipher
      Cipher rsaDecryptCipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA1AndMGF1Padding");
      // initialize cipher with private key and use it to decrypt base 64 byte array
      rsaDecryptCipher.init(Cipher.DECRYPT_MODE, privateKey);
      // The whole blob goes to a single doFinal, so it must be one RSA block with OAEP SHA-1
      // padding.
      byte[] decryptedBytes = rsaDecryptCipher.doFinal(encryptedBytes, 0, encryptedBytes.length);

      // return decrypted data
      return new String(decryptedBytes);
    } catch (Exception ex) {
      _logger.error("CAUGHT EXCEPTION", ex);
      return "";
    }
  }
}
